/*
 * Holds a scan response as a String type plus an OtherParams with the remaining fields; both stay
 * null until set.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.bean;

/**
 * 二维码扫码返回数据
 */
public class QrCodeVo {

    private OtherParams params;
    private String type;

    public OtherParams getParams() {
        return params;
    }

    public String getType() {
        return type;
    }

    public void setParams(OtherParams params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }
}
