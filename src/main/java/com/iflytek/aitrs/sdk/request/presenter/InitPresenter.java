/*
 * Performs the initial handshake: init sends role, app id and secret key through InitApi and
 * reports to the InitCallback given to the constructor. The request runs on the io scheduler and
 * results are delivered on the main thread. Code 0 passes only the InitBean payload to
 * initSuccess. Otherwise initFailed gets the server code and message, or -1 when the request
 * errors or setup throws.
 */
package com.iflytek.aitrs.sdk.request.presenter;

import android.content.Context;
import android.util.Log;

import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.sdk.request.api.InitApi;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.InitBean;
import com.iflytek.aitrs.sdk.request.interfaces.InitCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InitPresenter {
    public static final String TAG = "InitPresenter";
    public InitApi initApi;
    public Context mContext;

    public InitCallback callback;

    public InitPresenter(InitCallback callback) {
        this.callback = callback;
    }

    private static <T> void toSubscribe(Observable<T> o, Observer<T> s) {
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

    public void init(String appId, int role, String secretKey) {
        try {
            // No signature or timestamp is sent here; the secret key travels as a plain argument.
            initApi = ApiFactory.getFactory().create("USER_IP", InitApi.class);

            toSubscribe(initApi.init(role, appId, secretKey), new Observer<BaseData<InitBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseData<InitBean> baseData) {
                    Log.v(TAG, "success " + baseData);
                    // Copying the field once keeps the null check and the call on the same
                    // reference.
                    InitCallback callback1 = callback;
                    if (callback1 == null) {
                        return;
                    }

                    if (baseData.code == 0) {
                        callback1.initSuccess(baseData.value);
                    } else {
                        callback1.initFailed(baseData.code,baseData.message);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    InitCallback callback1 = callback;
                    if (callback1 != null) {
                        // -1 with a null message marks a transport error, as distinct from a code
                        // reported by the server.
                        callback1.initFailed(-1,null);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }catch (Exception e){
            // Setup exceptions also report -1, but with a message built from the exception text.
            InitCallback callback1 = callback;
            if (callback1 != null) {
                callback1.initFailed(-1,"初始化失败" + e.toString());
            }
        }
    }
}
