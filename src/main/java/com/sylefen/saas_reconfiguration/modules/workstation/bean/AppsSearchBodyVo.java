/*
 * Search criteria made of free text, a begin time and an end time as Strings, and a list of sender
 * user ids. It does not implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.util.List;

public class AppsSearchBodyVo {

    private String search;
    /**
     * Both times are plain Strings with no format or order enforced. An endTime earlier than
     * beginTime is stored as given.
     */
    private String beginTime;
    private String endTime;
    /**
     * The list is stored and returned as the same reference. It is null until set.
     */
    private List<Long> sendUserIds;
    
    public String getBeginTime() {
        return beginTime;
    }
    
    public String getEndTime() {
        return endTime;
    }
    
    public String getSearch() {
        return search;
    }
    
    public List<Long> getSendUserIds() {
        return sendUserIds;
    }
    
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    
    public void setSearch(String search) {
        this.search = search;
    }
    
    public void setSendUserIds(List<Long> sendUserIds) {
        this.sendUserIds = sendUserIds;
    }
    
    
    
}
