/*
 * Holds one course question for display: the asker's id, user and real names, gender and avatar
 * URL, the question content and creation time, plus an optional nested answer. It also carries a
 * view-only expand flag and an appraised flag. hits and level are kept as strings, so any
 * formatting or parsing is left to the caller.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseQuestionVo {
	private long questionId;
	private long userId;
	private String userName;
	private String realName;
	private String content;
	private String hits;
	private String level;
	private int gender;
	private String avatarUrl;
	private long createTime;
	/**
	 * Stays null until setAnswerVo is called, so callers must handle a question without an answer.
	 */
	private CourseQuestionAnswerVo answerVo; //回答
	/**
	 * The accessors keep the underscore: is_mIsExpand and set_mIsExpand.
	 */
	private boolean _mIsExpand; //是否展开
	/**
	 * Defaults to false until setHasAppraised is called.
	 */
	private boolean hasAppraised;
	
	public CourseQuestionAnswerVo getAnswerVo() {
		return answerVo;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getGender() {
		return gender;
	}

	public String getHits() {
		return hits;
	}

	public String getLevel() {
		return level;
	}

	public long getQuestionId() {
		return questionId;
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

	public boolean isHasAppraised() {
		return hasAppraised;
	}

	public boolean is_mIsExpand() {
		return _mIsExpand;
	}

	public void setAnswerVo(CourseQuestionAnswerVo answerVo) {
		this.answerVo = answerVo;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHasAppraised(boolean hasAppraised) {
		this.hasAppraised = hasAppraised;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setQuestionId(long questionId) {
		this.questionId = questionId;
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

	public void set_mIsExpand(boolean _mIsExpand) {
		this._mIsExpand = _mIsExpand;
	}
	
	
}
