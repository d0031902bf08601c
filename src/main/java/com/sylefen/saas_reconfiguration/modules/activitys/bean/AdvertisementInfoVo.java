/*
 * Carries the id, image, name and URL strings of one activity. These are four of ActivityInfoVo's
 * fields with the same names, but this class is not Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

public class AdvertisementInfoVo {
	private String	activityId;
	private String	activityImg;
	private String	activityName;
	private String	activityUrl;

	public String getActivityId() {
		return activityId;
	}

	public String getActivityImg() {
		return activityImg;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setActivityImg(String activityImg) {
		this.activityImg = activityImg;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
}
