/*
 * Serializable holder for one activity entry. It carries an id, text, links and several int codes,
 * all read and written through plain getters and setters that check nothing. Until a setter runs,
 * the Long and String fields are null and the int fields are 0. The ACTIVE_TYPE constants give
 * named int codes for kinds of activity.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class ActiveVo implements Serializable
{

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -8914131626464079742L;
	
	/**
	 * Type codes run from 1 to 16 with no gaps, plus 30 further down. They are plain int
	 * constants, so an int field here still accepts any other number without complaint.
	 */
	public static final int ACTIVE_TYPE_URL = 1;
	public static final int ACTIVE_TYPE_COURSE = 2;
	public static final int ACTIVE_TYPE_IMAGE = 3;
	public static final int ACTIVE_TYPE_ACTIVITY = 4;
	public static final int ACTIVE_TYPE_EVALUATION = 5;
	public static final int ACTIVE_TYPE_LIVE = 6;
	public static final int ACTIVE_TYPE_THEME = 7;
	public static final int ACTIVE_TYPE_COLUMN = 8;
	public static final int ACTIVE_TYPE_CLASS = 9;
	public static final int ACTIVE_TYPE_EXAM = 10;
	public static final int ACTIVE_TYPE_EXERCISE = 11;
	public static final int ACTIVE_TYPE_SURVEY = 12;
	public static final int ACTIVE_TYPE_AI_PRACTISE = 13;
	public static final int ACTIVE_TYPE_GQBT_APPLY = 14;
	public static final int ACTIVE_TYPE_GAME = 15;
	public static final int ACTIVE_TYPE_PK = 16;

	// 直播
	public static final int ACTIVE_TYPE_GENSEE_LIVE = 30;


	
	/**
	 * A boxed Long, so an unset id reads as null. The int fields read as 0 when unset, and a 0
	 * there cannot be told apart from a value that was set to 0.
	 */
	private Long   id;
	private String  activityId;         //url
	/**
	 * Held as an int, so ids above 2147483647 cannot be stored here.
	 */
	private int     objId;    //courseid
	private String  title;
	private String contents;
	private int     classType;
	private String  className;
	private String  activityUrl;
	private String  imageUrl;
	/**
	 * Defaults to 0 until setJoinState is called, and no range is enforced.
	 */
	private int     joinState;
	private int     objType;//课程类型
	private int     objState;//课程状态
	private String bigIcon;



	public String getActivityId() {
		return activityId;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public String getBigIcon() {
		return bigIcon;
	}

	public String getClassName() {
		return className;
	}

	public int getClassType() {
		return classType;
	}

	public String getContents() {
		return contents;
	}

	public Long getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getJoinState() {
		return joinState;
	}

	public int getObjId() {
		return objId;
	}

	public int getObjState() {
		return objState;
	}

	public int getObjType() {
		return objType;
	}

	public String getTitle() {
		return title;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public void setBigIcon(String bigIcon) {
		this.bigIcon = bigIcon;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassType(int classType) {
		this.classType = classType;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	/**
	 * Stores whatever is passed, including null, which getId then returns unchanged.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setJoinState(int joinState) {
		this.joinState = joinState;
	}

	public void setObjId(int objId) {
		this.objId = objId;
	}

	public void setObjState(int objState) {
		this.objState = objState;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
