/*
 * Read-only pair of a name and a value, both strings, with getters only.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

/**
 * 学习记录-积分筛选项
 */
public class StudyScoreFilterItemVo {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
