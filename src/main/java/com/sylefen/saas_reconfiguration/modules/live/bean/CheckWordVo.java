/*
 * Request body the caller fills through its setter before sending; unlike the read-only beans it
 * is not Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

/**
 * Body of the sensitive-word check: the text to check.
 */
public class CheckWordVo {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
