/*
 * Serves a search screen with five signed requests through SearchApi: a paged scene query, search
 * suggestions, reading search history, deleting it and recording a search term. Each method reads
 * user id, token, app id and secret from SharePrefsUtils, signs a fresh millisecond timestamp with
 * its own method path, and sends the call tied to ActivityEvent.DESTROY. Replies that carry data
 * are decoded according to the is_secret_data flag and then go to a matching success or failure
 * callback on SearchView. The only shared state is the api field, which each method reassigns
 * before use, so the methods can be called independently and in any order.
 */
package com.iflytek.aitrs.sdk.request.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.aitrs.corelib.base.BasePresenter;
import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.corelib.httpapi.ResponseTransformer;
import com.iflytek.aitrs.corelib.utils.Md5Util;
import com.iflytek.aitrs.sdk.request.api.SearchApi;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.ScenesListBean;
import com.iflytek.aitrs.sdk.request.bean.SearchHistoryBean;
import com.iflytek.aitrs.sdk.request.interfaces.SearchView;
import com.iflytek.aitrs.sdk.utils.AESUtils;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView> {
    private String userId;
    private SearchApi api;

    @Override
    public void onViewAttach() {
        super.onViewAttach();
    }

    /**
     * 获取场景列表数据
     */
    public void getScenesData(int page, int count,String keyword, String category, String sort) {
        // All setup sits in one try, so a failure while creating the API or reading preferences
        // still ends in getHomeScenesDataFailed with the fixed message.
        try {
            api = ApiFactory.getFactory().create("USER_IP", SearchApi.class);
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appId = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");
            String timeSpan = String.valueOf(System.currentTimeMillis());
            String signature = "";
            try {
                // Inner MD5 over appId + timestamp + "1" + secret, upper-cased, then MD5 over that
                // digest plus "sceneDrill/queryList", upper-cased again. Each method keeps its own
                // copy of the path, and that copy must equal the path string passed in the call
                // below.
                signature = Md5Util.encode(Md5Util.encode(appId + timeSpan + "1" + secret).toUpperCase() + "sceneDrill/queryList").toUpperCase();
            } catch (Exception e) {

            }
            api.getScenesData(appId,timeSpan,signature,1,userId,"sceneDrill/queryList",token,1,userId,page,count,keyword,category,sort).
                    compose(new ResponseTransformer<BaseData<Object>>(bindUntilEvent(ActivityEvent.DESTROY)))
                    .subscribe(new Consumer<BaseData<Object>>() {
                        @Override
                        public void accept(BaseData<Object> bean) {
                            // Only code 0 is decoded; any other code passes the server's message
                            // straight to the view.
                            if(bean.code==0){
                                Log.d("htqi","----考核数据="+bean.value);
                                String data = "";
                                // A flag of 1 means value is an encrypted string that decrypts to
                                // JSON. Any other value, including the default 2, means value is
                                // re-serialized by Gson, so both branches yield JSON text.
                                if(SharePrefsUtils.getValue("is_secret_data", 2)==1){
                                    data = AESUtils.aesDecrypt((String) bean.value, "YOUR_AES_KEY_16B");
                                }else {
                                    data = new Gson().toJson(bean.value);
                                }
                                ScenesListBean scenesListBean = new Gson().fromJson(data, ScenesListBean.class);
                                view.getHomeScenesDataSuccess(scenesListBean);
                            }else {
                                view.getHomeScenesDataFailed(bean.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Transport and decoding errors report a null message, while setup
                            // errors report the fixed text, so the view sees both forms.
                            view.getHomeScenesDataFailed(null);
                        }
                    });
        }catch (Exception e){
            view.getHomeScenesDataFailed("获取数据失败");
        }


    }

    /**
     * limit and keyword are forwarded unchanged. The suggestions come back as a plain list of
     * strings.
     */
    public void searchTips(int limit,String keyword) {
        try {
            api = ApiFactory.getFactory().create("USER_IP", SearchApi.class);
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appId = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");
            String timeSpan = String.valueOf(System.currentTimeMillis());
            String signature = "";
            try {
                // Same two-round signature, here ending with "search/searchName", which matches
                // the path argument in the call below.
                signature = Md5Util.encode(Md5Util.encode(appId + timeSpan + "1" + secret).toUpperCase() + "search/searchName").toUpperCase();
            } catch (Exception e) {

            }
            api.getTips(appId,timeSpan,signature,1,userId,"search/searchName",token,1,userId,limit,keyword).
                    compose(new ResponseTransformer<BaseData<Object>>(bindUntilEvent(ActivityEvent.DESTROY)))
                    .subscribe(new Consumer<BaseData<Object>>() {
                        @Override
                        public void accept(BaseData<Object> bean) {
                            if(bean.code==0){
                                // The TypeToken keeps the generic List<String> type at runtime for
                                // Gson.
                                Type type = new TypeToken<List<String>>(){}.getType();
                                String data = "";
                                if(SharePrefsUtils.getValue("is_secret_data", 2)==1){
                                    data = AESUtils.aesDecrypt((String) bean.value, "YOUR_AES_KEY_16B");
                                }else {
                                    data = new Gson().toJson(bean.value);
                                }
                                List<String> historyBeans = new Gson().fromJson(data,type);
                                view.searchTipsSuccess(historyBeans);
                            }else {
                                view.searchTipsFailed(bean.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            view.searchTipsFailed(null);
                        }
                    });
        }catch (Exception e){
            view.searchTipsFailed("获取数据失败");
        }


    }

    /**
     * Takes no arguments. The stored userId is sent twice in the call, in the same positions as in
     * every other request here.
     */
    public void getHistory( ) {
        try {
            api = ApiFactory.getFactory().create("USER_IP", SearchApi.class);
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appId = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");
            String timeSpan = String.valueOf(System.currentTimeMillis());
            String signature = "";
            try {
                signature = Md5Util.encode(Md5Util.encode(appId + timeSpan + "1" + secret).toUpperCase() + "search/history").toUpperCase();
            } catch (Exception e) {

            }
            api.getHistory(appId,timeSpan,signature,1,userId,"search/history",token,1,userId).
                    compose(new ResponseTransformer<BaseData<Object>>(bindUntilEvent(ActivityEvent.DESTROY)))
                    .subscribe(new Consumer<BaseData<Object>>() {
                        @Override
                        public void accept(BaseData<Object> bean) {
                            // Every path of getHistory returns early when no view is attached, so
                            // a reply that arrives after detach is dropped without effect.
                            if(view==null)
                                return;
                            if(bean.code==0){
                                // Without this TypeToken, Gson would fill the list with generic
                                // maps instead of SearchHistoryBean objects.
                                Type type = new TypeToken<List<SearchHistoryBean>>(){}.getType();
                                String data = "";
                                if(SharePrefsUtils.getValue("is_secret_data", 2)==1){
                                    data = AESUtils.aesDecrypt((String) bean.value, "YOUR_AES_KEY_16B");
                                }else {
                                    data = new Gson().toJson(bean.value);
                                }
                                List<SearchHistoryBean> historyBeans = new Gson().fromJson(data,type);
                                view.getSearchHistorySuccess(historyBeans);
                            }else {
                                view.getSearchHistoryFailed(bean.message);
                            }
                        }
                    },new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if(view==null)
                        return;
                    // A null message marks a transport or decoding error, as opposed to the server
                    // message or fixed text on the other paths.
                    view.getSearchHistoryFailed(null);
                }
            });
        }catch (Exception e){
            if(view==null)
                return;
            view.getSearchHistoryFailed("获取数据失败");
        }


    }

    public void deleteHistory( ) {
        try {
            api = ApiFactory.getFactory().create("USER_IP", SearchApi.class);
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appId = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");
            String timeSpan = String.valueOf(System.currentTimeMillis());
            String signature = "";
            try {
                // The hashed path "search/deleteHistory" must equal the path argument of the call
                // below, or the signature will not match it.
                signature = Md5Util.encode(Md5Util.encode(appId + timeSpan + "1" + secret).toUpperCase() + "search/deleteHistory").toUpperCase();
            } catch (Exception e) {

            }
            api.deleteHistory(appId,timeSpan,signature,1,userId,"search/deleteHistory",token,1,userId).
                    compose(new ResponseTransformer<BaseData<Object>>(bindUntilEvent(ActivityEvent.DESTROY)))
                    .subscribe(new Consumer<BaseData>() {
                        @Override
                        public void accept(BaseData bean) {
                            if(bean.code==0){
                                view.deleteHistorySuccess(bean);
                            }else {
                                view.deleteHistoryFailed(bean.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            view.deleteHistoryFailed(null);
                        }
                    });
        }catch (Exception e){
            view.deleteHistoryFailed("获取数据失败");
        }


    }

    /**
     * content is the only payload beyond the signed identity fields. As with deleteHistory,
     * success hands the raw response to the view without decoding value.
     */
    public void addSearchContent(String content) {
        try {
            api = ApiFactory.getFactory().create("USER_IP", SearchApi.class);
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appId = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");
            String timeSpan = String.valueOf(System.currentTimeMillis());
            String signature = "";
            try {
                signature = Md5Util.encode(Md5Util.encode(appId + timeSpan + "1" + secret).toUpperCase() + "search/addSearchContent").toUpperCase();
            } catch (Exception e) {

            }
            // The path "search/addSearchContent" appears both here and in the signature above, and
            // the two copies must stay equal.
            api.addContent(appId,timeSpan,signature,1,userId,"search/addSearchContent",token,1,userId,content).
                    compose(new ResponseTransformer<BaseData<Object>>(bindUntilEvent(ActivityEvent.DESTROY)))
                    .subscribe(new Consumer<BaseData>() {
                        @Override
                        public void accept(BaseData bean) {
                            if(bean.code==0){
                                view.addContentSuccess(bean);
                            }else {
                                view.addContentFailed(bean.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            view.addContentFailed(null);
                        }
                    });
        }catch (Exception e){
            view.addContentFailed("获取数据失败");
        }


    }
}
