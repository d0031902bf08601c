/*
 * Bean holding the avatar URL and the gender of one rewarding user.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.bean;

/**
 * A user who rewarded a teacher with coins; the teacher page shows their avatar.
 */
public class CoinUserInfoVo {

    private String avatarUrl;
    /**
     * Gender is an int code whose values are not interpreted in this class.
     */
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
