/*
 * Holds the service usage protocol link and the privacy protocol link as two independent strings;
 * each stays null until its setter runs, and nothing here checks that a value is a well-formed
 * link.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

/**使用协议与隐私协议*/
public class AppUsingProtocolVo {
    /**服务使用协议跳转地址*/
    private String serviceUsageProtocolUrl;
    /**隐私协议链接地址*/
    private String privacyProtocolUrl;

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public String getServiceUsageProtocolUrl() {
        return serviceUsageProtocolUrl;
    }

    public void setPrivacyProtocolUrl(String privacyProtocolUrl) {
        this.privacyProtocolUrl = privacyProtocolUrl;
    }

    public void setServiceUsageProtocolUrl(String serviceUsageProtocolUrl) {
        this.serviceUsageProtocolUrl = serviceUsageProtocolUrl;
    }
}
