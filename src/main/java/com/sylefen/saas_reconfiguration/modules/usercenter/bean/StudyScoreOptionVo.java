/*
 * Read-only pair of a name and a value, both strings, getters only.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

/**
 * 学习记录-年份选项
 */
public class StudyScoreOptionVo {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
