/*
 * Represents one discussion comment with its author, content, media, reply count, likes and the
 * group and subject it belongs to, as a serializable bean with no logic.
 * DiscussCommentAndContextVo pairs two of these with a subject. Every accessor reads or writes a
 * field directly, so fields left unset stay 0 or null.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 评论
 */
public class CommentVo implements Serializable {

	private long commentId;//评论id
	private long subjectId;//主贴ID
	private long userId;//用户id
	private String userName;//评论用户姓名
	private String userPhotoURL;//用户头像
	private String commentRemark;//评论内容
	private String voiceUrl;
	/**
	 * The getter hands back this same array, not a copy, so callers editing its elements change
	 * the comment's state.
	 */
	private String[] imgURLs;//图片链接
	/**
	 * Level values other than the reply marker have no meaning fixed in this class.
	 */
	private int level;//评论级别，0为回复
	/** 是否匿名：0不匿名 1匿名 */
	private int anonymousFlag;
	/**
	 * No unit or epoch for this time is fixed in this class; readers must match the source that
	 * fills it.
	 */
	private long createTime;//评论时间
	/**
	 * The reply count is stored as given, not counted from any list here, so it can differ from
	 * the replies actually loaded.
	 */
	private int comtReplyCount;//子评论数
	/**
	 * userSex is a bare int, like AssessRankVo's gender; its codes come from the caller.
	 */
	private int userSex;
	/**点赞次数*/
	private int hits;

	// 职务与职位名称
	private String terPosition;

	/** 圈子id */
	private long groupId;
	/** 圈子名 */
	private String groupName;

	// 讨论区主题标题
	private String subjectTitle;

	/**
	 * The flag is an int rather than a boolean, so values other than 0 and 1 are accepted and
	 * returned unchanged.
	 */
	public int getAnonymousFlag() {
		return anonymousFlag;
	}
	public long getCommentId() {
		return commentId;
	}
	public String getCommentRemark() {
		return commentRemark;
	}
	public int getComtReplyCount() {
		return comtReplyCount;
	}
	public long getCreateTime() {
		return createTime;
	}
	public long getGroupId() {
		return groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public int getHits() {
		return hits;
	}
	public String[] getImgURLs() {
		return imgURLs;
	}
	public int getLevel() {
		return level;
	}
	public long getSubjectId() {
		return subjectId;
	}
	public String getSubjectTitle() {
		return subjectTitle;
	}
	public String getTerPosition() {
		return terPosition;
	}
	public long getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserPhotoURL() {
		return userPhotoURL;
	}
	public int getUserSex() {
		return userSex;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setAnonymousFlag(int anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}
	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}
	public void setCommentRemark(String commentRemark) {
		this.commentRemark = commentRemark;
	}
	public void setComtReplyCount(int comtReplyCount) {
		this.comtReplyCount = comtReplyCount;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setHits(int hits) {
		this.hits = hits;
	}
	public void setImgURLs(String[] imgURLs) {
		this.imgURLs = imgURLs;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}
	public void setSubjectTitle(String subjectTitle) {
		this.subjectTitle = subjectTitle;
	}
	public void setTerPosition(String terPosition) {
		this.terPosition = terPosition;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserPhotoURL(String userPhotoURL) {
		this.userPhotoURL = userPhotoURL;
	}
	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
}
