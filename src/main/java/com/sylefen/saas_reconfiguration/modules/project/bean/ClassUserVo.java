/*
 * Holds one class member's details, the class-user id, user id, names, gender, avatar address and
 * join time, as a serializable bean with plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassUserVo implements Serializable {

	/**
	 * 用户头像
	 */
	private String avatarUrl;

	/**
	 * 班级用户编号
	 */
	private long classUserId;

	/**
	 * 性别
	 */
	private int gender;

	/**
	 * 加入时间
	 */
	private long joinTime;

	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * 真实姓名
	 */
	private String realName;

	/**
	 * 用户编号
	 */
	private long userId;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * classUserId and userId are two separate long ids; code that needs the user's own id must
	 * read getUserId, not this one.
	 */
	public long getClassUserId() {
		return classUserId;
	}

	public int getGender() {
		return gender;
	}

	public long getJoinTime() {
		return joinTime;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRealName() {
		return realName;
	}

	public long getUserId() {
		return userId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setClassUserId(long classUserId) {
		this.classUserId = classUserId;
	}

	/**
	 * gender is an int with no codes defined here, so any int is stored, and a never-set value
	 * reads as 0.
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setJoinTime(long joinTime) {
		this.joinTime = joinTime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}
