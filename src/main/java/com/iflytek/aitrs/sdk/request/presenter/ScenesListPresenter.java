/*
 * Fetches one page of a scene list for the attached ScenesListView. getScenesListData reads the
 * stored user id, token, app id and secret, signs a millisecond timestamp together with the method
 * path, and sends the request through a ScenesListApi obtained from ApiFactory. A code-0 reply is
 * decoded into a ScenesListBean for renderData; anything else reaches getDatasFailed. The view may
 * already be gone when a callback runs, so every path checks it first.
 */
package com.iflytek.aitrs.sdk.request.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.aitrs.corelib.base.BasePresenter;
import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.corelib.httpapi.ResponseTransformer;
import com.iflytek.aitrs.corelib.utils.Md5Util;
import com.iflytek.aitrs.sdk.request.api.ScenesListApi;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.ScenesListBean;
import com.iflytek.aitrs.sdk.request.interfaces.ScenesListView;
import com.iflytek.aitrs.sdk.utils.AESUtils;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class ScenesListPresenter extends BasePresenter<ScenesListView> {
    private static final String TAG = "ScenesListPresenter";
    private ScenesListApi api;

    @Override
    public void onStart() {
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
    }

    /**
     * page, count, keyword, category and sort are forwarded unchanged, so an empty keyword or a
     * zero count reaches the server as given.
     */
    public void getScenesListData(int page, int count,String keyword, String category, String sort){
        try {
            api = ApiFactory.getFactory().create("USER_IP", ScenesListApi.class);
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appId = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");
            // One timestamp string is both hashed into the signature and sent as the second
            // argument, so the two always carry the same value.
            String timeSpan = String.valueOf(System.currentTimeMillis());
            String signature = "";
            try {
                // Two rounds of upper-cased MD5: first over appId + timestamp + "1" + secret, then
                // over that digest followed by the method path, which is also sent as an argument.
                // With appId "A", timestamp "123" and secret "S", the first input is "A1231S". If
                // hashing throws, signature stays empty and the request is still sent.
                signature = Md5Util.encode(Md5Util.encode(appId + timeSpan + "1" + secret).toUpperCase() + "sceneDrill/queryList").toUpperCase();
            } catch (Exception e) {

            }
            Log.v(TAG, "signature = " + signature);
            api.getScenesList(appId,timeSpan,signature,1,userId,"sceneDrill/queryList",token,1,userId,page,count,keyword,category,sort).
                    compose(new ResponseTransformer<BaseData<Object>>(bindUntilEvent(ActivityEvent.DESTROY)))
                    .subscribe(new Consumer<BaseData<Object> >() {
                        @Override
                        public void accept(BaseData<Object> bean) {
                            Log.d(TAG,"----考核数据="+bean.toString());

                            if(bean.code==0){
                                String data = "";
                                // When the stored is_secret_data flag is 1, value is an encrypted
                                // string and is decrypted to JSON text. Otherwise, including the
                                // default 2 when no flag was stored, value is turned back into
                                // JSON, so the single fromJson below always gets text.
                                if(SharePrefsUtils.getValue("is_secret_data", 2)==1){
                                    data = AESUtils.aesDecrypt((String) bean.value, "YOUR_AES_KEY_16B");
                                }else {
                                    data = new Gson().toJson(bean.value);
                                }
                                // If the String cast or this parse throws inside the consumer,
                                // RxJava passes the exception to the Throwable consumer below,
                                // which reports the generic failure.
                                ScenesListBean scenesListBean = new Gson().fromJson(data, ScenesListBean.class);
                                if(view!=null)
                                    view.renderData(scenesListBean);
                            }else {
                                if(view!=null)
                                    view.getDatasFailed(bean.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if(view!=null)
                                view.getDatasFailed("获取数据失败");
                        }
                    });
        }catch (Exception e){
            // Covers errors raised while building or subscribing to the request. These report the
            // same fixed message as a failed call.
            if(view!=null)
                view.getDatasFailed("获取数据失败");
        }

    }
}
