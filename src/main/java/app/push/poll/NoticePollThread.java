/*
 * Runs a loop that waits for a signal on a static queue. When an access token is present, it asks
 * the server for notifications after a stored position and shows each returned item as a system
 * notification through NotificationHelper. Nothing happens until some code puts a value into
 * pendingIds, and each value leads to at most one request. The position is kept per user in
 * preferences and moves on by one after every request issued, whatever that request returns.
 */
package app.push.poll;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.notice.push.NotificationHandleActivity;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.NotificationBadgeVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.NotificationVo;

import app.push.vendor.PushRegistrar;
import app.push.notify.NotificationHelper;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.UserPrefs;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class NoticePollThread extends Thread {

    /**
     * 阻塞队列，每放入一个值就触发一次长轮询
     */
    public static LinkedBlockingQueue<Integer> pendingIds;
    // 最后一次拉取的条目
    public long lastPollId;

    /**
     * 展示通知
     *
     * @param list
     */
    private void showNotices(List<NotificationVo> list, int badgeCount) {
        SaasApplication saasApplication = SaasApplication.app;

        for (int i = 0; i < list.size(); i++) {
            // The id is both the notification id and the PendingIntent request code. Each
            // notification therefore gets its own PendingIntent, and FLAG_UPDATE_CURRENT does not
            // replace another notification's extras.
            int notificationId = NotificationHelper.nextId();
            Intent intent = new Intent(saasApplication, NotificationHandleActivity.class);
            intent.putExtra("id", notificationId);
            intent.putExtra("data", list.get(i));

            NotificationCompat.Builder  notificationBuilder = new NotificationCompat.Builder(saasApplication, "puyi");
            notificationBuilder.setContentTitle(list.get(i).getTitle());
            notificationBuilder.setContentText(list.get(i).getContent());
            notificationBuilder.setSmallIcon(R.drawable.icon);
            notificationBuilder.setAutoCancel(true);
            PendingIntent pendingIntent = PendingIntent.getActivity(saasApplication, notificationId, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);

            // 由于是遍历显示的，当需要显示角标的时候，保证的是在最后的通知中只携带一次角标数字
            boolean toShowBadge = (i == list.size() - 1);
            NotificationHelper.show(notificationBuilder.build(), notificationId, toShowBadge ? badgeCount : 0);
        }
    }

    @Override
    public void run() {
        pendingIds = new LinkedBlockingQueue<>();
        // Stored per user id; -1 is used when nothing has been saved yet.
        lastPollId = UserPrefs.getUserLong("V4U043" + UserPrefs.getUserId(), -1L);

        while (true) {
            try {
                // 先阻塞，等待消息发送，如果队列不为空，则take不会阻塞，会返回队头元素
                pendingIds.take();

                /*
                处理业务，进行网络请求
                 */
                if (TextUtils.isEmpty(UserPrefs.getAccessToken())) {
                    // Without a token the signal is used up, no request is made and the stored
                    // position stays the same.
                    continue;
                }

                ApiRequests.pickUpNotification(lastPollId, new JsonResponseCallback() {

                    @Override
                    public void onSuccess(String responseString, int responseCode, String rawJsonData) {

                        NotificationBadgeVo badgeVo = JsonUtils.parseJson(responseString, NotificationBadgeVo.class);

                        if (badgeVo != null) {
                            List<NotificationVo> list = badgeVo.getList();

                            if (!AppUtils.isEmptyCollection(list)) {
                                // 亮屏
                                PushRegistrar.wakeScreen();
                                showNotices(list, badgeVo.getBadge());
                            }
                        }
                    }

                    @Override
                    public void onError(int requestCode, String msg) {
                    }
                });

                // Runs right after the request call, not from the callbacks, so the position moves
                // on even when onError runs. Starting from -1, the first request sends -1 and 0 is
                // saved.
                UserPrefs.putUserLong("V4U043" + UserPrefs.getUserId(), ++lastPollId);

            } catch (InterruptedException e) {
                // An interrupt only prints the trace; the loop keeps going and waits again.
                e.printStackTrace();
            }
        }
    }

}
