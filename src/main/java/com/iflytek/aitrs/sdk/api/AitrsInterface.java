/*
 * Public entry point of the SDK. Each instance method forwards to the SdkManager singleton, so
 * settings made through one instance are shared by all. The Builder collects url, channel, token,
 * userName and context, returns null when a required value is missing, and otherwise pushes the
 * values into the manager before returning the instance. The caller then calls init with a
 * callback and enterActivity to open the UI.
 */
package com.iflytek.aitrs.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.iflytek.aitrs.sdk.manager.SdkManager;

import java.util.Objects;

/**
 * sdk接口
 *
 */
public class AitrsInterface {
    public SdkManager sdkManager;
    /**
     * Only a local default; setChannel forwards to SdkManager and leaves this field unchanged.
     */
    public int channel = 1;
    // 用户Id
    public String userId;
    // 用户token
    public String token;
    public AitrsInterface() {
        sdkManager = SdkManager.getInstance();
    }

    /**
     * 进入页面
     */
    public void enterActivity(Activity context) {
        sdkManager.enterActivity(context);
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // Static because it works on the singleton directly and needs no instance.
        SdkManager.getInstance().logout();
    }

    /**
     * The callback is registered before init runs, so it is already set when init starts.
     */
    public void init(AitrsCallback iCallback) {
        sdkManager.setAitrsCallback(iCallback);
        sdkManager.init();
    }

    public void setChannel(int channel) {
        sdkManager.setChannel(channel);
    }

    public void setContext(Context context) {
        sdkManager.setContext(context);
    }

    public void setToken(String token) {
        sdkManager.setToken(token);
    }

    public void setUrl(String url) {
        sdkManager.setUrl(url);
    }

    public void setUserName(String username) {
        sdkManager.setUserName(username);
    }

    public static class Builder {
        public Context context;
        // 接口地址
        public String url;
        // 用户名称
        public String userName;
        // 用户token
        public String token;
        // 渠道
        public int channel;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        /**
         * Objects.requireNonNull throws NullPointerException on null and otherwise returns its
         * argument.
         */
        public static <T> T checkNotNull(T obj) {
            return Objects.requireNonNull(obj);
        }

        public AitrsInterface build() {
            // channel is an int boxed into a non-null Integer, so only url, token and userName can
            // fail here. context is not checked.
            try {
                checkNotNull(url);
                checkNotNull(channel);
                checkNotNull(token);
                checkNotNull(userName);
            } catch (Exception e) {
                // Failure is reported as a null result, not an exception, so callers must check
                // the return value.
                return null;
            }
            // The values go straight into the shared SdkManager through the forwarding setters.
            AitrsInterface aitrsInterface = new AitrsInterface();
            aitrsInterface.setContext(this.context);
            aitrsInterface.setUrl(this.url);
            aitrsInterface.setChannel(channel);
            aitrsInterface.setToken(token);
            aitrsInterface.setUserName(userName);
            return aitrsInterface;
        }
    }

}
