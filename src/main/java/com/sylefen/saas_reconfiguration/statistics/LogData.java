/*
 * Wraps a list of log records together with app and device metadata so they can be handed on as
 * one batch. The type parameter lets the same envelope carry any record type. Only the list is set
 * by the constructor; every metadata field stays null until its setter is called.
 */
package com.sylefen.saas_reconfiguration.statistics;

import java.util.List;

public class LogData<T> {
    private String appPackageName;
    private String appVersion;
    private String appVersionName;
    /**
     * The records of the batch; setBehaviorList replaces the whole list.
     */
    private List<T> behaviorList;
    private String logType;
    private String model;
    private String system;
    private String systemVersion;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getBehaviorList.
     */
    public LogData(List<T> behaviorList) {
        this.behaviorList = behaviorList;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public List<T> getBehaviorList() {
        return behaviorList;
    }

    public String getLogType() {
        return logType;
    }

    public String getModel() {
        return model;
    }

    public String getSystem() {
        return system;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setBehaviorList(List<T> behaviorList) {
        this.behaviorList = behaviorList;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
