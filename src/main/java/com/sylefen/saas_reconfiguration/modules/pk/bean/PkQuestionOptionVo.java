/*
 * Holds one answer option of a PK question as a plain bean, with accessors for each field and one
 * derived check on the correct flag.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * PK题目选项; correct 由 PkQuestionHelper.setCorrectFlags 算出 (1 正确)
 */
public class PkQuestionOptionVo {

    private long id;
    private long questionId;
    private String content;
    private long qv;
    private int correct;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getQv() {
        return qv;
    }

    public void setQv(long qv) {
        this.qv = qv;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    /**
     * Only the value 1 counts as correct; 0, negative numbers and any other value all read as
     * false.
     */
    public boolean isCorrectAnswer() {
        return correct == 1;
    }
}
