/*
 * Holds one reading event for a course: identifiers for the tracking session, user and course, the
 * event time, a sequence number and two cumulative durations, each with a plain getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class ReadingCourseHBEventPVo {
    private String trackingUuid;
    private String userId;
    private String courseUuid;
    private String courseId;
    private long eventTime;
    /**
     * seqNo and eventTime are stored as given; nothing here orders events or checks that seqNo
     * increases between events.
     */
    private long seqNo;
    /**
     * Both cumulative durations are long here, while StudyingCourseProgressVo holds the same-named
     * totals as int. Copying a value above 2147483647 from here into that class needs a cast,
     * which wraps it to a negative number.
     */
    private long natureCumulativeDuration;
    private long vsCumulativeDuration;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseUuid() {
        return courseUuid;
    }

    public long getEventTime() {
        return eventTime;
    }

    public long getNatureCumulativeDuration() {
        return natureCumulativeDuration;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public String getTrackingUuid() {
        return trackingUuid;
    }

    public String getUserId() {
        return userId;
    }

    public long getVsCumulativeDuration() {
        return vsCumulativeDuration;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseUuid(String courseUuid) {
        this.courseUuid = courseUuid;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setNatureCumulativeDuration(long natureCumulativeDuration) {
        this.natureCumulativeDuration = natureCumulativeDuration;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    public void setTrackingUuid(String trackingUuid) {
        this.trackingUuid = trackingUuid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVsCumulativeDuration(long vsCumulativeDuration) {
        this.vsCumulativeDuration = vsCumulativeDuration;
    }
}
