/*
 * Sets a badge count on a notification in two ways: through the public number field, and by
 * reflection through a vendor extra object when the notification class declares one.
 */
package app.util;

import android.app.Notification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The launcher badge count carried by a notification: the standard number, and on MIUI its own
 * message count field. A null notification carries nothing, so there is nothing to set.
 */
public class BadgeUtils {

    public static void setBadgeCount(Notification notification, int count) {
        if (notification == null) {
            return;
        }
        // Negative counts are clamped to 0, both for number and for the reflected call.
        notification.number = Math.max(count, 0);
        // Any lookup or invocation failure, including a missing field or a null extra object, is
        // swallowed, leaving only number set.
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extra = field.get(notification);
            Method method = extra.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extra, Math.max(count, 0));
        } catch (Exception ignored) {
            // Not MIUI: the standard number is all there is.
        }
    }
}
