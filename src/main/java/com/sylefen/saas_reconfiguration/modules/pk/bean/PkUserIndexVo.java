/*
 * Pairs a user's PK profile with their record for the current season. Both are plain references
 * that stay null until set, and they are not checked against each other.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p> Pk用户Vo </p>
 *
 */
public class PkUserIndexVo {

    /**
     * 当前用户信息
     **/
    private PkUserInfoVo userInfo;

    /**
     * 当前用户赛季记录Vo
     **/
    private PkUserSeasonVo currSeasonRecord;

    public PkUserSeasonVo getCurrSeasonRecord() {
        return currSeasonRecord;
    }

    public PkUserInfoVo getUserInfo() {
        return userInfo;
    }

    public void setCurrSeasonRecord(PkUserSeasonVo currSeasonRecord) {
        this.currSeasonRecord = currSeasonRecord;
    }

    public void setUserInfo(PkUserInfoVo userInfo) {
        this.userInfo = userInfo;
    }
}
