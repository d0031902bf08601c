/*
 * Serializable bean for one class as a whole: ids, name, place, two pairs of begin/end timestamps,
 * head counts, image and code URLs, and the viewer's role and membership. The public constants
 * give names to the integer codes stored in classType, state and joinState. Getters and setters
 * only copy values in and out; they don't check a code against its constants, derive one field
 * from another, or relate the two counts or the two time ranges.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

public class ClassDefineAllVo implements Serializable {

	/**
	 * Named values for classType, matching its field comment: 1 for the old variant, 2 for the new
	 * one.
	 */
	public static final int CLASS_TYPE_OLD = 1;
	public static final int CLASS_TYPE_NEW = 2;

	/**
	 * Named values for state; CLASS_STATE_ALL (0) is listed with them, per the field comment,
	 * alongside not started, in progress and ended.
	 */
	public static final int CLASS_STATE_ALL = 0;
	public static final int CLASS_STATE_NOT_BEGIN = 1;
	public static final int CLASS_STATE_ING = 2;
	public static final int CLASS_STATE_END = 3;

	/**
	 * Named values for joinState: not joined, applied and joined, in that order from 0 to 2.
	 */
	public static final int JOINED_STATE_NOT = 0;
	public static final int JOINED_STATE_APPLY = 1;
	public static final int JOINED_STATE_JOINED = 2;

	private long classId;
	
	/** 1:旧版本 2:新版本 */
	private int classType;
	
	private long schemeId;
	
	private String className;

	private String address;
	
	private String description;

	/**
	 * Kept apart from beginTime/endTime; nothing here links the lesson range to the other range.
	 */
	private long lessonBeginTime;
	
	private long lessonEndTime;
	
	private long beginTime;

	private long endTime;

	/** 当前班级状态 0 所有  1 未开始  2 进行时  3结束*/
	private int state;

	/**
	 * Held separately from joinUserCount; neither is computed from the other.
	 */
	private int userCount;

	private int joinUserCount;

	/**
	 * Its accessors keep the lower-case q after get/set (getqCodeUrl, setqCodeUrl), matching the
	 * field name as it stands.
	 */
	private String qCodeUrl;

	private String imageUrl;

	/** 1 是管理员 0 不是管理员 */
	private int managerFlag;

	/** 1 是老师 0  不是老师 */
	private int teacherFlag;

	/** 0:未加入  1:已申请  2:已加入  */
	private int joinState;
	
	private String schemeName;

	public long getClassId() {
		return classId;
	}

	/**
	 * Returns the raw stored code; compare it with CLASS_TYPE_OLD or CLASS_TYPE_NEW rather than
	 * literal numbers.
	 */
	public int getClassType() {
		return classType;
	}

	public long getSchemeId() {
		return schemeId;
	}

	public String getClassName() {
		return className;
	}

	public String getAddress() {
		return address;
	}

	public String getDescription() {
		return description;
	}

	public long getLessonBeginTime() {
		return lessonBeginTime;
	}

	public long getLessonEndTime() {
		return lessonEndTime;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	/**
	 * Returns one of the CLASS_STATE_* codes as stored; nothing here turns the timestamps into a
	 * state.
	 */
	public int getState() {
		return state;
	}

	public int getUserCount() {
		return userCount;
	}

	public int getJoinUserCount() {
		return joinUserCount;
	}

	public String getqCodeUrl() {
		return qCodeUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Per the field comment, 1 means manager and 0 means not; callers test the int and get no
	 * boolean.
	 */
	public int getManagerFlag() {
		return managerFlag;
	}

	public int getTeacherFlag() {
		return teacherFlag;
	}

	/**
	 * Compare with the JOINED_STATE_* constants, e.g. 1 means an application is pending.
	 */
	public int getJoinState() {
		return joinState;
	}

	public String getSchemeName() {
		return schemeName;
	}

	public void setClassId(long classId) {
		this.classId = classId;
	}

	public void setClassType(int classType) {
		this.classType = classType;
	}

	public void setSchemeId(long schemeId) {
		this.schemeId = schemeId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLessonBeginTime(long lessonBeginTime) {
		this.lessonBeginTime = lessonBeginTime;
	}

	public void setLessonEndTime(long lessonEndTime) {
		this.lessonEndTime = lessonEndTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Accepts any int, including values outside 0 to 3.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public void setJoinUserCount(int joinUserCount) {
		this.joinUserCount = joinUserCount;
	}

	public void setqCodeUrl(String qCodeUrl) {
		this.qCodeUrl = qCodeUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setManagerFlag(int managerFlag) {
		this.managerFlag = managerFlag;
	}

	public void setTeacherFlag(int teacherFlag) {
		this.teacherFlag = teacherFlag;
	}

	/**
	 * Stores any int; no transition order between the JOINED_STATE_* codes is enforced.
	 */
	public void setJoinState(int joinState) {
		this.joinState = joinState;
	}

	public void setSchemeName(String schemeName) {
		this.schemeName = schemeName;
	}

}
