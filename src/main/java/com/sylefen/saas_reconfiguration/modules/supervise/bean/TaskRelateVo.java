/*
 * Carries one related task row as parsed data: three task ids, the task name, the assigned user's
 * id, name, avatar and sex, a completion rate and two int flags. It has only plain getters and
 * setters, with no validation and no derived values.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

public class TaskRelateVo implements Serializable {

    /**
     * derivedTaskId, subTaskId and taskId are independent longs that stay 0 until set; nothing
     * here links one to another.
     */
    private long derivedTaskId;
    /**
     * isChoose and isFinish are ints rather than booleans, so any int can be stored, and the class
     * gives no meaning to particular values.
     */
    private int isChoose;
    private int isFinish;
    private long subTaskId;
    /**
     * Stored as given; this class neither computes the rate nor bounds it to a range.
     */
    private int taskCompletionRate;
    private long taskId;
    private String taskName;
    private String taskUserAvatar;
    private long taskUserId;
    private String taskUserName;
    private int taskUserSex;

    public long getDerivedTaskId() {
        return derivedTaskId;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public long getSubTaskId() {
        return subTaskId;
    }

    public int getTaskCompletionRate() {
        return taskCompletionRate;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskUserAvatar() {
        return taskUserAvatar;
    }

    public long getTaskUserId() {
        return taskUserId;
    }

    public String getTaskUserName() {
        return taskUserName;
    }

    public int getTaskUserSex() {
        return taskUserSex;
    }

    public void setDerivedTaskId(long derivedTaskId) {
        this.derivedTaskId = derivedTaskId;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setSubTaskId(long subTaskId) {
        this.subTaskId = subTaskId;
    }

    public void setTaskCompletionRate(int taskCompletionRate) {
        this.taskCompletionRate = taskCompletionRate;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskUserAvatar(String taskUserAvatar) {
        this.taskUserAvatar = taskUserAvatar;
    }

    public void setTaskUserId(long taskUserId) {
        this.taskUserId = taskUserId;
    }

    public void setTaskUserName(String taskUserName) {
        this.taskUserName = taskUserName;
    }

    public void setTaskUserSex(int taskUserSex) {
        this.taskUserSex = taskUserSex;
    }
}
