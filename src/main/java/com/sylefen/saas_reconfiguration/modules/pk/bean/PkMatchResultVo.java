/*
 * Reports the outcome of a single match: both players' profiles, both players' match results, and
 * the button flags for the result page. The my and other fields share types, so the class itself
 * does not tell the two sides apart, and callers must fill them consistently.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p> 单次 PK 结果Vo </p>
 *
 */
public class PkMatchResultVo {

    /**
     * 我的个人信息
     **/
    private PkUserInfoVo myUserInfo;

    /**
     * 对方的个人信息
     **/
    private PkUserInfoVo otherUserInfo;

    /**
     * 我的PK的结果信息
     **/
    private PkMatchUserResultVo myResult;

    /**
     * 对方的PK的结果信息
     **/
    private PkMatchUserResultVo otherResult;

    /**
     * 单次 PK 结果页权限Vo（是否展示分享按钮和再来一局按钮）
     **/
    private PkMatchAuthVo authVo;

    public PkMatchAuthVo getAuthVo() {
        return authVo;
    }

    public PkMatchUserResultVo getMyResult() {
        return myResult;
    }

    public PkUserInfoVo getMyUserInfo() {
        return myUserInfo;
    }

    public PkMatchUserResultVo getOtherResult() {
        return otherResult;
    }

    public PkUserInfoVo getOtherUserInfo() {
        return otherUserInfo;
    }

    /**
     * authVo stays null if never set; once present, its flags default to 0.
     */
    public void setAuthVo(PkMatchAuthVo authVo) {
        this.authVo = authVo;
    }

    public void setMyResult(PkMatchUserResultVo myResult) {
        this.myResult = myResult;
    }

    public void setMyUserInfo(PkUserInfoVo myUserInfo) {
        this.myUserInfo = myUserInfo;
    }

    public void setOtherResult(PkMatchUserResultVo otherResult) {
        this.otherResult = otherResult;
    }

    public void setOtherUserInfo(PkUserInfoVo otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
    }
}
