/*
 * Holds the three long ids, content and visibleType of a mark as a serializable bean. These match
 * the same-named fields of WorkbenchMarkInfoVo, without its creator and time fields.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class WorkbenchSubmitMarkVo implements Serializable {

    /**
     * The three ids default to 0 when not set, and nothing here rejects 0. A bean built without
     * setAppsMainId, setAppsSubmitId or setAppsVerInfoId still carries 0 for each.
     */
    private long appsMainId;
    private long appsSubmitId;
    private long appsVerInfoId;
    private String content;
    private int visibleType;

    public long getAppsMainId() {
        return appsMainId;
    }

    public long getAppsSubmitId() {
        return appsSubmitId;
    }

    public long getAppsVerInfoId() {
        return appsVerInfoId;
    }

    public String getContent() {
        return content;
    }

    public int getVisibleType() {
        return visibleType;
    }

    public void setAppsMainId(long appsMainId) {
        this.appsMainId = appsMainId;
    }

    public void setAppsSubmitId(long appsSubmitId) {
        this.appsSubmitId = appsSubmitId;
    }

    public void setAppsVerInfoId(long appsVerInfoId) {
        this.appsVerInfoId = appsVerInfoId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
    }
}
