/*
 * Sends a heartbeat for the stored user: keepAlive reads the credentials saved in shared
 * preferences, signs the request with the path "heart", and subscribes on the io scheduler with
 * results on the main thread. The callback hears only about a response whose code is nonzero.
 * Network errors and setup exceptions are logged and otherwise ignored, so they never trigger
 * keepAliveFailed.
 */
package com.iflytek.aitrs.sdk.request.presenter;

import android.util.Log;

import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.corelib.utils.Md5Util;
import com.iflytek.aitrs.sdk.request.api.KeepAliveApi;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.interfaces.KeepAliveCallback;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class KeepAlivePresenter {
    public static final String TAG = "KeepAlivePresenter";
    private KeepAliveApi api;

    /**
     * May be null; it is checked before every call made on it.
     */
    private KeepAliveCallback callback;
    public KeepAlivePresenter(KeepAliveCallback callback) {
        this.callback = callback;
    }
    private static <T> void toSubscribe(Observable<T> o, Observer<T> s) {
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

    public void keepAlive() {
        try {
            api = ApiFactory.getFactory().create("USER_IP", KeepAliveApi.class);
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appId = SharePrefsUtils.getValue("app_id", "");
            String secretKey = SharePrefsUtils.getValue("secret", "");
            String timestamp = String.valueOf(System.currentTimeMillis());
            String signature = "";
            try {
                // Same two-round MD5 as the other signed calls: appId, timestamp, "1" and
                // secretKey are hashed and uppercased, then "heart" is appended and the result
                // hashed again. The call also passes "heart" and 1, so the two must match.
                signature = Md5Util.encode(Md5Util.encode(appId + timestamp + "1" + secretKey).toUpperCase() + "heart");
                signature = signature.toUpperCase();
            } catch (Exception e) {
            }
            toSubscribe(api.keepAlive(appId, timestamp, signature, 1, userId, "heart", token), new Observer<BaseData<String>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseData<String> baseData) {
                    Log.v(TAG, "success " + baseData);
                    if (callback == null) {
                        return;
                    }
                    // Success needs no notice, so code 0 produces no callback at all.
                    if (!(baseData.code == 0)) {
                        callback.keepAliveFailed();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.v(TAG, "onError " + e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            // With no callback nothing is logged; otherwise the exception is only logged.
            if (callback == null) {
                return;
            }
            Log.v(TAG, "Exception " + e.getMessage());
        }
    }
}
