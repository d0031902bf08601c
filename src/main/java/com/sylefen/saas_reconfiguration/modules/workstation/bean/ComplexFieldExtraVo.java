/*
 * Bundles six values as a serializable bean: an int receive type, a submit time and submitter
 * name, class start and end times, and a class user count. Each value is stored and returned
 * unchanged by its accessor.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class ComplexFieldExtraVo implements Serializable {
    private int appsReceiveType;
    private long appsSubmitTime;
    private String appsSubmitUserName;
    /**
     * classStartTime and classEndTime are independent longs, and nothing here keeps the start at
     * or before the end. A duration computed as end minus start can therefore be negative; for
     * example, 1000 minus 5000 gives -4000.
     */
    private long classEndTime;
    private long classStartTime;
    /**
     * classUserCount is an int that accepts negative values and is 0 when never set.
     */
    private int classUserCount;

    public int getAppsReceiveType() {
        return appsReceiveType;
    }

    public long getAppsSubmitTime() {
        return appsSubmitTime;
    }

    public String getAppsSubmitUserName() {
        return appsSubmitUserName;
    }

    public long getClassEndTime() {
        return classEndTime;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    public int getClassUserCount() {
        return classUserCount;
    }

    public void setAppsReceiveType(int appsReceiveType) {
        this.appsReceiveType = appsReceiveType;
    }

    public void setAppsSubmitTime(long appsSubmitTime) {
        this.appsSubmitTime = appsSubmitTime;
    }

    public void setAppsSubmitUserName(String appsSubmitUserName) {
        this.appsSubmitUserName = appsSubmitUserName;
    }

    public void setClassEndTime(long classEndTime) {
        this.classEndTime = classEndTime;
    }

    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public void setClassUserCount(int classUserCount) {
        this.classUserCount = classUserCount;
    }
}
