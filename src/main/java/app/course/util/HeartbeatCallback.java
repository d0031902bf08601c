/*
 * Handles the server's reply to a heartbeat sent by HeartbeatTask and chooses when the next one
 * goes. A failed request retries after a random 5–10 s. A done reply marks the record read and the
 * course completed, once. Otherwise, on the record's first not-done reply, it estimates the time
 * still required, and a near finish gets an early heartbeat. Other replies post progress and chain
 * the next heartbeat only while the read timer is set.
 */
package app.course.util;

import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.course.db.CourseReadTimeRecordVo;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.net.api.JsonResponseCallback;
import app.util.DatabaseUtils;
import app.util.EventPoster;
import app.util.JsonUtils;

public class HeartbeatCallback extends JsonResponseCallback {

    public final HeartbeatTask myRunnable;

    public final CourseReadTimeRecordVo courseReadTimeRecordVo;

    // 上传心跳时记录的已读时长
    public final long sentAlreadyReadTime;

    public HeartbeatCallback(HeartbeatTask myRunnable, CourseReadTimeRecordVo courseReadTimeRecordVo, long sentAlreadyReadTime) {
        this.myRunnable = myRunnable;
        this.courseReadTimeRecordVo = courseReadTimeRecordVo;
        this.sentAlreadyReadTime = sentAlreadyReadTime;
    }

    @Override
    public void onError(int code, String message) {
        CourseReadTimeUtils.scheduleHeartbeat(myRunnable.courseId, myRunnable.fileId, -1L);
    }

    @Override
    public void onSuccess(String json, int code, String message) {
        // Read now rather than at send time, because the read timer kept adding while the request
        // was out.
        long alreadyReadTime = courseReadTimeRecordVo.getAlreadyReadTime();
        StudyingCourseProgressVo studyingCourseProgressVo = JsonUtils.parseJson(json, StudyingCourseProgressVo.class);

        if (studyingCourseProgressVo != null) {
            if (studyingCourseProgressVo.isDone()) {
                if (!courseReadTimeRecordVo.isRead()) {
                    courseReadTimeRecordVo.setRead(true);
                    DatabaseUtils.saveBehavior(new Behavior("课程详情", "标记已读"));
                    DatabaseUtils.saveBehavior(new Behavior("课程已读", myRunnable.courseId));
                    EventPoster.postStringLong(myRunnable.courseId, myRunnable.fileId);
                    CourseUtils.markCourseCompleted(myRunnable.courseId);
                }
            } else if (!courseReadTimeRecordVo.isReported()) {
                // Set first, so this early estimate is made at most once per record.
                courseReadTimeRecordVo.setReported(true);
                long requireDuration = studyingCourseProgressVo.getRequireDuration();
                long vsCumulativeDuration = studyingCourseProgressVo.getVsCumulativeDuration();
                long readSinceUpload = alreadyReadTime - sentAlreadyReadTime;
                // Example: required 600000, server total 590000 and 4000 read since sending leave
                // 6000, so the next heartbeat comes 9000 later; an overshoot gives a delay of 3.
                // This path returns without posting progress.
                long remaining = requireDuration - (vsCumulativeDuration + readSinceUpload);
                // 即将达到要求时长时，提前安排下一次心跳
                if (remaining <= 10000L) {
                    long delay;
                    if (remaining < 0L) {
                        delay = 3L;
                    } else {
                        delay = remaining + 3000L;
                    }
                    CourseReadTimeUtils.scheduleHeartbeat(myRunnable.courseId, myRunnable.fileId, delay);
                    return;
                }
            }
            EventPoster.postCourseProgress(myRunnable.courseId, myRunnable.fileId, studyingCourseProgressVo);
        }
        // stopAllTimers leaves this null, so once the timers are stopped no further heartbeat is
        // chained.
        if (CourseReadTimeUtils.readTimerSubscription != null) {
            CourseReadTimeUtils.scheduleHeartbeat(myRunnable.courseId, myRunnable.fileId, -1L);
        }
    }
}
