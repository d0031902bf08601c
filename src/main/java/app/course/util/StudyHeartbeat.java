/*
 * Reports that a course is being studied. Each report saves a local behaviour record and sends a
 * course-open request. Timed reports run as a self-renewing handler message. Each handled message
 * first schedules the next one and then reports, unless a checker exists and returns false.
 * scheduleNext starts the chain and cancelNext ends it. beatIfDue reports separately, on demand,
 * at most once per interval.
 */
package app.course.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.util.DatabaseUtils;
import app.net.api.ApiRequests;

/**
 * 课程学习上报心跳包，每 15 分钟上报一次。
 * 内部使用 Handler，应在主线程中调用。
 */
public class StudyHeartbeat {
    /**
     * 15 * 60 * 1000 = 900000 ms, which fits in int arithmetic before widening.
     */
    private final static long DEFAULT_DELAY = 15 * 60 * 1000; // 默认每隔 15 分钟发送一次心跳包
    public String courseId;
    public StopCondition checker; // 为 null 或返回 true 时定时上报心跳包
    public long lastBeatTime = 0l;
    public Handler handler;

    public StudyHeartbeat(String courseId) {
        this(courseId, null);
    }

    public static StopCondition getChecker(StudyHeartbeat beat) {
        return beat.checker;
    }

    public void scheduleNext() {
        cancelNext();
        handler.sendEmptyMessageDelayed(1001, DEFAULT_DELAY);
    }

    public void cancelNext() {
        // Clears every pending message and callback on this handler, not only message 1001.
        handler.removeCallbacksAndMessages(null);
    }

    public void reportHeartbeat() {
        DatabaseUtils.saveBehavior(new Behavior("看课心跳", ""));
        ApiRequests.reportCourseOpen(courseId);
    }

    public void beatIfDue() {
        // Example: the last beat at t and a call at t + 10 min returns early. A call at t + 15 min
        // or later reports. Timed reports do not update lastBeatTime.
        if (System.currentTimeMillis() - lastBeatTime < DEFAULT_DELAY) {
            return;
        }
        lastBeatTime = System.currentTimeMillis();
        reportHeartbeat();
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @SuppressLint("HandlerLeak")
    public StudyHeartbeat(String courseId, StopCondition checker) {
        this.courseId = courseId;
        this.checker = checker;
        // The interval counts from construction, so beatIfDue reports nothing during the first 15
        // minutes.
        lastBeatTime = System.currentTimeMillis();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The message is rescheduled before the check, so the chain keeps running even
                // when the condition skips this report.
                scheduleNext();
                if (getChecker(StudyHeartbeat.this) == null || getChecker(StudyHeartbeat.this).shouldStop()) {
                    reportHeartbeat();
                }
            }
        };
    }

    /** 计划定时发送心跳包的条件 */
    public interface StopCondition {
        boolean shouldStop();
    }
}
