/*
 * Carries one answer as sent by the client: the question id, the chosen option ids and the time
 * spent in milliseconds. It has no score field; PkQuestionResultVo adds that.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * <p> PK题目答案Vo，用来提交  </p>
 *
 */

public class PkSubmitQuestionVo {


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

    public long getQuestionId() {
        return questionId;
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

    /**
     * The list is stored as passed, so a null list or duplicate ids reach the receiver unchanged.
     */
    public void setSelectedOptionIds(List<Long> selectedOptionIds) {
        this.selectedOptionIds = selectedOptionIds;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

}
