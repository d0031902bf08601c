/*
 * Serializable carrier for an attachment prompt: a URL, a timeout description, tips text and an
 * int count of valid times. Each value is stored and returned unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 附件提示对象
 */
public class AppsAttachmentPageVo implements Serializable {

    private String url;
    private String timeoutDesc;
    private String tips;
    /**
     * This is a plain int with no bounds check. It is 0 when never set.
     */
    private int validTimes;

    public String getTimeoutDesc() {
        return timeoutDesc;
    }

    public String getTips() {
        return tips;
    }

    public String getUrl() {
        return url;
    }

    public int getValidTimes() {
        return validTimes;
    }

    public void setTimeoutDesc(String timeoutDesc) {
        this.timeoutDesc = timeoutDesc;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValidTimes(int validTimes) {
        this.validTimes = validTimes;
    }

}
