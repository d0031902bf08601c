/*
 * Handles JPush callbacks. A connection change requests backend registration. A custom message
 * carrying the silent-ring marker has its extras read as JSON, and the MSG_TYPE value there wakes
 * one or both PushRegistrar queues. Opening a notification starts the app's launch intent.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import app.util.AppUtils;
import app.push.vendor.PushRegistrar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 极光推送接收类
 */
public class SchoJPushReceiver extends JPushMessageReceiver {

    @Override
    public void onConnected(Context context, boolean connected) {
        super.onConnected(context, connected);
        // Runs whether connected is true or false.
        PushRegistrar.registerPushWhenReady(context);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        String message = customMessage.message;
        String extras = customMessage.extra;
        // Any other custom message gets only the superclass handling.
        if ("__SCHO_MESSAGE_SILENT_RING__".equals(message)) {
            try {
                JSONObject jsonExtras = new JSONObject(extras);
                // NTF wakes the first queue, RPM the second, and NWR both. A missing or other
                // MSG_TYPE does nothing, and extras that are not a JSON object end in the printed
                // JSONException.
                if ("NTF".equals(jsonExtras.optString("MSG_TYPE"))) {
                    PushRegistrar.notifyFirstPushQueue();
                }
                else if ("RPM".equals(jsonExtras.optString("MSG_TYPE"))) {
                    PushRegistrar.notifySecondPushQueue();
                }
                else if ("NWR".equals(jsonExtras.optString("MSG_TYPE"))) {
                    PushRegistrar.notifyFirstPushQueue();
                    PushRegistrar.notifySecondPushQueue();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        context.startActivity(AppUtils.getLaunchIntent(context));

    }
}
