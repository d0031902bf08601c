/*
 * Records one offline reading session for a course as start, end, duration and readFlag values,
 * each with a getter and setter. duration is stored as given and is never derived from end minus
 * start, so a record with start 1000 and end 4000 can carry any duration the caller sets.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class OffLineCourseReadTimeVo {
    private String courseId; //课程id

    private long start; //开始时间

    private long end; //结束时间

    private long duration; //时长

    private int readFlag; //阅读标识  0表示离线课程异常，1表示离线课程正常

    public String getCourseId() {
        return courseId;
    }

    public long getDuration() {
        return duration;
    }

    public long getEnd() {
        return end;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public long getStart() {
        return start;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setStart(long start) {
        this.start = start;
    }
}
