/*
 * Carries the data for one advertised activity: two numeric ids, plus image, name, type and link
 * strings, held in a serializable object with plain getters and setters and no logic between them.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

public class AdvertisementInfoBean implements Serializable {
    /**
     * Fixed at 1L so the JVM does not derive a version from the field layout; data serialized
     * before a field was added still reads back, with the new field left at its default.
     */
    private static final long serialVersionUID = 1L;
    private long activityId;
    private String activityImg;
    private String activityName;
    private String activityType;
    private String activityUrl;
    private long objectId;

    public long getActivityId() {
        return activityId;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }
}
