/*
 * Holds six strings describing a user: id, nickname, level, the title code and name, and an avatar
 * address in the field avasterURL. It is Serializable with a fixed serialVersionUID and does no
 * validation.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;

public class UserVo implements Serializable {
	private static final long	serialVersionUID	= 7924164541210439365L;
	private String				avasterURL;
	/**
	 * Level is held as a String, so any numeric use needs parsing by the caller.
	 */
	private String				level;
	private String				nickName;
	/**
	 * The title code and title name are set separately, and nothing keeps the two consistent.
	 */
	private String				titleCode;
	private String				titleName;
	private String				userId;

	public String getAvasterURL() {
		return avasterURL;
	}

	public String getLevel() {
		return level;
	}

	public String getNickName() {
		return nickName;
	}

	public String getTitleCode() {
		return titleCode;
	}

	public String getTitleName() {
		return titleName;
	}

	public String getUserId() {
		return userId;
	}

	public void setAvasterURL(String avasterURL) {
		this.avasterURL = avasterURL;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTitleCode(String titleCode) {
		this.titleCode = titleCode;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
