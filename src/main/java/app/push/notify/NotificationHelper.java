/*
 * Posts system notifications through the app-wide NotificationManager and keeps a static list of
 * the ids it hands out. A caller takes an id from nextId, shows a notification under that id, and
 * can later cancel every recorded id at once.
 */
package app.push.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.util.BadgeUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {
    /**
     * Ids issued by nextId, with the list created on the first call; removeId drops one id and
     * cancelAll reads them all.
     */
    public static List<Integer> shownIds;
    public static int idCounter;

    /**
     * 展示系统通知
     *
     * @param notification
     */
    public static void show(Notification notification, int notificationId, int unfinishedAmount) {
        NotificationManager manager = (NotificationManager) SaasApplication.app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // From API 26 a notification only appears on a channel, so the "puyi" channel that the
            // builders use is registered before every notify.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String name = SaasApplication.app.getString(R.string.scho_notify);
                NotificationChannel channel = new NotificationChannel("puyi", name, NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
            // A zero or negative count leaves the badge untouched, so callers can pass 0 for every
            // notification but one.
            if (unfinishedAmount > 0) {
                BadgeUtils.setBadgeCount(notification, unfinishedAmount);
            }
            manager.notify(notificationId, notification);
        }
    }

    public static int nextId() {
        if (shownIds == null) {
            shownIds = new ArrayList<>();
        }
        // The pre-increment makes the first id 1, then 2, 3 and so on; the counter is never reset.
        shownIds.add(++idCounter);
        return idCounter;
    }

    public static void removeId(int pushId) {
        if (shownIds != null) {
            for (Integer i : shownIds) {
                if (pushId == i) {
                    // With an Integer argument this calls remove(Object), which deletes the
                    // matching value rather than an index. The break ends the for-each right after
                    // the change, before its iterator runs again on the modified list.
                    shownIds.remove(i);
                    break;
                }
            }
        }
    }

    public static void cancelAll() {
        if (shownIds == null || shownIds.isEmpty()) {
            return;
        }
        NotificationManager manager = (NotificationManager) SaasApplication.app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            for (int i : shownIds) {
                manager.cancel(i);
            }
        }
    }
}
