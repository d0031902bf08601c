/*
 * Serializable bean for one sign-in session: id, name, time window, head counts, a rate string and
 * a last-update time, with getters and setters that only copy fields. The counts and the rate are
 * stored as given; none is computed from the others.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 签到
 *
 */
public class SignDefineVo implements Serializable {

	/** 签到id */
	private Long id;

	/** 签到名称 */
	private String name;

	/** 签到开始时间 */
	private long beginTime;

	/** 签到结束时间 */
	private long endTime;

	/** 总人数 */
	private int totalCount;

	/** 迟到人数 */
	private int lateCount;

	/** 签到人数 */
	private int signCount;

	/** 未签到人数 */
	private int unSignCount;

	/** 签到率 */
	private String signInRate;

	/** 最近更新时间 */
	private long latestUpdateTime;

	/**
	 * Primitive long, so an unset time reads 0 rather than null.
	 */
	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	/**
	 * Long wrapper that may be null, unlike the primitive time and count fields.
	 */
	public Long getId() {
		return id;
	}

	public int getLateCount() {
		return lateCount;
	}

	public long getLatestUpdateTime() {
		return latestUpdateTime;
	}

	public String getName() {
		return name;
	}

	public int getSignCount() {
		return signCount;
	}

	/**
	 * Returned as the text stored; signCount and totalCount don't feed into it here.
	 */
	public String getSignInRate() {
		return signInRate;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getUnSignCount() {
		return unSignCount;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLateCount(int lateCount) {
		this.lateCount = lateCount;
	}

	public void setLatestUpdateTime(long latestUpdateTime) {
		this.latestUpdateTime = latestUpdateTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSignCount(int signCount) {
		this.signCount = signCount;
	}

	public void setSignInRate(String signInRate) {
		this.signInRate = signInRate;
	}

	/**
	 * No check ties totalCount to signCount plus unSignCount; each setter writes one field.
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setUnSignCount(int unSignCount) {
		this.unSignCount = unSignCount;
	}

}
