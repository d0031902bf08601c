/*
 * Carries a user's display data and an int read flag as a serializable bean, with one getter and
 * setter per field and no other logic.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class ReadUserInfoVo implements Serializable {
    private String avatar;
    private long id;
    /**
     * isRead is an int that defaults to 0. No set of allowed values is defined here, so it stores
     * whatever the caller passes.
     */
    private int isRead;
    private String realName;
    /**
     * sex is a raw int with no constants in this class, the same type UserInfoVo and
     * ScoreUserInfoVo use for their sex fields.
     */
    private int sex;

    public String getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
