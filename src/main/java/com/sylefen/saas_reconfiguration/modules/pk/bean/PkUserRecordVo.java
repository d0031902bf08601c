/*
 * Plain data holder for one user's PK record: rank, total PK count, win count, level info and a
 * nested user-info object whose type is PkUserRecordVo itself. It has no logic, and each field is
 * read and written only through its getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

public class PkUserRecordVo {
	/**
	 * 排名
	 */
	private int rank;
	/**
	 * PK参与总次数
	 */
	private int totalNum;
	/**
	 * PK胜利次数
	 */
	private int winNum;
	/**
	 * 等级信息
	 */
	private PkLevelVo lvInfo;
	/**
	 * 用户信息
	 */
	private PkUserRecordVo userInfo;
	
	
	
	public PkLevelVo getLvInfo() {
		return lvInfo;
	}
	public int getRank() {
		return rank;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public PkUserRecordVo getUserInfo() {
		return userInfo;
	}
	public int getWinNum() {
		return winNum;
	}
	public void setLvInfo(PkLevelVo lvInfo) {
		this.lvInfo = lvInfo;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public void setUserInfo(PkUserRecordVo userInfo) {
		this.userInfo = userInfo;
	}
	public void setWinNum(int winNum) {
		this.winNum = winNum;
	}

}
