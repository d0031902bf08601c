/*
 * Serializable holder of one liking user's id, nickname, avatar url and gender, with a getter and
 * setter for each field and no other logic.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

/**
 * A user who liked a post, shown as a small avatar.
 */
public class AwesomeUserVo implements Serializable {

    private long userId;
    private String nickName;
    private String avatarUrl;
    /**
     * A raw int; nothing here says which values mean what.
     */
    private int gender;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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
