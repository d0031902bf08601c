/*
 * Holds one enterprise's app-facing info (site code, numeric organisation id, name, login page
 * display name, coin name and icon, and logo link) in a serializable holder with direct getters
 * and setters.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**APP企业信息*/
public class NewOrgInfoVo implements Serializable {

    /**站点编码*/
    private String code;
    /**企业ID*/
    private long orgId;
    /**
     * Kept separately from appName; the two can hold different text, and nothing here keeps them
     * in step.
     */
    private String name;
    /**站点登录页显示名称*/
    private String appName;
    /**币的名称*/
    private String coinName;
    /**币的图标*/
    private String coinIcon;
    /**站点LOGO图*/
    private String logoUrl;

    public String getAppName() {
        return appName;
    }

    public String getCode() {
        return code;
    }

    public String getCoinIcon() {
        return coinIcon;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns 0 when setOrgId was never called, since the field is a primitive long with no null
     * state.
     */
    public long getOrgId() {
        return orgId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoinIcon(String coinIcon) {
        this.coinIcon = coinIcon;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
