/*
 * Serializable holder for completion statistics of one event in a course. It names the event by
 * code, define id, ref id, object id and names, gives its time window, and carries the finished,
 * unfinished and total user counts with a finish rate as text. The five CODE_ string constants
 * have the same names and values as those in ClassEventRefVo. eventCode is a free String, so
 * nothing limits it to those codes.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 事件完成统计
 */
public class ClassEventFinishStatisticsVo implements Serializable {
    /**
     * 课前准备
     */
    public static final String CODE_PREPARE = "PREPARE";
    /**
     * 签到
     */
    public static final String CODE_SIGN = "SIGN";
    /**
     * 作业
     */
    public static final String CODE_HOMEWORK = "HOMEWORK";
    /**
     * 考试
     */
    public static final String CODE_EXAM = "EXAM";
    /**
     * 问卷
     */
    public static final String CODE_SURVEY = "SURVEY";
    /**
     * beginTime and endTime are stored separately and are not checked against each other.
     */
    private long beginTime;
    private long courseId;
    private String courseName;
    private long endTime;
    /**
     * The event codes are Strings, so compare them with equals; == compares references and can
     * fail even when the text matches.
     */
    private String eventCode;
    private long eventDefineId;
    private String eventName;
    private long eventObjId;
    private String eventObjName;
    private long eventRefId;
    /**
     * The rate is a preformatted string and is not calculated from the counts; for example,
     * setting 3 finished out of 4 total leaves finishRate as whatever was last set.
     */
    private String finishRate;
    /**
     * Each count setter stores only its own value, so 3 finished and 1 unfinished with a total of
     * 5 is accepted without complaint.
     */
    private int finishUserCount;
    private int totalUserCount;
    private int unFinishUserCount;

    public long getBeginTime() {
        return beginTime;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEventCode() {
        return eventCode;
    }

    public long getEventDefineId() {
        return eventDefineId;
    }

    public String getEventName() {
        return eventName;
    }

    public long getEventObjId() {
        return eventObjId;
    }

    public String getEventObjName() {
        return eventObjName;
    }

    public long getEventRefId() {
        return eventRefId;
    }

    public String getFinishRate() {
        return finishRate;
    }

    public int getFinishUserCount() {
        return finishUserCount;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public int getUnFinishUserCount() {
        return unFinishUserCount;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setEventDefineId(long eventDefineId) {
        this.eventDefineId = eventDefineId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventObjId(long eventObjId) {
        this.eventObjId = eventObjId;
    }

    public void setEventObjName(String eventObjName) {
        this.eventObjName = eventObjName;
    }

    public void setEventRefId(long eventRefId) {
        this.eventRefId = eventRefId;
    }

    public void setFinishRate(String finishRate) {
        this.finishRate = finishRate;
    }

    public void setFinishUserCount(int finishUserCount) {
        this.finishUserCount = finishUserCount;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public void setUnFinishUserCount(int unFinishUserCount) {
        this.unFinishUserCount = unFinishUserCount;
    }
}
