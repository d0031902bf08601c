/*
 * Holds summary completion counts for one classification, plus an optional tip with a separate
 * display flag; it has only plain getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

public class TaskSummaryStatsVo implements Serializable {

    private String classifyName;
    private int classifyValue;
    /**
     * As with the per-task counts, nothing keeps completeUserCount at or below totalUserCount or
     * rules out a zero total.
     */
    private int completeUserCount;
    /**
     * isShowTip is an int flag stored apart from tip, so the flag and the text can disagree, and
     * reading one does not check the other.
     */
    private int isShowTip;
    private String tip;
    private int totalUserCount;

    public String getClassifyName() {
        return classifyName;
    }

    public int getClassifyValue() {
        return classifyValue;
    }

    public int getCompleteUserCount() {
        return completeUserCount;
    }

    public int getIsShowTip() {
        return isShowTip;
    }

    public String getTip() {
        return tip;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setClassifyValue(int classifyValue) {
        this.classifyValue = classifyValue;
    }

    public void setCompleteUserCount(int completeUserCount) {
        this.completeUserCount = completeUserCount;
    }

    public void setIsShowTip(int isShowTip) {
        this.isShowTip = isShowTip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }
}
