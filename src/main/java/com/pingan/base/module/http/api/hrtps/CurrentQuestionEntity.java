/*
 * Holds the state returned when an exam begins: answer and result ids, exam id, remaining time,
 * start time, a counter and the current question item. It implements Serializable so it can pass
 * through Java serialization together with its nested ResultAnswerItemEntity.
 */
package com.pingan.base.module.http.api.hrtps;

import java.io.Serializable;

public class CurrentQuestionEntity implements Serializable {

    /**
     * This is an int, so it reads 0 when never set. CommitQuestionAndNextQuestion and
     * ForceCommitQuestion also take answerId as an int.
     */
    private int answerId;
    private String evaluateResultId;
    private String examId;
    private String first;
    private int remainingTime;
    private String startTime;
    /**
     * This field's type must stay Serializable as well, or serializing the outer object throws
     * NotSerializableException.
     */
    private ResultAnswerItemEntity resultAnswerItem;
    private int count;

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getEvaluateResultId() {
        return evaluateResultId;
    }

    public void setEvaluateResultId(String evaluateResultId) {
        this.evaluateResultId = evaluateResultId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public ResultAnswerItemEntity getResultAnswerItem() {
        return resultAnswerItem;
    }

    public void setResultAnswerItem(ResultAnswerItemEntity resultAnswerItem) {
        this.resultAnswerItem = resultAnswerItem;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
