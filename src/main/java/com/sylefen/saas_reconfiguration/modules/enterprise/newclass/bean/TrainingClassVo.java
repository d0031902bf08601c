/*
 * Serializable bean for one training class as shown to a user: identity, name, state, cover image,
 * description, creator, creation time, code URL and disclaimer flag, then teachers, time ranges,
 * user group, address, current stage, join status, linked resources and head counts. Every getter
 * and setter only copies one field; no value is derived, validated or defaulted. Ids and times are
 * Long wrappers that may be null, while flags and counts are primitive ints that read 0 when never
 * set. Some facts come twice in different forms (a teacher list and a teacher string,
 * joinedUserCount and userCounts), and nothing here keeps them consistent.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSchemeResVo;

import java.io.Serializable;
import java.util.List;

public class TrainingClassVo implements Serializable{

	/**
	 * Long wrapper, so the id may be null; unboxing it into long then throws NullPointerException.
	 */
	private Long id;

	//班号
	private String className;
	
	/**
	 * Raw int code; no constants for its values are defined in this class.
	 */
	private int state;
	//封面图
	private String imageUrl;
	
	private String description;
	/**
	 * Creator's id as a nullable Long.
	 */
	private Long creatorId;
	/**
	 * Held apart from userCounts; neither is computed from the other.
	 */
	private int joinedUserCount;
	/**
	 * Nullable Long, like the other time fields here.
	 */
	private Long createTime;
	private String qcodeUrl;
	private int disclaimerFlag ;//免责申明标志 0或者1（1表示需要弹出提示框）
	//班级老师
	private List<TeacherVo> teacherList;
	
	/**
	 * A plain string held alongside teacherList and not built from it.
	 */
	private String classTeacher;
	
	//基础信息
	private Long startTime;
	
	private Long endTime;
	
	private String usergroup;
	
	private String address;
	
	//现在阶段
	private String currentStageName;
	
	/**
	 * Raw int paired with currentStageName; nothing here relates the two.
	 */
	private int currentStageType;

	/**上课时间段 开始 */
	private Long inClassStartTime;
	
	/**上课时间段 结束 */
	private Long inClassEndTime;
	
	/**当前用户是否加入了该班级 0：未加入 1：进行中*/
	private int joinStatus;
	
	/**课程 活动*/
	private List<ClassSchemeResVo> resList;
	
	/**班级人数*/
	private int userCounts;

	public String getAddress() {
		return address;
	}

	public String getClassName() {
		return className;
	}

	public String getClassTeacher() {
		return classTeacher;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public Long getCreatorId() {
		return creatorId;
	}

	public String getCurrentStageName() {
		return currentStageName;
	}

	public int getCurrentStageType() {
		return currentStageType;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Per the field comment, 1 means a prompt must be shown and 0 means none; any other int is
	 * stored as is.
	 */
	public int getDisclaimerFlag() {
		return disclaimerFlag;
	}

	/**
	 * Returns the wrapper; code that assigns it to a long must handle null first.
	 */
	public Long getEndTime() {
		return endTime;
	}

	public Long getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Long getInClassEndTime() {
		return inClassEndTime;
	}

	public Long getInClassStartTime() {
		return inClassStartTime;
	}

	/**
	 * Raw code; the field comment names 0 and 1 only.
	 */
	public int getJoinStatus() {
		return joinStatus;
	}

	public int getJoinedUserCount() {
		return joinedUserCount;
	}

	public String getQcodeUrl() {
		return qcodeUrl;
	}

	/**
	 * Returns the stored list reference, or null if none was set.
	 */
	public List<ClassSchemeResVo> getResList() {
		return resList;
	}

	public Long getStartTime() {
		return startTime;
	}

	public int getState() {
		return state;
	}

	/**
	 * Same list object the setter stored, so callers share it with this bean.
	 */
	public List<TeacherVo> getTeacherList() {
		return teacherList;
	}

	/**
	 * Returned as stored, whatever joinedUserCount holds.
	 */
	public int getUserCounts() {
		return userCounts;
	}

	public String getUsergroup() {
		return usergroup;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassTeacher(String classTeacher) {
		this.classTeacher = classTeacher;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	public void setCurrentStageName(String currentStageName) {
		this.currentStageName = currentStageName;
	}

	public void setCurrentStageType(int currentStageType) {
		this.currentStageType = currentStageType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Stores any int without checking it is 0 or 1.
	 */
	public void setDisclaimerFlag(int disclaimerFlag) {
		this.disclaimerFlag = disclaimerFlag;
	}

	/**
	 * Accepts null, which clears the end time.
	 */
	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInClassEndTime(Long inClassEndTime) {
		this.inClassEndTime = inClassEndTime;
	}

	public void setInClassStartTime(Long inClassStartTime) {
		this.inClassStartTime = inClassStartTime;
	}

	/**
	 * Stores any int; no ordering of join states is enforced here.
	 */
	public void setJoinStatus(int joinStatus) {
		this.joinStatus = joinStatus;
	}

	public void setJoinedUserCount(int joinedUserCount) {
		this.joinedUserCount = joinedUserCount;
	}

	public void setQcodeUrl(String qcodeUrl) {
		this.qcodeUrl = qcodeUrl;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setResList(List<ClassSchemeResVo> resList) {
		this.resList = resList;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Stores the list only; classTeacher isn't updated from it.
	 */
	public void setTeacherList(List<TeacherVo> teacherList) {
		this.teacherList = teacherList;
	}

	public void setUserCounts(int userCounts) {
		this.userCounts = userCounts;
	}

	public void setUsergroup(String usergroup) {
		this.usergroup = usergroup;
	}

	
}
