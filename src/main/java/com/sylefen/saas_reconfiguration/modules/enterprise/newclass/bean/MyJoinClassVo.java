/*
 * Serializable bean for one joined class: its id, its name and the period during which it runs.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * A class the user has joined.
 */
public class MyJoinClassVo implements Serializable {

    /**
     * The id is a long, which ClassDetailActivity accepts directly because its "classid" extra may
     * be a number.
     */
    private long classId;
    private String className;
    /**
     * Begin and end are raw longs; nothing here checks that the begin time comes before the end
     * time.
     */
    private long beginTime;
    private long endTime;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
