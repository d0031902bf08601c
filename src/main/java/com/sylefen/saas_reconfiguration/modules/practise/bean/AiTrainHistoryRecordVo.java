/*
 * Records one past AI training result for a user: the training, result and user ids, the average
 * score per dimension as DimeResultVo entries, the overall average with its level code and its
 * text form, and the submit time. It is a plain holder with getter and setter pairs and no derived
 * values.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * AI培训历史记录
 */

public class AiTrainHistoryRecordVo implements Serializable {
    /**
     * The three long ids default to 0 when never set; nothing here checks that they refer to the
     * same training run.
     */
    private long aiTrainId;
    //各个维度平均分数
    private List<DimeResultVo> dimeResults;
    /**
     * A single value names this record's result; several records for the same aiTrainId and userId
     * differ by resultId and submitTime.
     */
    private long resultId;
    //平均分
    private int score;
    //平均分等级（S/A/B/C/D）
    private int scoreLevel;
    //平均分等级描述（S/A/B/C/D）
    private String scoreStr;
    //对应结果的提交时间
    private long submitTime;
    private long userId;

    public long getAiTrainId() {
        return aiTrainId;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this record's dimension
     * results.
     */
    public List<DimeResultVo> getDimeResults() {
        return dimeResults;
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

    public long getSubmitTime() {
        return submitTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setAiTrainId(long aiTrainId) {
        this.aiTrainId = aiTrainId;
    }

    public void setDimeResults(List<DimeResultVo> dimeResults) {
        this.dimeResults = dimeResults;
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

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
