/*
 * Requests a user token: getToken builds a timestamp and an MD5 signature, posts a JSON body, and
 * reports the outcome to the GetTokenCallback given to the constructor. toSubscribe runs the
 * request on the RxJava io scheduler and delivers results on the Android main thread, so callback
 * methods may touch views. A response with code 0 counts as success. Any other code goes to
 * getTokenFailed with the response, and a network error goes to getTokenFailed with null.
 */
package com.iflytek.aitrs.sdk.request.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.corelib.utils.Md5Util;
import com.iflytek.aitrs.sdk.request.api.GetTokenApi;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.RequestTokenBean;
import com.iflytek.aitrs.sdk.request.interfaces.GetTokenCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GetTokenPresenter {
    public static final String TAG = "GetTokenPresenter";
    private MediaType TextType;

    public GetTokenApi getTokenApi;
    public Context mContext;

    public GetTokenCallback callback;
    public GetTokenPresenter(GetTokenCallback callback) {
        TextType = MediaType.parse("application/json; charset=utf-8");
        this.callback = callback;
    }

    private static  <T> void toSubscribe(Observable<T> o, Observer<T> s) {
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }
    public void getToken(String userName, int userOrigin, String secretKey, String thirdPartyKey) {
        // The API object is rebuilt on every call from the factory entry registered as userToken.
        getTokenApi = ApiFactory.getFactory().create("userToken",GetTokenApi.class);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = "";
        try {
            // Two-round MD5: the inner input is secretKey, timestamp, userOrigin in decimal,
            // userName and thirdPartyKey, and its hash is uppercased. The endpoint path is then
            // appended and hashed again. For example, "k", "1700000000000", 2, "u" and "t" give
            // the inner input "k17000000000002ut".
            signature = Md5Util.encode(Md5Util.encode(secretKey + timestamp + userOrigin + userName + thirdPartyKey).toUpperCase() + "rest/authenticateGetToken");
            signature = signature.toUpperCase();
        } catch (Exception e) {
        }
        Log.v(TAG, "timestamp = " + timestamp);
        Log.v(TAG, "signature = " + signature);
        Log.v(TAG, "appId = " + secretKey);
        RequestTokenBean bean = new RequestTokenBean();
        bean.channel = 1;
        bean.userName = userName;
        RequestBody body = RequestBody.create(TextType, new Gson().toJson(bean));

        // secretKey and the same timestamp string are sent alongside the signature, so both must
        // be the values that were hashed above.
        toSubscribe(getTokenApi.getToken(secretKey, timestamp, signature, body), new Observer<BaseData<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseData<String> baseData) {
                Log.v(TAG, "success " + baseData);
                // Reading the field once keeps the null check and the call on the same reference.
                GetTokenCallback callback1 = callback;
                if (callback1 == null) {
                    return;
                }
                if (baseData.code == 0) {
                    callback1.getTokenSuccess(baseData);
                } else {
                    callback1.getTokenFailed(baseData);
                }
            }

            @Override
            public void onError(Throwable e) {
                GetTokenCallback callback1 = callback;
                if (callback1 != null) {
                    callback1.getTokenFailed(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
