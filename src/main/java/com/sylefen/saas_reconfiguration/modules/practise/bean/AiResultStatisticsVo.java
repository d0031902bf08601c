/*
 * Carries one user's entry in the result statistics of an AI training: who the user is (id, real
 * name, avatar, gender), which result and training the entry belongs to, the score in three forms
 * (number, level code, text), a rank and a comment. The class only stores values through getter
 * and setter pairs; it computes nothing itself.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;

/**
 * AI培训 统计结果
 */

public class AiResultStatisticsVo implements Serializable {
    private long aiTrainId;
    private String avatarUrl;
    private String comment;
    private int gender;
    /**
     * This is a plain int that defaults to 0, so an entry whose rank was never set reads as rank
     * 0, not as "no rank".
     */
    private int rankNo;
    private String realName;
    private long resultId;
    /**
     * The score, scoreLevel and scoreStr setters are independent; none of them updates the others.
     * Code that changes one must set the other two itself, or the three can disagree.
     */
    private int score;
    /**
     * This is an int level code, while scoreStr carries a text form; this class never converts one
     * into the other.
     */
    private int scoreLevel;
    private String scoreStr;
    private long userId;

    public long getAiTrainId() {
        return aiTrainId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getComment() {
        return comment;
    }

    public int getGender() {
        return gender;
    }

    public int getRankNo() {
        return rankNo;
    }

    public String getRealName() {
        return realName;
    }

    public long getResultId() {
        return resultId;
    }

    public int getScore() {
        return score;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public String getScoreStr() {
        return scoreStr;
    }

    public long getUserId() {
        return userId;
    }

    public void setAiTrainId(long aiTrainId) {
        this.aiTrainId = aiTrainId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setResultId(long resultId) {
        this.resultId = resultId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public void setScoreStr(String scoreStr) {
        this.scoreStr = scoreStr;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
