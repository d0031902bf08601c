/*
 * Groups what the PK home page returns: a version-support flag, plus a season object and a
 * user-info object for both the current and the previous season. Each pair is set independently,
 * so a current season may sit beside a null last season, and the getters return the stored
 * references unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p> PK 主页Vo </p>
 *
 */
public class PkIndexVo {
    /**
     * 当前是否支持该版本的pk
     **/
    private int isSupportAppVer;

    /**
     * 当前赛季Vo
     **/
    private PkSeasonVo seasonInfo;

    /**
     * 当前个人信息Vo
     **/
    private PkUserInfoVo userInfo;

    /**
     * 上赛季赛季Vo
     **/
    private PkSeasonVo lastSeasonInfo;

    /**
     * 上赛季个人信息Vo
     **/
    private PkUserInfoVo lastUserInfo;


    /**
     * An int flag, not a boolean; it reads 0 until set, and this class does not define which value
     * means supported.
     */
    public int getIsSupportAppVer() {
        return isSupportAppVer;
    }

    public PkSeasonVo getLastSeasonInfo() {
        return lastSeasonInfo;
    }

    public PkUserInfoVo getLastUserInfo() {
        return lastUserInfo;
    }

    public PkSeasonVo getSeasonInfo() {
        return seasonInfo;
    }

    public PkUserInfoVo getUserInfo() {
        return userInfo;
    }

    public void setIsSupportAppVer(int isSupportAppVer) {
        this.isSupportAppVer = isSupportAppVer;
    }

    public void setLastSeasonInfo(PkSeasonVo lastSeasonInfo) {
        this.lastSeasonInfo = lastSeasonInfo;
    }

    public void setLastUserInfo(PkUserInfoVo lastUserInfo) {
        this.lastUserInfo = lastUserInfo;
    }

    public void setSeasonInfo(PkSeasonVo seasonInfo) {
        this.seasonInfo = seasonInfo;
    }

    public void setUserInfo(PkUserInfoVo userInfo) {
        this.userInfo = userInfo;
    }
}
