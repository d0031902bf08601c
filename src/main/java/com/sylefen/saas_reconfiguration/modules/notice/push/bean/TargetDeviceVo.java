/*
 * Pairs a push registration id with a vendor code, and QueryMsgParamVo holds a list of them. The
 * no-argument constructor leaves both fields null; the two-argument one sets both.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

/**
 * @Description: 设备信息VO
 */
public class TargetDeviceVo {
    private String regId;
    private String spiVendorCode;

    public TargetDeviceVo() {

    }

    public TargetDeviceVo(String regId, String spiVendorCode) {
        this.regId = regId;
        this.spiVendorCode = spiVendorCode;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getSpiVendorCode() {
        return spiVendorCode;
    }

    public void setSpiVendorCode(String spiVendorCode) {
        this.spiVendorCode = spiVendorCode;
    }
}
