/*
 * Holds a user's group summary: group id, name, size, coin and integral figures, and the user's
 * own integral, medal count and study score, each kept as given by plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

/**
 * 个人组信息Vo
 *
 */
public class ClassGroupInfoVo {
	/**
	 * groupCoin is an int while groupCoinNum is a String; they are set independently, and neither
	 * is derived from the other.
	 */
	private int groupCoin;
	private String groupCoinNum;
	private long groupId;
	/**
	 * The integral and study-score values are kept as strings and returned as set, with no parsing
	 * or formatting here.
	 */
	private String groupIntegral;
	private String groupName;
	private String myIntegral;
	private int myMedalNum;
	private String myStudyScore;
	private int userCount;

	public int getGroupCoin() {
		return groupCoin;
	}

	public String getGroupCoinNum() {
		return groupCoinNum;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getGroupIntegral() {
		return groupIntegral;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getMyIntegral() {
		return myIntegral;
	}

	public int getMyMedalNum() {
		return myMedalNum;
	}

	public String getMyStudyScore() {
		return myStudyScore;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setGroupCoin(int groupCoin) {
		this.groupCoin = groupCoin;
	}

	public void setGroupCoinNum(String groupCoinNum) {
		this.groupCoinNum = groupCoinNum;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setGroupIntegral(String groupIntegral) {
		this.groupIntegral = groupIntegral;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setMyIntegral(String myIntegral) {
		this.myIntegral = myIntegral;
	}

	public void setMyMedalNum(int myMedalNum) {
		this.myMedalNum = myMedalNum;
	}

	public void setMyStudyScore(String myStudyScore) {
		this.myStudyScore = myStudyScore;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
}
