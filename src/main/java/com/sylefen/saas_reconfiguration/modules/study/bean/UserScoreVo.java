/*
 * Holds one user's score figures as three strings: year, integral and course score.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

/**
 * 用户学分信息
 */
public class UserScoreVo {

    /**
     * All three fields are Strings, so nothing here parses them as numbers. Any arithmetic or
     * sorting needs the caller to convert them first.
     */
    private String year;
    private String integral;
    private String courseScore;

    public String getCourseScore() {
        return courseScore;
    }

    public String getIntegral() {
        return integral;
    }

    public String getYear() {
        return year;
    }

    public void setCourseScore(String courseScore) {
        this.courseScore = courseScore;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
