/*
 * Describes one group member: user id and names, department, avatar, gender, integral and leader
 * information, all stored as given by plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

/**
 * 分组用户Vo
 *
 */
public class ClassGroupUserVo {
	private String avatarUrl;
	private String deptName;
	/**
	 * gender and leaderFlag are ints whose values are not defined in this class, and any value is
	 * accepted.
	 */
	private int gender;
	/**
	 * The integral is held as text and is not parsed here.
	 */
	private String integral;
	private int leaderFlag;
	/**
	 * leaderName is a separate string that is not derived from leaderFlag, so the two can
	 * disagree.
	 */
	private String leaderName;
	private String realName;
	private long userId;
	private String userName;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getDeptName() {
		return deptName;
	}

	public int getGender() {
		return gender;
	}

	public String getIntegral() {
		return integral;
	}

	public int getLeaderFlag() {
		return leaderFlag;
	}

	public String getLeaderName() {
		return leaderName;
	}

	public String getRealName() {
		return realName;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setLeaderFlag(int leaderFlag) {
		this.leaderFlag = leaderFlag;
	}

	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
