/*
 * Builds a behaviour event from a category and an action, and collects string parameters through
 * chained addParam calls. On send it calls Analytics.reset when a label is given and
 * Analytics.enable when not. The resource variants resolve string ids through the application
 * context from Utils.getApp() before taking the same path.
 */
package com.pingan.common.core.analytics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 行为埋点事件
 *
 */
public final class Notice {

    private String category;
    private String action;
    private Map<String, String> params = new HashMap<>();
    private Notice() {
    }

    public static Notice create(String category, String action) {
        Notice protoEvent = new Notice();
        protoEvent.category = category;
        protoEvent.action = action;
        return protoEvent;
    }

    /**
     * Ignores a null or empty key and returns this for chaining. A null value is stored as "" and
     * any other value goes through String.valueOf, so addParam("n", 3) stores "3", and a repeated
     * key replaces the earlier value.
     */
    public final Notice addParam(String index, Object value) {
        String text;
        if (TextUtils.isEmpty(index)) {
            return this;
        } else {
            if (value == null) {
                text = "";
            } else {

                text = String.valueOf(value);
            }

            this.params.put(index, text);
            return this;
        }
    }

    public final void send(String label) {
        // With a null or empty category nothing is sent, whatever the label.
        if (!TextUtils.isEmpty(this.category)) {
            if(!TextUtils.isEmpty(label)){
                Utils.getApp().getApplicationContext();
                Analytics.reset();
            }else{
                Utils.getApp().getApplicationContext();
                Analytics.enable();
            }
        }
    }


    public static Notice createFromResources(@StringRes int category, @StringRes int action) {
        Context context = Utils.getApp().getApplicationContext();
        return create(context.getString(category), context.getString(action));
    }

    public final void sendResource(@StringRes int appId) {
        Context context = Utils.getApp().getApplicationContext();
        this.send(context.getString(appId));
    }
}
