/*
 * Pairs the submitter's ranking entry with a surpass rate and an int isFinished value. Unlike
 * several sibling beans, it does not implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

public class AppsMyRankVo {
    /**
     * The surpass rate is kept as a String, so no number format or range is imposed here.
     */
    private String surpassRate;
    private AppsRankInfoVo submitUserRank;
    private int isFinished;
    
    public int getIsFinished() {
        return isFinished;
    }
    
    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    
    public String getSurpassRate() {
        return surpassRate;
    }
    
    public AppsRankInfoVo getSubmitUserRank() {
        return submitUserRank;
    }
    
    public void setSurpassRate(String surpassRate) {
        this.surpassRate = surpassRate;
    }
    
    public void setSubmitUserRank(AppsRankInfoVo submitUserRank) {
        this.submitUserRank = submitUserRank;
    }
    
    
}
