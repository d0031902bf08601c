/*
 * Describes the question returned after an answer is submitted: its content, id, index, type,
 * score, an isFinish value and leaveTime. It mirrors ResultAnswerItemEntity field for field, adds
 * leaveTime, and is Serializable for Java serialization.
 */
package com.pingan.base.module.http.api.hrtps;

import java.io.Serializable;

public class NextQuestionEntity implements Serializable {

    private String content;
    private int id;
    private int index;
    /**
     * This is stored as an int rather than a boolean, so callers compare numbers. It defaults to 0
     * when never set.
     */
    private int isFinish;
    private int leaveTime;
    private double score;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(int leaveTime) {
        this.leaveTime = leaveTime;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
