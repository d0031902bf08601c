/*
 * Holds one record as plain mutable fields, with getters, setters and no checks: an int id, the
 * string userId, orgId and objectId, and an int state.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

/**
 * 本地记录的活动结果（用户、机构、活动 id 与状态），提交成功后存入记录库。
 */
public class RecordVo {

    private int id;
    private String userId;
    private String orgId;
    private String objectId;
    /***状态：2 已提交*/
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getState() {
        return state;
    }

    /**
     * Until set, state is 0, which differs from the submitted value 2.
     */
    public void setState(int state) {
        this.state = state;
    }
}
