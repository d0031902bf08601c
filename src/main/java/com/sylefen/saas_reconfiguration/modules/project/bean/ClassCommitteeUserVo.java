/*
 * Serializable bean for one committee member, holding display data only: name, avatar address,
 * gender code and group name, with no id to tell members apart.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * A member of a class committee.
 */
public class ClassCommitteeUserVo implements Serializable {

    private String realName;
    private String avatarUrl;
    /**
     * An int code whose range is not checked here; it is 0 until set.
     */
    private int gender;
    private String groupName;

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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
