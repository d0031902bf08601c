/*
 * Long-polls for red-point reminders: each value put into the static queue triggers one request
 * for items after a stored position, provided an access token exists. The returned items go to
 * RedPointManager and are announced on the default EventBus. The position is kept per user in
 * preferences under its own key and moves on by one after each issued request.
 */
package app.push.poll;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.notice.redpoint.RedPointManager;
import app.event.RedPointEvent;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.UserPrefs;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 红点提醒的长轮询
 *
 */

public class RedPointPollThread extends Thread {

    /**
     * 阻塞队列，每放入一个值就触发一次长轮询
     */
    public static LinkedBlockingQueue<Integer> pendingIds;
    // 最后一次拉取的条目
    public long lastPollId;

    @Override
    public void run() {
        pendingIds = new LinkedBlockingQueue<>();
        // The key differs from the notice thread's, so the two positions are kept apart; -1 is the
        // start when nothing has been saved.
        lastPollId = UserPrefs.getUserLong("V4U044" + UserPrefs.getUserId(), -1L);

        while (true) {
            try {
                // 先阻塞，等待消息发送，如果队列不为空，则take不会阻塞，会返回队头元素
                pendingIds.take();

                /*
                处理业务，进行网络请求
                 */
                if (TextUtils.isEmpty(UserPrefs.getAccessToken())) {
                    continue;
                }

                ApiRequests.pickUpRedPoint(lastPollId, new JsonResponseCallback() {

                    @Override
                    public void onSuccess(String responseString, int responseCode, String rawJsonData) {

                        List<RedPointVo> list = JsonUtils.parseJsonArray(responseString, RedPointVo[].class);
                        if (!AppUtils.isEmptyCollection(list)) {
                            for (RedPointVo redPointVo : list) {
                                // Each item is prepared before RedPointManager receives the list.
                                redPointVo.initExtrasData();
                            }

                            // 将轮询到的红点交给红点管理，并发送事件
                            RedPointEvent redPointEvent = new RedPointEvent(RedPointManager.addRedPoints(list));
                            // Subscribers receive whatever addRedPoints returns for this batch.
                            EventBus.getDefault().post(redPointEvent);
                        }
                    }

                    @Override
                    public void onError(int requestCode, String msg) {
                    }
                });

                // Saved even when onError runs, as in the notice poll; without a token this line
                // is skipped and the position stays.
                UserPrefs.putUserLong("V4U044" + UserPrefs.getUserId(), ++lastPollId);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
