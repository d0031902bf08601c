/*
 * Serializable result written back after a round: the correct count, the score, the exam result
 * id, and the content and paper instance ids.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * @description: 保存本轮结果结果实体
 */
public class SavePassResultVo implements Serializable {

    /** 回答正确数,等于用户得分  */
    private int currCorrectNum;
    /** 得分  */
    private int currScore;
    /** 考试结果ID*/
    private long examResultId;
    /** 内容实例ID */
    private String questContentInstId;
    /** 试卷实例ID */
    private String questId;

    /**
     * The field note says the correct count equals the user's score. The class keeps them as two
     * separate ints and does not keep them in step.
     */
    public int getCurrCorrectNum() {
        return currCorrectNum;
    }

    public int getCurrScore() {
        return currScore;
    }

    /**
     * Primitive long, so an id that was never set reads as 0.
     */
    public long getExamResultId() {
        return examResultId;
    }

    public String getQuestContentInstId() {
        return questContentInstId;
    }

    public String getQuestId() {
        return questId;
    }

    public void setCurrCorrectNum(int currCorrectNum) {
        this.currCorrectNum = currCorrectNum;
    }

    public void setCurrScore(int currScore) {
        this.currScore = currScore;
    }

    public void setExamResultId(long examResultId) {
        this.examResultId = examResultId;
    }

    public void setQuestContentInstId(String questContentInstId) {
        this.questContentInstId = questContentInstId;
    }

    public void setQuestId(String questId) {
        this.questId = questId;
    }
}
