/*
 * Holds one dimension's result: its code, its display name, a numeric score and a level code from
 * 1 (S) to 5 (D). It is a plain holder that stores and returns these values without checking them.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;

/**
 * 维度Bean
 */

public class DimeResultVo implements Serializable {
    /**
     * dimeCode：维度对应编码
     * dimeName：维度名
     * score：分数
     * scoreLevel：分数等级（S/A/B/C/D对应1~5）
     */
    private String dimeCode;
    private String dimeName;
    /**
     * The score and the level are set separately; neither setter derives one from the other.
     */
    private int score;
    /**
     * This is 0 until it is set, and 0 is not a valid level in the 1 to 5 range.
     */
    private int scoreLevel;

    public String getDimeCode() {
        return dimeCode;
    }

    public String getDimeName() {
        return dimeName;
    }

    public int getScore() {
        return score;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public void setDimeCode(String dimeCode) {
        this.dimeCode = dimeCode;
    }

    public void setDimeName(String dimeName) {
        this.dimeName = dimeName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }
}
