/*
 * Carries a user id and a token together, exposing them only through read accessors.
 */
package com.sylefen.saas_reconfiguration.modules.zhiniao.bean;

/** The practice module's login: its user id and token. */
public class ZhiNiaoTokenVo {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
