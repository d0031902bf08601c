/*
 * Holds one question item inside CurrentQuestionEntity: content, id, index, isFinish, score and
 * type. It is Serializable because CurrentQuestionEntity holds it as a non-transient field, so
 * serializing the outer object also writes this one.
 */
package com.pingan.base.module.http.api.hrtps;

import java.io.Serializable;

public class ResultAnswerItemEntity implements Serializable {

    private String content;
    private int id;
    private int index;
    private int isFinish;
    /**
     * This is a double, so fractional scores such as 2.5 keep their fraction. It reads 0.0 when
     * never set.
     */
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
