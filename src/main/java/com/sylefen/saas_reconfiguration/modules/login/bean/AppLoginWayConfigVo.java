/*
 * Pairs a login method code with its display name for one site, in a serializable holder whose
 * setters store the given strings unchanged and whose getters return them.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * 站点支持的登录方式。
 */
public class AppLoginWayConfigVo implements Serializable {

    /***登录方式编码*/
    private String loginWayCode;
    /***登录方式名称*/
    private String loginWayName;

    public String getLoginWayCode() {
        return loginWayCode;
    }

    public String getLoginWayName() {
        return loginWayName;
    }

    public void setLoginWayCode(String loginWayCode) {
        this.loginWayCode = loginWayCode;
    }

    public void setLoginWayName(String loginWayName) {
        this.loginWayName = loginWayName;
    }
}
