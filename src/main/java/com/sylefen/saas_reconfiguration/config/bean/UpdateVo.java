/*
 * Holds the update check result in private fields that have getters only, so nothing in this class
 * sets them.
 */
package com.sylefen.saas_reconfiguration.config.bean;

/**
 * The answer of the update check: whether a newer version exists, how important it is (999
 * forced, 1 suggested) and where to get it.
 */
public class UpdateVo {
    private boolean hasNewVersion;
    private int important;
    private String versionName;
    private String description;
    private String downloadURL;

    /**
     * The getter keeps the field's whole name after is, which gives isHasNewVersion.
     */
    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public int getImportant() {
        return important;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
