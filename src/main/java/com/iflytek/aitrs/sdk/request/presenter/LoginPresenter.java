/*
 * Sends a login request for the attached LoginView and reports the outcome back to it. Each call
 * first picks the HTTP service for the "USER_IP" key, switching it to a stored base URL when one
 * is saved, then posts the login code, password and channel. The request is tied to the activity
 * lifecycle through bindUntilEvent(DESTROY). A reply with code 0 counts as success, while any
 * other code or a thrown error counts as failure.
 */
package com.iflytek.aitrs.sdk.request.presenter;

import android.util.Log;

import com.iflytek.aitrs.corelib.base.BasePresenter;
import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.corelib.httpapi.ResponseTransformer;
import com.iflytek.aitrs.sdk.request.api.LoginApi;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.LoginRequestBean;
import com.iflytek.aitrs.sdk.request.bean.UserBean;
import com.iflytek.aitrs.sdk.request.interfaces.LoginView;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {


    public static final String TAG = "LoginPresenter";
    /**
     * Rebuilt on every doLoginAction call, so a changed stored address takes effect on the next
     * login.
     */
    private LoginApi api;

    @Override
    public void onViewAttach() {
        super.onViewAttach();
    }

    @Override
    public void onStart() {

    }

    public void doLoginAction(LoginRequestBean bean) {
        api = ApiFactory.getFactory().create("USER_IP", LoginApi.class);
        // When a base URL is saved, it is registered under "USER_IP" first, and the service is
        // created again so it uses that address.
        if (!SharePrefsUtils.getValue("USER_IP","").isEmpty()) {
            String url = SharePrefsUtils.getValue("USER_IP","https://server.example/api/");
            ApiFactory.getFactory().add("USER_IP",url);
            api = ApiFactory.getFactory().create("USER_IP", LoginApi.class);
        }
        Map<String, Object> map = new HashMap();
        map.put("Content-Type", "application/x-www-form-urlencoded");
        map.put("Accept", "application/json");
        api
                .login(bean.loginCode, bean.pass,bean.channel)
                .compose(new ResponseTransformer<>(bindUntilEvent(ActivityEvent.DESTROY)))
                .subscribe(new Consumer<BaseData<UserBean>>() {
                    @Override
                    public void accept(BaseData<UserBean> data) {
                        Log.d(TAG,"--data="+data.toString());
                        // The view may already be detached when the reply arrives, so nothing is
                        // delivered then.
                        if (view == null) {
                            return;
                        }
                        if (data.code==0){
                            view.loginSuccess(data);
                        }else {
                            view.loginFailure(data);
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // no answer: the screen's server-error words
                        if (view != null) {
                            // Receivers of loginFailure must accept null here, unlike the reply
                            // path, which always passes data.
                            view.loginFailure(null);
                        }
                    }
                });
    }

}
