/*
 * Logs the stored user out: logout reads the user id, token, app id and secret from shared
 * preferences, signs the request with the path "logout", and reports to the LogoutCallback given
 * to the constructor. The call runs on the io scheduler and is observed on the main thread. Code 0
 * passes the whole response to logoutSuccess. A nonzero code passes the server message to
 * logoutFailure, a network error passes null, and a setup exception passes a fixed message.
 */
package com.iflytek.aitrs.sdk.request.presenter;

import android.content.Context;
import android.util.Log;

import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.corelib.utils.Md5Util;
import com.iflytek.aitrs.sdk.request.api.LogoutApi;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.interfaces.LogoutCallback;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LogoutPresenter {
    public static final String TAG = "LogoutPresenter";

    public LogoutApi logoutApi;
    public Context mContext;

    public LogoutCallback callback;

    public LogoutPresenter(LogoutCallback callback) {
        this.callback = callback;
    }

    private static <T> void toSubscribe(Observable<T> o, Observer<T> s) {
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

    public void logout() {
        try {
            logoutApi = ApiFactory.getFactory().create("USER_IP", LogoutApi.class);
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appId = SharePrefsUtils.getValue("app_id", "");
            String secretKey = SharePrefsUtils.getValue("secret", "");
            String timestamp = String.valueOf(System.currentTimeMillis());
            String signature = "";
            try {
                // Two-round MD5: appId, timestamp, "1" and secretKey are hashed and uppercased,
                // then "logout" is appended and the result hashed again. The call below repeats
                // the 1 and "logout", so the values must match.
                signature = Md5Util.encode(Md5Util.encode(appId + timestamp + "1" + secretKey).toUpperCase() + "logout");
                signature = signature.toUpperCase();
            } catch (Exception e) {
            }
            Log.v(TAG, "signature = " + signature);
            Log.v(TAG, "appId = " + appId);


            // The timestamp string signed above is the one sent, so it must not be regenerated
            // between the two steps.
            toSubscribe(logoutApi.loginOut(appId, timestamp, signature, 1, userId, "logout", token), new Observer<BaseData<String>>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseData<String> baseData) {
                    Log.v(TAG, "success " + baseData);
                    // One read of the field keeps the null check and the call on the same
                    // reference.
                    LogoutCallback callback1 = callback;
                    if (callback1 == null) {
                        return;
                    }
                    if (baseData.code == 0) {
                        callback1.logoutSuccess(baseData);
                    } else {
                        callback1.logoutFailure(baseData.message);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogoutCallback callback1 = callback;
                    if (callback1 != null) {
                        callback1.logoutFailure(null);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            // A fixed message here lets the callback tell a setup failure from a network error,
            // which passes null.
            LogoutCallback callback1 = callback;
            if (callback1 != null) {
                callback1.logoutFailure("退出失败");
            }
        }
    }
}
