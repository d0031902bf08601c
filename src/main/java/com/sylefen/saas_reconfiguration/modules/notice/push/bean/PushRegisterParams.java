/*
 * Parameter bean for registering a third-party push id with the backend. It holds the platform,
 * app version and build number, device OS version and registration id. It also holds spi-prefixed
 * app id, app key, SDK version and vendor code. Every field is a String that starts null; nothing
 * here fills or checks it, so callers must set each value they need.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

/**
 * @Description: 第三方推送ID向后台注册接口参数类
 */
public class PushRegisterParams {

    private String platform;

    private String appVersion;
    private String appBuildNo;
    private String deviceOSVersion;
    /**
     * Matches TargetDeviceVo.regId, which pairs the same id with a vendor code.
     */
    private String regId;

    private String spiAppId;
    private String spiAppKey;
    private String spiSDKVersion;
    /**
     * Matches TargetDeviceVo.spiVendorCode.
     */
    private String spiVendorCode;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppBuildNo() {
        return appBuildNo;
    }

    public void setAppBuildNo(String appBuildNo) {
        this.appBuildNo = appBuildNo;
    }

    public String getDeviceOSVersion() {
        return deviceOSVersion;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getSpiAppId() {
        return spiAppId;
    }

    public void setSpiAppId(String spiAppId) {
        this.spiAppId = spiAppId;
    }

    public String getSpiAppKey() {
        return spiAppKey;
    }

    public void setSpiAppKey(String spiAppKey) {
        this.spiAppKey = spiAppKey;
    }

    public String getSpiSDKVersion() {
        return spiSDKVersion;
    }

    public void setSpiSDKVersion(String spiSDKVersion) {
        this.spiSDKVersion = spiSDKVersion;
    }

    public String getSpiVendorCode() {
        return spiVendorCode;
    }

    public void setSpiVendorCode(String spiVendorCode) {
        this.spiVendorCode = spiVendorCode;
    }
}
