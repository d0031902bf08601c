/*
 * Holds four remark strings, two for groups and two for users, each set and read on its own. All
 * start null, and nothing fills a second remark from the first.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

public class ClassRankRemarkVo {

    private String groupRemark;
    private String groupRemark2;
    private String userRemark;
    private String userRemark2;

    public String getGroupRemark() {
        return groupRemark;
    }

    public String getGroupRemark2() {
        return groupRemark2;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public String getUserRemark2() {
        return userRemark2;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    public void setGroupRemark2(String groupRemark2) {
        this.groupRemark2 = groupRemark2;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public void setUserRemark2(String userRemark2) {
        this.userRemark2 = userRemark2;
    }

}
