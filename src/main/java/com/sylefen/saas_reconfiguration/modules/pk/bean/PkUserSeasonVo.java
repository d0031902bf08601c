/*
 * Data holder that pairs a user's season info with that user's info and returns both references
 * exactly as they were set.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

public class PkUserSeasonVo {
	/**
	 * 赛季信息
	 */
	private PkSeasonVo seasonInfo;
	/**
	 * 用户信息
	 */
	private PkUserInfoVo userInfo;
	
	
	
	public PkSeasonVo getSeasonInfo() {
		return seasonInfo;
	}
	public PkUserInfoVo getUserInfo() {
		return userInfo;
	}
	public void setSeasonInfo(PkSeasonVo seasonInfo) {
		this.seasonInfo = seasonInfo;
	}
	public void setUserInfo(PkUserInfoVo userInfo) {
		this.userInfo = userInfo;
	}

}
