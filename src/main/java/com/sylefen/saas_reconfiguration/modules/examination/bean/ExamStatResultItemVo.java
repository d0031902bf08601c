/*
 * Serializable bean holding one name-and-score pair, so it can be put into an Intent.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

/**
 * 非考试统计结果中的一项: 名称与得分
 */
public class ExamStatResultItemVo implements Serializable {

    private String name;
    /**
     * The score is kept as text, as received, and not as a number.
     */
    private String score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
