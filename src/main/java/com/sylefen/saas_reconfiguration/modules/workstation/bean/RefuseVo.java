/*
 * Unlike the other beans here, this does not implement Serializable; it only carries one content
 * string.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * Body of a refused submission: the reason given.
 */
public class RefuseVo {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
