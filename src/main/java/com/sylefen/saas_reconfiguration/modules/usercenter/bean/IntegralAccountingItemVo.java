/*
 * Holds one points event with its name, description, amount of change and time as a plain bean
 * with no logic; unlike most beans in this package it does not implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

public class IntegralAccountingItemVo {

	private String eventDesc;// 积分事件描述
	private String eventName;// 积分事件名称
	/**
	 * A float, so fractional points are kept, subject to float rounding.
	 */
	private float eventScore;// 积分变化
	private long lastestEventDate;// 积分变化时刻

	public String getEventDesc() {
		return eventDesc;
	}

	public String getEventName() {
		return eventName;
	}

	public float getEventScore() {
		return eventScore;
	}

	public long getLastestEventDate() {
		return lastestEventDate;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventScore(float eventScore) {
		this.eventScore = eventScore;
	}

	public void setLastestEventDate(long lastestEventDate) {
		this.lastestEventDate = lastestEventDate;
	}

}
