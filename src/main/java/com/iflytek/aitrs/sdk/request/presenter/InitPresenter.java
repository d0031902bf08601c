package com.iflytek.aitrs.sdk.request.presenter;

import android.content.Context;
import android.util.Log;

import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.sdk.request.api.InitApi;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.InitBean;
import com.iflytek.aitrs.sdk.request.interfaces.InitCallback;

import e.a.j_2;
import e.a.o;
import e.a.t.b.a_2;
import e.a.v.b_2;

public class InitPresenter {
    public static final String TAG = "InitPresenter";
    public InitApi initApi;
    public Context mContext;

    public InitCallback callback;

    public InitPresenter(InitCallback callback) {
        this.callback = callback;
    }

    private static <T> void toSubscribe(j_2<T> o, o<T> s) {
        o.j0(e.a.d0.a_2.b()).q0(e.a.d0.a_2.b()).S(a_2.a()).a(s);
    }

    public void init(String appId, int role, String secretKey) {
        try {
            initApi = ApiFactory.getFactory().create("USER_IP", InitApi.class);

            toSubscribe(initApi.init(role, appId, secretKey), new o<BaseData<InitBean>>() {
                @Override
                public void onSubscribe(b_2 d) {

                }

                @Override
                public void onNext(BaseData<InitBean> baseData) {
                    Log.v(TAG, "success " + baseData);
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
                        callback1.initFailed(-1,null);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }catch (Exception e){
            InitCallback callback1 = callback;
            if (callback1 != null) {
                callback1.initFailed(-1,"初始化失败" + e.toString());
            }
        }
    }
}
