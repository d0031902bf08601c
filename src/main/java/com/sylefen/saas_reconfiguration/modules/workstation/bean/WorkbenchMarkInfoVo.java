/*
 * Describes one mark as a serializable bean: three long ids (appsMainId, appsSubmitId,
 * appsVerInfoId), its content and visibleType, and its creation time plus the creator's id, name,
 * avatar and sex. It carries every field of WorkbenchSubmitMarkVo, with the same names and types,
 * plus these creation details.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class WorkbenchMarkInfoVo implements Serializable {
    private long appsMainId;
    private long appsSubmitId;
    private long appsVerInfoId;
    private String content;
    /**
     * createTime is a long that defaults to 0, so a record whose time was never set reads as 0
     * rather than as missing. Its unit is not fixed here.
     */
    private long createTime;
    private String createUserAvatar;
    /**
     * The creator fields are independent values. Nothing ties createUserName, createUserAvatar or
     * createUserSex to createUserId, so they drift apart if only some are updated.
     */
    private long createUserId;
    private String createUserName;
    private int createUserSex;
    /**
     * visibleType is a raw int with no constants defined here, and the same int field exists in
     * WorkbenchSubmitMarkVo.
     */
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

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUserAvatar() {
        return createUserAvatar;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getCreateUserSex() {
        return createUserSex;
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

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserAvatar(String createUserAvatar) {
        this.createUserAvatar = createUserAvatar;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateUserSex(int createUserSex) {
        this.createUserSex = createUserSex;
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
    }
}
