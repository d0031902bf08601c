/*
 * Process-wide singleton that holds the SDK's connection settings and session state. Callers set
 * the user name, token, channel, base URL and callback, then call init(). init() sends the init
 * request and starts a timer that sends a keep-alive every 10 seconds while a session is entered.
 * enterActivity() marks the session entered and opens ScenesListActivity or VoiceAuthActivity,
 * depending on the isVoice flag stored by a successful init. A keep-alive failure while entered,
 * or an explicit logout(), clears the flag, stops the timer, sends the logout request and finishes
 * the tracked activities.
 */
package com.iflytek.aitrs.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iflytek.aitrs.corelib.common.AppManager;
import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.corelib.utils.ToastMgr;
import com.iflytek.aitrs.sdk.acitivity.ScenesListActivity;
import com.iflytek.aitrs.sdk.acitivity.VoiceAuthActivity;
import com.iflytek.aitrs.sdk.api.AitrsCallback;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.InitBean;
import com.iflytek.aitrs.sdk.request.interfaces.InitCallback;
import com.iflytek.aitrs.sdk.request.interfaces.KeepAliveCallback;
import com.iflytek.aitrs.sdk.request.interfaces.LogoutCallback;
import com.iflytek.aitrs.sdk.request.presenter.InitPresenter;
import com.iflytek.aitrs.sdk.request.presenter.KeepAlivePresenter;
import com.iflytek.aitrs.sdk.request.presenter.LogoutPresenter;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SdkManager {

    private static final String TAG = "SdkManager";
    private static SdkManager sInstance;

    /**
     * Set by enterActivity() and cleared by logout(). It gates both the keep-alive timer and the
     * keep-alive failure handler, and it is read on the timer's thread, hence volatile.
     */
    private volatile boolean isEnter = false;

    private Context mContext;
    public String userName;
    public String url;
    public String token;
    public int channel = 1;
    public AitrsCallback aitrsCallback;
    private Timer timer;

    public InitCallback initCallback = new InitCallback() {

        @Override
        public void initFailed(int errorCode, String message) {
            // Without a registered callback, an init failure is dropped. A null message is
            // reported as code -1 with a fixed message.
            if (aitrsCallback != null) {
                if (message != null) {
                    aitrsCallback.initFailed(errorCode, message);
                } else {
                    aitrsCallback.initFailed(-1, "服务器异常");
                }
            }
        }

        @Override
        public void initSuccess(InitBean entity) {
            // These stored values are read later; for example, isVoice decides which screen
            // enterActivity() opens.
            SharePrefsUtils.putValue("init_token", entity.token);
            SharePrefsUtils.putValue("userId", entity.userId);
            SharePrefsUtils.putValue("isVoice", entity.voiceRegister);
            SharePrefsUtils.putValue("app_id", "YOUR_APP_ID");
            SharePrefsUtils.putValue("secret", "YOUR_APP_SECRET");
            SharePrefsUtils.putValue("is_secret_data", entity.encrypt);
            if (aitrsCallback != null) {
                aitrsCallback.initSuccess();
            }
        }
    };

    public LogoutCallback logoutCallback = new LogoutCallback() {

        @Override
        public void logoutSuccess(BaseData<String> baseData) {

        }

        @Override
        public void logoutFailure(String errInfo) {
        }
    };

    public KeepAliveCallback keepAliveCallback = new KeepAliveCallback() {


        @Override
        public void keepAliveFailed() {
            // Failures that arrive before entering or after logout are ignored, so no toast and no
            // second logout follows.
            if (!isEnter) {
                return;
            }
            ToastMgr.show("心跳异常");
            SdkManager.getInstance().logout();
        }
    };

    /**
     * These fields are initialized after the callback fields above because initializers run top to
     * bottom. That order ensures each presenter receives a non-null callback.
     */
    public LogoutPresenter logoutPresenter = new LogoutPresenter(logoutCallback);
    public InitPresenter initPresenter = new InitPresenter(initCallback);
    public KeepAlivePresenter keepAlivePresenter = new KeepAlivePresenter(keepAliveCallback);

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized SdkManager getInstance() {
        if (sInstance == null) {
            sInstance = new SdkManager();
        }
        return sInstance;
    }

    public void enterActivity(Activity activity) {
        isEnter = true;
        ToastMgr.init(activity.getApplicationContext());
        SharePrefsUtils.init(activity);
        Intent intent = null;
        // A stored value of 1 opens ScenesListActivity. Any other value, including an absent one
        // (default 0), opens VoiceAuthActivity.
        if (SharePrefsUtils.getValue("isVoice", 0) == 1) {
            intent = new Intent(activity, ScenesListActivity.class);
        } else {
            intent = new Intent(activity, VoiceAuthActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void init() {
        Log.v(TAG, "init userName = " + userName + ", channel = " + channel);
        initPresenter.init(userName, channel, token);
        // Cancelling the previous timer keeps a repeated init() from running two keep-alive loops.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first tick runs after 10 ms and then every 10000 ms on the Timer's own thread. Ticks
        // are skipped while not entered, so heartbeats go out only between enterActivity() and
        // logout().
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (!isEnter) {
                    return;
                }
                keepAlivePresenter.keepAlive();
            }
        }, 10, 10 * 1000);
    }
    
    public void setAitrsCallback(AitrsCallback cb) {
        aitrsCallback = cb;
    }

    public void setChannel(int chalet) {
        channel = chalet;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setToken(String t) {
        token = t;
    }

    public void setUrl(String baseUrl) {
        // "/aitrs/" is appended to the given base as-is, so a base that already ends in a slash
        // yields a double slash.
        url = baseUrl + "/aitrs/";
        // The same URL is registered with the API factory and persisted, both under the key
        // USER_IP.
        ApiFactory.getFactory().add("USER_IP", url);
        SharePrefsUtils.putValue("USER_IP", url);
    }

    public void setUserName(String name) {
        userName = name;
    }

    public void logout() {
        // The flag is cleared first so that timer ticks and keep-alive failures arriving during
        // logout are ignored.
        isEnter = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        logoutPresenter.logout();
        AppManager.getAppManager().finishAllActivity();
    }
}
