/*
 * Records how one player answered one question: the question id, the chosen option ids, the time
 * spent in milliseconds and the score awarded. It has the same first three fields as
 * PkSubmitQuestionVo, plus a score.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * <p> PK题目答案Vo  </p>
 *
 */

public class PkQuestionResultVo {


    /**
     * 具体题目信息id
     **/
    private long questionId;

    /**
     * 选择的答案
     **/
    private List<Long> selectedOptionIds;

    /**
     * 单个题目耗费时间 单位为毫秒 秒的千分之一
     **/
    private long usedTime;

    /**
     * 单个题目的分数
     **/
    private int score;

    public long getQuestionId() {
        return questionId;
    }

    public int getScore() {
        return score;
    }

    public List<Long> getSelectedOptionIds() {
        return selectedOptionIds;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Stores the given list itself; both an empty list and null are accepted.
     */
    public void setSelectedOptionIds(List<Long> selectedOptionIds) {
        this.selectedOptionIds = selectedOptionIds;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }
}
