/*
 * Stand-in for the JPush SDK's message receiver (no registry serves the Android SDK). The push
 * stand-in delivers nothing, so nothing calls these callbacks but the app's own code.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * This is empty, so no broadcast reaches the callbacks below. The SDK's receiver turns JPush's
     * intents into these callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }
}
