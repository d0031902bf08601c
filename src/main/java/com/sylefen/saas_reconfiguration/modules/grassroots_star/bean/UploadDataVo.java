/*
 * Upload body that has setters only, so its values are put in field by field before it is sent.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import java.util.List;

/**
 * Body of an uploaded grassroots resource: its texts, file and icon URLs and chosen categories.
 */
public class UploadDataVo {
    private String title;
    private String minDescription;
    private String description;
    private String resUrl;
    private String smallIcon;
    /**
     * The list is stored as given and not copied, so later changes to the caller's list also show
     * here.
     */
    private List<String> classifyIds;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMinDescription(String minDescription) {
        this.minDescription = minDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setClassifyIds(List<String> classifyIds) {
        this.classifyIds = classifyIds;
    }
}
