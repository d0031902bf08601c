/*
 * Serializable bean for one member who finished a class event, carrying a numeric user id together
 * with real name, nickname, avatar address and gender code for display.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * A member who finished a class event.
 */
public class ClassEventFinishUserVo implements Serializable {

    /**
     * A long that stays 0 until set, so an id that was never set cannot be told apart from an id
     * of 0.
     */
    private long userId;
    private String realName;
    private String nickName;
    private String avatarUrl;
    private int gender;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
