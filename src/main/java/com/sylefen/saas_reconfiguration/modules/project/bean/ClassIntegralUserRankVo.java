/*
 * Holds one row of the class points ranking: position, member name, avatar, gender, group and
 * points. It is a plain holder whose setters fill it and whose getters read it back.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * A member's place in the class points ranking.
 */
public class ClassIntegralUserRankVo implements Serializable {

    /**
     * Stays 0 until it is set, so a row that is never given a rank reads as 0 and not as first.
     */
    private int rank;
    private String realName;
    private String avatarUrl;
    /**
     * Gender is a bare int; this class defines no meaning for its values.
     */
    private int gender;
    private String groupName;
    /**
     * Points are kept as text, as in the points history items, so they are shown as given and not
     * summed.
     */
    private String integral;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
