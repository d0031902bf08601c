/*
 * Reports the outcome of one answer submission: the questionResultId it concerns and whether the
 * submission succeeded or failed.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;

/**
 * 提交回答结果Vo
 */

public class SubmitQuestionResultVo implements Serializable {
    //提交回答结果状态
    public static final int SUBMIT_STATE_SUCCESS = 1;
    public static final int SUBMIT_STATE_FAIL = 2;

    private long questionResultId;
    /**
     * Holds one of the SUBMIT_STATE_ constants, 1 for success and 2 for failure. The int default
     * of 0 means neither.
     */
    private int resultState;

    public long getQuestionResultId() {
        return questionResultId;
    }

    public int getResultState() {
        return resultState;
    }

    public void setQuestionResultId(long questionResultId) {
        this.questionResultId = questionResultId;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }
}
