/*
 * Holds one row of a group ranking: group id and name, the integral as text, and an int rank. The
 * rank is stored as set, and nothing here computes it from the integral or keeps ranks unique
 * across rows.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

/**
 * 组积分
 */
public class ClassIntegralGroupRankVo {

	private long groupId;
	private String groupName;
	private String integral;
	private int rank;

	public long getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getIntegral() {
		return integral;
	}

	public int getRank() {
		return rank;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
