/*
 * Carries one ranked participant of an assessment (identity, display data, rank, score and pass
 * count) as a serializable bean whose setters store their arguments unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * Description: 测评排名VO
 */
public class AssessRankVo implements Serializable {
    /**
     * Held apart from userId; the two are set independently and nothing here ties one to the
     * other.
     */
    private long assessUserId;
    private String avatarUrl; //头像
    /**
     * Gender is a bare int with no mapping in this class; its codes come from whoever fills the
     * bean.
     */
    private int gender;
    private int passCount;//	挑战成功次数
    private int rank; //排名
    private String realName; //真实姓名
    /**
     * Score is text, so sorting or comparing by it needs parsing by the caller; rank is stored on
     * its own and is not computed from the score here.
     */
    private String score; //得分
    private long userId; // 用户ID
    private String userName; //用户名

    public long getAssessUserId() {
        return assessUserId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getPassCount() {
        return passCount;
    }

    public int getRank() {
        return rank;
    }

    public String getRealName() {
        return realName;
    }

    public String getScore() {
        return score;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAssessUserId(long assessUserId) {
        this.assessUserId = assessUserId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
