/*
 * A Serializable holder for the single url string that the server returns.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * Answer to the upload-page request: the address where files for a form are uploaded.
 */
public class AppsAttachmentUploadVo implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
