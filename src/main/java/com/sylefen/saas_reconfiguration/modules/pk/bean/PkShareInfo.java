/*
 * Carries the pieces of a PK share as four strings: a title, body text, an image address and a QR
 * code address. They are set and read through plain accessors with no checks.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * PK分享信息
 */
public class PkShareInfo {

    private String title;
    private String content;
    private String imgUrl;
    private String qrCodeUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
