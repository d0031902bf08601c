/*
 * Serializable holder for one course event as a user sees it: timing, course and lesson details,
 * completion and entry flags, live details and a list of ClassSignMacVo. It declares three sets of
 * codes: finish states 0 to 2, eight event type strings, and time states 1 to 3. Every field has a
 * plain getter and setter with no checks.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程事件Vo
 *
 */
public class ClassEventRefVo implements Serializable {
    /**
     * 事件参与状态 未开始
     */
    public static final int FINISHED_STATE_NO_START = 0;
    /**
     * 事件参与状态 已参与
     */
    public static final int FINISHED_STATE_START = 1;
    /**
     * 事件参与状态 已完成
     */
    public static final int FINISHED_STATE_DONE = 2;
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
     * 座位布局
     */
    public static final String CODE_SITE_LAYOUT = "SITE_LAYOUT";
    /**
     * 直播
     */
    public static final String CODE_LIVE = "LIVE";
    /**
     * 结项事件
     */
    public static final String CODE_SETTLEMENT = "SETTLEMENT";
    /**
     * 时间状态 未开始
     */
    public static final int TIME_STATE_TYPE_NO_START = 1;
    /**
     * 时间状态 进行中
     */
    public static final int TIME_STATE_TYPE_START = 2;
    /**
     * 时间状态 已结束
     */
    public static final int TIME_STATE_TYPE_END = 3;
    /**
     * The event window beginTime/endTime is separate from the lesson window
     * lessonBeginTime/lessonEndTime; the setters only copy values, so no order is checked within
     * or between the pairs.
     */
    private long beginTime;
    /**
     * canEntryFlag, canFinishLate, finishFlag and wifiFlag are ints rather than booleans, and any
     * int value is accepted.
     */
    private int canEntryFlag;
    private int canFinishLate;
    private String courseAddress;
    private long courseId;
    private String courseName;
    private long endTime;
    /**
     * The value is compared against the CODE_ string constants, so use equals and not ==; any
     * other string is stored as well, since the setter does not check it.
     */
    private String eventCode;
    private long eventDefineId;
    private String eventName;
    private long eventObjId;
    private String eventObjName;
    private long eventRefId;
    /**
     * A new object has finishFlag 0, which equals FINISHED_STATE_NO_START, so an unset flag reads
     * the same as not started.
     */
    private int finishFlag;
    private long lessonBeginTime;
    private long lessonEndTime;
    /**
     * 直播id
     */
    private long liveId;
    /**
     * 直播状态
     */
    private int liveState;
    /**
     * setMacList stores the given list reference directly, so the caller and this object share one
     * list, and a null list is returned as null.
     */
    private List<ClassSignMacVo> macList;
    /**
     * 时间状态
     */
    private int timeState;
    /**
     * The time-state constants start at 1, so a new object's timeState of 0 matches none of
     * TIME_STATE_TYPE_NO_START, _START or _END until it is set.
     */
    private int wifiFlag;

    public long getBeginTime() {
        return beginTime;
    }

    public int getCanEntryFlag() {
        return canEntryFlag;
    }

    public int getCanFinishLate() {
        return canFinishLate;
    }

    public String getCourseAddress() {
        return courseAddress;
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

    public int getFinishFlag() {
        return finishFlag;
    }

    public long getLessonBeginTime() {
        return lessonBeginTime;
    }

    public long getLessonEndTime() {
        return lessonEndTime;
    }

    public long getLiveId() {
        return liveId;
    }

    public int getLiveState() {
        return liveState;
    }

    public List<ClassSignMacVo> getMacList() {
        return macList;
    }

    public int getTimeState() {
        return timeState;
    }

    public int getWifiFlag() {
        return wifiFlag;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCanEntryFlag(int canEntryFlag) {
        this.canEntryFlag = canEntryFlag;
    }

    public void setCanFinishLate(int canFinishLate) {
        this.canFinishLate = canFinishLate;
    }

    public void setCourseAddress(String courseAddress) {
        this.courseAddress = courseAddress;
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

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void setLessonBeginTime(long lessonBeginTime) {
        this.lessonBeginTime = lessonBeginTime;
    }

    public void setLessonEndTime(long lessonEndTime) {
        this.lessonEndTime = lessonEndTime;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public void setMacList(List<ClassSignMacVo> macList) {
        this.macList = macList;
    }

    public void setTimeState(int timeState) {
        this.timeState = timeState;
    }

    public void setWifiFlag(int wifiFlag) {
        this.wifiFlag = wifiFlag;
    }

}
