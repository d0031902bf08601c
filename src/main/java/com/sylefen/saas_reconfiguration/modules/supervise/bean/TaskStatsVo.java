/*
 * Holds completion counts for one task within a classification, as users finished out of a total,
 * with plain getters and setters and no checks.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

public class TaskStatsVo implements Serializable {

    private String classifyName;
    private int classifyValue;
    /**
     * completeUserCount is not checked against totalUserCount, and either one may be 0, so a
     * percentage built from them must guard against a zero total.
     */
    private int completeUserCount;
    /**
     * Stays 0 until set.
     */
    private long taskId;
    private String taskName;
    private int totalUserCount;

    public String getClassifyName() {
        return classifyName;
    }

    public int getClassifyValue() {
        return classifyValue;
    }

    public int getCompleteUserCount() {
        return completeUserCount;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setClassifyValue(int classifyValue) {
        this.classifyValue = classifyValue;
    }

    public void setCompleteUserCount(int completeUserCount) {
        this.completeUserCount = completeUserCount;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }
}
