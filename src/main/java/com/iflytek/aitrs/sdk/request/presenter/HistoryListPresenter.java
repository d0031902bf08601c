/*
 * Loads a page of study history for the stored user and hands it to a HistoryListView.
 * getHistoryList reads the user id, token, app id and secret from shared preferences, then signs
 * the request. It subscribes with the lifecycle bound to the activity's DESTROY event, so
 * responses after teardown are dropped. On code 0 the payload is either decrypted or
 * re-serialized, then parsed into a ScenesListBean; every failure path ends in getDatasFailed.
 */
package com.iflytek.aitrs.sdk.request.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.aitrs.corelib.base.BasePresenter;
import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.corelib.httpapi.ResponseTransformer;
import com.iflytek.aitrs.corelib.utils.Md5Util;
import com.iflytek.aitrs.sdk.request.api.HistoryListApi;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.ScenesListBean;
import com.iflytek.aitrs.sdk.request.interfaces.HistoryListView;
import com.iflytek.aitrs.sdk.utils.AESUtils;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class HistoryListPresenter extends BasePresenter<HistoryListView> {
    private static final String TAG = "ScenesListPresenter";
    private HistoryListApi api;

    @Override
    public void onViewAttach() {
        super.onViewAttach();
    }

    @Override
    public void onStart() {

    }


    public void getHistoryList(int second_category_id, int current_page, String begin_time, String end_time, String input_word) {
        try {
            api = ApiFactory.getFactory().create("USER_IP", HistoryListApi.class);
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appId = SharePrefsUtils.getValue("app_id", "");
            String secretKey = SharePrefsUtils.getValue("secret", "");
            String timestamp = String.valueOf(System.currentTimeMillis());
            String signature = "";
            try {
                // The signature is the MD5 of appId, timestamp, the literal "1" and secretKey,
                // uppercased, with "sceneDrill/studyList" appended and hashed again. The call
                // below passes the same 1 and path, so the two must change together.
                signature = Md5Util.encode(Md5Util.encode(appId + timestamp + "1" + secretKey).toUpperCase() + "sceneDrill/studyList");
                signature = signature.toUpperCase();
            } catch (Exception e) {
            }
            Log.v(TAG, "signature = " + signature);
            api.getHistoryList(appId, timestamp, signature, 1, userId, "sceneDrill/studyList", token, 1, userId, second_category_id, current_page, begin_time, end_time, input_word)
                    .compose(new ResponseTransformer<>(bindUntilEvent(ActivityEvent.DESTROY)))
                    .subscribe(new Consumer<BaseData<Object>>() {
                        @Override
                        public void accept(BaseData<Object> data) {
                            if (view == null) {
                                return;
                            }
                            if (data.code == 0) {
                                // The flag defaults to 2 when unset, which takes the plain-JSON
                                // branch. Only a stored value of 1 selects decryption, and then
                                // value must be a String or the cast throws.
                                int salt = SharePrefsUtils.getValue("is_secret_data", 2);
                                String stringData;
                                if (salt == 1) {//启用加解密
                                    stringData = AESUtils.aesDecrypt((String) data.value, "AES_KEY_16_CHARS");
                                } else {
                                    // value arrives as a generic Object, so it is written back to
                                    // JSON to be parsed as the concrete bean.
                                    stringData = new Gson().toJson(data.value);
                                }
                                ScenesListBean scenesListBean = new Gson().fromJson(stringData, ScenesListBean.class);
                                view.renderData(scenesListBean);
                            } else {
                                view.getDatasFailed(data.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (view == null) {
                                return;
                            }
                            // This consumer receives network errors, and also exceptions thrown by
                            // the success consumer (such as a failed decrypt or parse), since
                            // RxJava routes those to the error consumer; either way no message is
                            // passed.
                            view.getDatasFailed(null);
                        }
                    });
        } catch (Exception e) {
            if (view == null) {
                return;
            }
            // Only exceptions thrown while building or subscribing the request reach this catch,
            // and it reports a fixed message.
            view.getDatasFailed("获取数据失败");
        }
    }


}
