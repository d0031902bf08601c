/*
 * Bundles per-item exam statistics with an overall score and total score, both kept as strings, so
 * callers parse or format them; every field stays null until its setter runs.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;
import java.util.List;

public class ExamStatResultVo implements Serializable{
    private List<ExamStatResultItemVo> items;
    private String score;
    private String totalScore;

    public List<ExamStatResultItemVo> getItems() {
        return items;
    }

    public String getScore() {
        return score;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setItems(List<ExamStatResultItemVo> items) {
        this.items = items;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
}
