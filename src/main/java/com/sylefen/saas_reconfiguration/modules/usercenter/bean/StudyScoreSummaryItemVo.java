/*
 * Read-only entry of three strings: a name, its value and a goal score. Nothing here parses them
 * as numbers.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

/**
 * 学习记录-积分小结中的一项
 */
public class StudyScoreSummaryItemVo {

    private String name;
    private String value;
    private String goalScore;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getGoalScore() {
        return goalScore;
    }
}
