/*
 * Pairs a registration method code with its display name for one site; both fields start null and
 * are set only through the setters, which store the given strings unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * 站点支持的注册方式。
 */
public class AppRegisterWayConfigVo implements Serializable {

    /**注册方式编码*/
    private String registerWayCode;
    /**注册方式名称*/
    private String registerWayName;

    public String getRegisterWayCode() {
        return registerWayCode;
    }

    public String getRegisterWayName() {
        return registerWayName;
    }

    public void setRegisterWayCode(String registerWayCode) {
        this.registerWayCode = registerWayCode;
    }

    public void setRegisterWayName(String registerWayName) {
        this.registerWayName = registerWayName;
    }
}
