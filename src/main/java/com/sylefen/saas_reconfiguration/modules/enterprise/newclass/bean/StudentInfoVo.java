/*
 * Serializable bean for one student of a class: the text user id, real name, avatar URL and
 * gender.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * A student of a class.
 */
public class StudentInfoVo implements Serializable {

    /**
     * The user id is text, unlike the numeric class ids.
     */
    private String userId;
    private String realName;
    private String avatarUrl;
    /**
     * Gender is an int code whose values are not interpreted in this class.
     */
    private int gender;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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
