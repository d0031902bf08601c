/*
 * Holds twelve properties of one activity as a mutable bean, and each private field has a plain
 * getter and setter with no checks or derived values. It is Serializable, and
 * ObjectRelateActivityVo keeps a list of these under one entered object.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape, and adding,
 * removing or retyping a field changes it.
 */
public class ActivityInfoVo implements Serializable {
	private String		activityId;
	private String		activityImg;
	private String		activityName;
	private String		activityObjId;
	/**
	 * Both stage and state are ints that stay 0 until set, so an unset value reads the same as a
	 * stored 0.
	 */
	private int			activityStage;
	private int			activityState;
	private String		activityType;
	private String		activityUrl;
	/**
	 * The three times are longs that stay 0 until set, and the setters do not check that beginTime
	 * comes before endTime.
	 */
	private long		attendTime;
	private long		beginTime;
	private long		endTime;
	/**
	 * It is an int rather than a boolean, so the bean keeps whatever number is set.
	 */
	private int			isPassed;

	public String getActivityId() {
		return activityId;
	}

	public String getActivityImg() {
		return activityImg;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityObjId() {
		return activityObjId;
	}

	public int getActivityStage() {
		return activityStage;
	}

	public int getActivityState() {
		return activityState;
	}

	public String getActivityType() {
		return activityType;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public long getAttendTime() {
		return attendTime;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getIsPassed() {
		return isPassed;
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

	public void setActivityObjId(String activityObjId) {
		this.activityObjId = activityObjId;
	}

	public void setActivityStage(int activityStage) {
		this.activityStage = activityStage;
	}

	public void setActivityState(int activityState) {
		this.activityState = activityState;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public void setAttendTime(long attendTime) {
		this.attendTime = attendTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setIsPassed(int isPassed) {
		this.isPassed = isPassed;
	}
}
