/*
 * Holds a sign-in summary: the time window, last update time, head counts and a rate, all as plain
 * serializable fields. Values are only stored and returned; no method derives one from another, so
 * the counts and the rate are only as consistent as the caller made them.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassSignStatisticsVo implements Serializable {

	/**
	 * 开始时间
	 */
	private long beginTime;

	/**
	 * 结束时间
	 */
	private long endTime;

	/**
	 * 最后更新时间
	 */
	private long lastUpdateTime;

	/**
	 * 迟到人数
	 */
	private int lateCount;

	/**
	 * 已签到人数
	 */
	private int signCount;

	/**
	 * 签到编号
	 */
	private long signId;

	/**
	 * 签到名称
	 */
	private String signName;

	/**
	 * 已签到比例
	 */
	private String signRate;

	/**
	 * 未签到人数
	 */
	private int unSignCount;

	/**
	 * 签到总人数
	 */
	private int userCount;

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public int getLateCount() {
		return lateCount;
	}

	public int getSignCount() {
		return signCount;
	}

	public long getSignId() {
		return signId;
	}

	public String getSignName() {
		return signName;
	}

	/**
	 * signRate is a String, not a number, so it holds whatever text the caller formatted, and it
	 * is not recomputed when signCount or userCount change.
	 */
	public String getSignRate() {
		return signRate;
	}

	public int getUnSignCount() {
		return unSignCount;
	}

	public int getUserCount() {
		return userCount;
	}

	/**
	 * beginTime, endTime and lastUpdateTime are longs taken as given; nothing checks that
	 * beginTime comes before endTime.
	 */
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setLateCount(int lateCount) {
		this.lateCount = lateCount;
	}

	public void setSignCount(int signCount) {
		this.signCount = signCount;
	}

	public void setSignId(long signId) {
		this.signId = signId;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}

	public void setSignRate(String signRate) {
		this.signRate = signRate;
	}

	public void setUnSignCount(int unSignCount) {
		this.unSignCount = unSignCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

}
