/*
 * Sends a heartbeat for a live session at random intervals of 12 to 15 minutes, driven by a
 * Handler. scheduleNext clears pending messages and posts one delayed message. Each delivered
 * message reschedules first and then sends a heartbeat when there is no checker or it returns
 * true. Nothing runs until scheduleNext is first called, and cancel ends the cycle.
 */
package live.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.net.api.ApiRequests;

import java.util.Random;

public class LiveHeartbeat {
    public Handler handler;
    public StopCondition checker;
    public long liveId;
    public int liveType;
    public long intervalMs = 0;

    public interface StopCondition {
        boolean shouldStop();
    }

    public static LiveHeartbeat create(long liveId) {
        // Uses live type 1 and no checker, so every tick sends a heartbeat.
        return new LiveHeartbeat(liveId, 1);
    }


    public LiveHeartbeat(long liveId, int liveType) {
        this(liveId, liveType, null);
    }

    @SuppressLint("HandlerLeak")
    public LiveHeartbeat(long liveId, int liveType, StopCondition checker) {
        this.liveId = liveId;
        this.liveType = liveType;
        this.checker = checker;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                scheduleNext();
                // A heartbeat is sent when the checker is null or shouldStop returns true.
                if (checker == null || checker.shouldStop()) {
                    sendHeartbeat();
                }
            }
        };
        long now = System.currentTimeMillis();
    }

    public void scheduleNext() {
        // Clearing first keeps at most one message pending.
        cancel();
        long newInterval = nextInterval();
        handler.sendEmptyMessageDelayed(1001, newInterval);
    }

    public final long nextInterval() {
        // 12-15 分钟
        intervalMs = new Random().nextInt(1000 * 60 * 3) + 1000 * 60 * 12;
        return intervalMs;
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void sendHeartbeat() {
        ApiRequests.sendLiveHeartbeat(liveId, liveType);
    }
}
