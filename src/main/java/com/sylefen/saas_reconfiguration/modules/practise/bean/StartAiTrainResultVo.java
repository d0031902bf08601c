/*
 * Describes one question inside a started AI training: its text, its id, the id of its answer
 * result, how many retries it has had and whether it has been answered. The two QUESTION_STATE_
 * constants give the values the state field takes.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;

/**
 * 开启AI培训结果Bean
 */

public class StartAiTrainResultVo implements Serializable {

    /**
     * The state field holds 1 for a question not yet answered and 2 for one already answered. Its
     * default of 0 matches neither constant.
     */
    public static final int QUESTION_STATE_UNFINISHED = 1;
    public static final int QUESTION_STATE_FINISH = 2;

    private String question;
    private long questionId;
    /**
     * This is the id that a later submission refers to; SubmitQuestionResultVo returns the same
     * kind of id.
     */
    private long questionResultId;
    //问答题中重试次数
    private int questionRetryCount;
    /**
     * 答题状态，分别为：
     * 1-未答题，
     * 2-已答完。
     */
    private int state;

    public String getQuestion() {
        return question;
    }

    public long getQuestionId() {
        return questionId;
    }

    public long getQuestionResultId() {
        return questionResultId;
    }

    public int getQuestionRetryCount() {
        return questionRetryCount;
    }

    public int getState() {
        return state;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setQuestionResultId(long questionResultId) {
        this.questionResultId = questionResultId;
    }

    public void setQuestionRetryCount(int questionRetryCount) {
        this.questionRetryCount = questionRetryCount;
    }

    public void setState(int state) {
        this.state = state;
    }
}
