/*
 * Read-only record of a login answer, holding the user's identity fields, organisation data and
 * four separate tokens; only getters exist, so every value comes from whatever builds the object,
 * and unset numbers read as 0.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * 登录接口返回的用户信息与令牌，由 UserPrefs.saveLoginResponse 解析并保存。
 */
public class LoginResultVo implements Serializable {

    private String accessToken;
    private long userId;
    private String uuid;
    private String username;
    private String realName;
    private String nickname;
    private String avatar;
    /**
     * An int code kept as received; no mapping to a label happens here.
     */
    private int gender;
    private String mobile;
    /**
     * Each token field is stored as received; none is derived from another or from accessToken
     * here.
     */
    private String schoMPAccessToken;
    private String rongCloudToken;
    private String authToken;
    /***用户所属服务代码*/
    private String svcCode;
    /***用户所属机构 id*/
    private long orgId;

    public String getAccessToken() {
        return accessToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSchoMPAccessToken() {
        return schoMPAccessToken;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getSvcCode() {
        return svcCode;
    }

    public long getOrgId() {
        return orgId;
    }
}
