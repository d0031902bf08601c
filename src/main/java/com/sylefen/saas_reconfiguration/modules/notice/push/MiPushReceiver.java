/*
 * Handles Xiaomi push SDK callbacks. Each callback first calls the superclass, then logs the
 * message with a dot-formatted timestamp. Only two callbacks act on the message. A clicked
 * notification is handed to PushNoticeRouter.launchNotice with its topLevelType extra. A register
 * result saves its first command argument under key V4U053 and requests backend registration.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push;

import android.content.Context;
import android.util.Log;

import app.util.TimeUtils;
import app.prefs.UserPrefs;
import app.push.vendor.PushNoticeRouter;
import app.push.vendor.PushRegistrar;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.joda.time.DateTime;

/**
 * @Description: 小米推送接收类
 */
public class MiPushReceiver extends PushMessageReceiver {


    /**
     * 获取当前时间
     *
     * @return 当前时间
     */
    private String getNowDateTime() {
        // Current time from a Joda DateTime in milliseconds, formatted by TimeUtils; it is used
        // only in log lines.
        return TimeUtils.formatDotDateTime((new DateTime()).getMillis());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        Log.i("MessageReceiver_xiaomi", "onCommandResult: " + message.toString() + "----" + getNowDateTime());

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        Log.i("MessageReceiver_xiaomi", "onNotificationMessageArrived: " + message.toString() + "----" + getNowDateTime());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        Log.i("MessageReceiver_xiaomi", "onNotificationMessageClicked: " + message.toString() + "----" + getNowDateTime());
        // If the extras map has no topLevelType entry, null is passed to launchNotice.
        String type = message.getExtra().get("topLevelType");
        PushNoticeRouter.launchNotice(context, type);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        Log.i("MessageReceiver_xiaomi", "onReceivePassThroughMessage: " + message.toString() + "----" + getNowDateTime());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        Log.i("MessageReceiver_xiaomi", "onReceiveRegisterResult: " + message.toString() + "----" + getNowDateTime());
        // Both checks must pass before the first argument is taken as the registration id; a
        // result with no arguments is only logged.
        if (null != message.getCommandArguments()) {
            if (message.getCommandArguments().size() > 0) {
                UserPrefs.putUserString("V4U053", message.getCommandArguments().get(0));
                PushRegistrar.registerPushWhenReady(context);
            }
        }
    }

}
