/*
 * One ranking entry: an int rank, the score as a String, the submit id, and the user. It does not
 * implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

public class AppsRankInfoVo {

    private int       rank;
    /**
     * The score is text, not a number. Comparing two scores as Strings puts "10" before "9".
     */
    private String    score;
    private long      submitId;
    private UserInfoVo user;
    
    public int getRank() {
        return rank;
    }
    
    public String getScore() {
        return score;
    }
    
    public long getSubmitId() {
        return submitId;
    }
    
    public UserInfoVo getUser() {
        return user;
    }
    
    public void setRank(int rank) {
        this.rank = rank;
    }
    
    public void setScore(String score) {
        this.score = score;
    }
    
    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }
    
    public void setUser(UserInfoVo user) {
        this.user = user;
    }
    

}
