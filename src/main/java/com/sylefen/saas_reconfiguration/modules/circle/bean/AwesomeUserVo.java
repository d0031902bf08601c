package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

/**
 * A user who liked a post, shown as a small avatar.
 */
public class AwesomeUserVo implements Serializable {

    private String avatarUrl;
    private int gender;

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
