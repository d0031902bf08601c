/*
 * Holds one user's sign-in record, the user id, two names, a state code and a time, as a
 * serializable bean with plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassSignUserVo implements Serializable {

	/**
	 * 用户昵称
	 */
	private String nickName;

	/**
	 * 用户真实姓名
	 */
	private String realName;

	/**
	 * 签到状态
	 */
	private int signState;

	/**
	 * 签到时间
	 */
	private long signTime;

	/**
	 * 用户编号
	 */
	private long userId;

	public String getNickName() {
		return nickName;
	}

	public String getRealName() {
		return realName;
	}

	public int getSignState() {
		return signState;
	}

	public long getSignTime() {
		return signTime;
	}

	public long getUserId() {
		return userId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * signState is an int with no codes or checks defined in this class, and signTime is a long
	 * whose unit this class does not fix; both read 0 until set.
	 */
	public void setSignState(int signState) {
		this.signState = signState;
	}

	public void setSignTime(long signTime) {
		this.signTime = signTime;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}
