/*
 * Handles Huawei push SDK callbacks. Pass-through payloads and push state are only logged. A new
 * token is saved under a user preference key, and backend registration is then requested through
 * PushRegistrar. Every event also reads the "pushMsg" extra as a JSON array. The first entry with
 * a non-empty topLevelType is stored as the pending notice in PushNoticeRouter, and routing is
 * tried at once only while SaasApplication.homeActivityVisible is true.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.prefs.UserPrefs;
import app.push.vendor.PushNoticeRouter;
import app.push.vendor.PushRegistrar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 华为推送接收类
 */
public class HuaweiPushReceiver extends PushReceiver {


    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // The payload is decoded only for the log line; it is never routed, and a decoding
            // failure is logged too.
            String content = new String(msg, "UTF-8");
            Log.d("onPushMsg_HMS", content);
        } catch (Exception e) {
            Log.d("onPushMsg_HMS", e.getMessage());
        }
        // Returns false on every path, whether or not decoding worked.
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.d("onPushState_HMS", "" + pushState);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.d("onToken_HMS", token);
        // Same store-then-register pair as the Xiaomi receiver, which uses key V4U053 instead.
        UserPrefs.putUserString("V4U054", token);
        PushRegistrar.registerPushWhenReady(context);
    }


    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            // A missing "pushNotifyId" extra reads as 0, so nothing is cancelled.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // Runs for every event type, not only opens and clicks. The default "" is not a JSON
        // array, so it throws JSONException; the catch below absorbs it and super is still called.
        String jsonString = extras.getString("pushMsg", "");
        Log.d("onEvent_HMS", jsonString);
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            // Stops at the first entry that has a type. For
            // [{"a":1},{"topLevelType":"TASK_NOTICE"}] the second entry is used.
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonData = jsonArray.getJSONObject(index);
                String type = jsonData.optString("topLevelType");
                if (!TextUtils.isEmpty(type)) {
                    PushNoticeRouter.setPendingNoticeType(jsonData.optString("topLevelType"));
                    if (SaasApplication.homeActivityVisible) {
                        // Prefers the current activity's context and falls back to the receiver's
                        // context when get() returns null.
                        Context curContext = SaasApplication.currentActivity.get();
                        if (null != curContext) {
                            PushNoticeRouter.routePendingNotice(curContext);
                        } else {
                            PushNoticeRouter.routePendingNotice(context);
                        }
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onEvent(context, event, extras);
    }
}
