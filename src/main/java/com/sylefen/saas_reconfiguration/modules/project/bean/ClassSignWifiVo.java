/*
 * Describes one sign-in setup: its class, scheme, time window, allowed delay, time state and a
 * list of MAC entries, as a serializable bean with plain getters and setters. The MAC list is held
 * by reference, so whoever sets it and whoever reads it share the same list object.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;
import java.util.List;

public class ClassSignWifiVo implements Serializable {

	/**
	 * Only two time-state codes are defined, 1 and 2; timeState starts at 0, which matches
	 * neither, and its setter accepts any int.
	 */
	public static final int TIME_STATE_NOT_START = 1;

	public static final int TIME_STATE_ING = 2;

	/**
	 * 开始时间
	 */
	private long beginTime;

	/**
	 * 班级编号
	 */
	private long classId;

	/**
	 * 班级名称
	 */
	private String className;

	/**
	 * 结束时间
	 */
	private long endTime;

	/**
	 * MAC地址
	 */
	private List<ClassSignMacVo> macList;

	/**
	 * 模板编号
	 */
	private long schemeId;

	/**
	 * 模板名称
	 */
	private String schemeName;

	/**
	 * 可延迟签到时长
	 */
	private long secondLimit;

	/**
	 * 签到编号
	 */
	private long signId;

	/**
	 * 签到名称
	 */
	private String signName;

	/**
	 * 时间状态
	 */
	private int timeState;

	public long getBeginTime() {
		return beginTime;
	}

	public long getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public long getEndTime() {
		return endTime;
	}

	/**
	 * Returns the stored list itself, or null if setMacList was never called, so callers must
	 * handle null, and any change they make to the list is seen by this object.
	 */
	public List<ClassSignMacVo> getMacList() {
		return macList;
	}

	public long getSchemeId() {
		return schemeId;
	}

	public String getSchemeName() {
		return schemeName;
	}

	public long getSecondLimit() {
		return secondLimit;
	}

	public long getSignId() {
		return signId;
	}

	public String getSignName() {
		return signName;
	}

	public int getTimeState() {
		return timeState;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setClassId(long classId) {
		this.classId = classId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setMacList(List<ClassSignMacVo> macList) {
		this.macList = macList;
	}

	public void setSchemeId(long schemeId) {
		this.schemeId = schemeId;
	}

	public void setSchemeName(String schemeName) {
		this.schemeName = schemeName;
	}

	public void setSecondLimit(long secondLimit) {
		this.secondLimit = secondLimit;
	}

	public void setSignId(long signId) {
		this.signId = signId;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}

	public void setTimeState(int timeState) {
		this.timeState = timeState;
	}

}
