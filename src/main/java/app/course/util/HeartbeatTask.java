/*
 * Runnable that scheduleHeartbeat posts. Each run finds the live record and does nothing if it is
 * gone; otherwise it raises the sequence number and uploads a heartbeat. HeartbeatCallback gets
 * the alreadyReadTime as sent, so the reply can measure the time read meanwhile.
 */
package app.course.util;

import com.sylefen.saas_reconfiguration.modules.course.db.CourseReadTimeRecordVo;

import app.net.api.ApiRequests;

public final class HeartbeatTask implements Runnable {
    public final String courseId;
    public final long fileId;

    public HeartbeatTask(String courseId, long fileId) {
        this.courseId = courseId;
        this.fileId = fileId;
    }

    @Override
    public void run() {
        CourseReadTimeRecordVo findRecord = CourseReadTimeUtils.findRecord(this.courseId, this.fileId);
        if (findRecord == null) {
            return;
        }
        long alreadyReadTime = findRecord.getAlreadyReadTime();
        findRecord.setSerialNum(findRecord.getSerialNum() + 1L);
        ApiRequests.uploadReadingEvent(CourseReadTimeUtils.toHeartbeatEvent(findRecord), new HeartbeatCallback(this, findRecord, alreadyReadTime));
    }
}
