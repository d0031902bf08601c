/*
 * Serializable pair of exam paper name and total score, attached to a round's questions.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 考试信息
 */
public class QuestExamInfoVo implements Serializable {


    /** 试卷名称*/
    private String examName;
    /** 试卷总分*/
    private int totalScore;

    public String getExamName() {
        return examName;
    }

    /**
     * Primitive int, so a score that was never set reads as 0.
     */
    public int getTotalScore() {
        return totalScore;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
