/*
 * Serializable user bean holding teacher, title, identity, sex, name, avatar and level values
 * behind plain getters and setters. The only derived answers are isCircleExpert, true when
 * userIdentity is 2, and isFemale, true when sex equals SEX_FEMALE; no other logic reads or
 * changes the fields.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

public class User implements Serializable{

	/**
	 * Fixed stream id; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 7924164541210439365L;
	
	private long teacherId;
	//职称Code
	private String titleCode;
	//职称名字
	private String titleName;
	private String userId;

	private String remark;
	
	
	/**
	 * The three sex codes below are what getSex and isFemale compare against; sex starts at 0, so
	 * an unset user reads as SEX_UNKNOWN.
	 */
	public static final int SEX_UNKNOWN = 0;
	public static final int SEX_MALE = 1;
	public static final int SEX_FEMALE = 2;
	private int sex;
	/**
	 * Compared only in isCircleExpert, where the value 2 means true; the int default 0 yields
	 * false.
	 */
	private int userIdentity;
	
	/**
	 * 是圈子专家
	 */
	public boolean isCircleExpert(){
		return userIdentity == 2;
	}
	
	
	public String getAvasterURL() {
		return avasterURL;
	}

	public String getLevel() {
		return level;
	}

	private String nickName; 
	//真实姓名
	private String realName;
	//用户头像路径
	private String avasterURL;
	
	//等级
	private String level;


	public void setLevel(String level) {
		this.level = level;
	}

	public long getTeacherId() {
		return teacherId;
	}


	public void setTeacherId(long teacherId) {
		this.teacherId = teacherId;
	}


	public String getTitleCode() {
		return titleCode;
	}


	public void setTitleCode(String titleCode) {
		this.titleCode = titleCode;
	}


	public String getTitleName() {
		return titleName;
	}


	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}


	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	public String getRemark() {
		return remark;
	}


	public int getSex() {
		return sex;
	}


	/**
	 * Only the value 2 counts; SEX_UNKNOWN (0) and SEX_MALE (1) both return false, so false does
	 * not imply male.
	 */
	public boolean isFemale() {
		return sex == SEX_FEMALE;
	}

	public int getUserIdentity() {
		return userIdentity;
	}


	public void setAvasterURL(String avasterURL) {
		this.avasterURL = avasterURL;
	}


	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUserIdentity(int userIdentity) {
		this.userIdentity = userIdentity;
	}


	public void setRealName(String realName) {
		this.realName = realName;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getNickName() {
		return nickName;
	}


	public void setNickName(String nickName) {
		this.nickName = nickName;
	}


	public String getRealName() {
		return realName;
	}
}
