/*
 * Holds one user's assignment within a supervision task as parsed data: identity and avatar, the
 * task's name, classification and time fields, item progress counts and three separate state
 * codes. Every field has a plain getter and setter with no checks, and nothing here derives one
 * field from another, so values such as timeOutDiff and timeRemainingDiff are only what was
 * stored. No serialVersionUID is declared, so the serial version is computed from the class shape,
 * and adding or removing fields stops older serialized copies from being read.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

public class InspectorsTaskUserVo implements Serializable {

    /**
     * Codes for taskUserState. They reuse the values 1 to 3 that the execute-state group below
     * also uses under different names, so each field must be compared only against its own group:
     * a taskUserState of 1 equals TASK_EXECUTE_STATE_NOT_STARTED numerically but is the DOING code
     * here.
     */
    public static final int TASK_USER_STATE_DOING = 1;
    public static final int TASK_USER_STATE_DONE = 2;
    public static final int TASK_USER_STATE_TIMEOUT = 3;

    //任务分发执行状态，1：未开始；2：进行中；3：已超时
    public static final int TASK_EXECUTE_STATE_NOT_STARTED = 1;
    public static final int TASK_EXECUTE_STATE_DOING = 2;
    public static final int TASK_EXECUTE_STATE_TIMEOUT = 3;

    private String avatar;
    private long beginTime;
    private String classifyName;
    private int classifyValue;
    /**
     * doAfterExpire, examPassNeeded and submitAfterExpire are stored as plain ints, and this class
     * defines no allowed values for them.
     */
    private int doAfterExpire;
    private long endTime;
    private int examPassNeeded;
    private long finishTime;
    private String realName;
    private int sex;
    private int submitAfterExpire;
    /**
     * Compare this against the TASK_EXECUTE_STATE constants only; taskState is a separate field
     * with no constants in this class.
     */
    private int taskExecuteState;
    private long taskId;
    /**
     * This class does not keep the finished count at or below the total, and a total of 0 can be
     * stored, so a progress ratio built from these two needs its own zero and bounds checks.
     */
    private int taskItemCount;
    private int taskItemFinishedCount;
    private String taskName;
    private int taskState;
    private long taskUserId;
    /**
     * Compare this against the TASK_USER_STATE constants only.
     */
    private int taskUserState;
    private long timeOutDiff;
    private long timeRemainingDiff;
    private int type;
    private long userId;

    public String getAvatar() {
        return avatar;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getClassifyValue() {
        return classifyValue;
    }

    public int getDoAfterExpire() {
        return doAfterExpire;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getExamPassNeeded() {
        return examPassNeeded;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public int getSubmitAfterExpire() {
        return submitAfterExpire;
    }

    public int getTaskExecuteState() {
        return taskExecuteState;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getTaskItemCount() {
        return taskItemCount;
    }

    public int getTaskItemFinishedCount() {
        return taskItemFinishedCount;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskState() {
        return taskState;
    }

    public long getTaskUserId() {
        return taskUserId;
    }

    public int getTaskUserState() {
        return taskUserState;
    }

    public long getTimeOutDiff() {
        return timeOutDiff;
    }

    public long getTimeRemainingDiff() {
        return timeRemainingDiff;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setClassifyValue(int classifyValue) {
        this.classifyValue = classifyValue;
    }

    public void setDoAfterExpire(int doAfterExpire) {
        this.doAfterExpire = doAfterExpire;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExamPassNeeded(int examPassNeeded) {
        this.examPassNeeded = examPassNeeded;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSubmitAfterExpire(int submitAfterExpire) {
        this.submitAfterExpire = submitAfterExpire;
    }

    public void setTaskExecuteState(int taskExecuteState) {
        this.taskExecuteState = taskExecuteState;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskItemCount(int taskItemCount) {
        this.taskItemCount = taskItemCount;
    }

    public void setTaskItemFinishedCount(int taskItemFinishedCount) {
        this.taskItemFinishedCount = taskItemFinishedCount;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public void setTaskUserId(long taskUserId) {
        this.taskUserId = taskUserId;
    }

    public void setTaskUserState(int taskUserState) {
        this.taskUserState = taskUserState;
    }

    public void setTimeOutDiff(long timeOutDiff) {
        this.timeOutDiff = timeOutDiff;
    }

    public void setTimeRemainingDiff(long timeRemainingDiff) {
        this.timeRemainingDiff = timeRemainingDiff;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
