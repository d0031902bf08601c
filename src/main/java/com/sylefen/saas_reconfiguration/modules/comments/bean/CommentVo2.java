/*
 * Describes a comment together with the comment it answers: author details, text, images, voice
 * URL, attached courses, invitees and counters live here, while parentComment points to a
 * Comment2ReplyVo for the earlier comment. Unlike CommentVo it is not Serializable, keeps hits as
 * an int and takes any List for images. All fields are private and plain; nothing is validated or
 * copied, and an unset parentComment stays null.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.List;

public class CommentVo2 {
	private String userPhotoURL;
	private String userName;
	private String userId;
	private List<UserInfo3rdVo> inviteeUsers;
	private long createTime;
	private int userSex;
	private String level;
	private int userIdentity;
	private String commentId;
	private String terPosition;
	/**
	 * Null unless set; readers should check it before use, since this object never fills it in
	 * itself.
	 */
	private Comment2ReplyVo parentComment;
	private String voiceUrl;
	private List<String> imgURLs;
	private String commentRemark;
	private List<CourseItemBean> attachCourses;
	private long teacherId;
	private boolean hasAppraised;
	/**
	 * An int here, so 0 means either no hits or never set; the two cases cannot be told apart.
	 */
	private int hits;
	private int anonymousFlag;
	
	public int getAnonymousFlag() {
		return anonymousFlag;
	}
	public List<CourseItemBean> getAttachCourses() {
		return attachCourses;
	}
	public String getCommentId() {
		return commentId;
	}
	public String getCommentRemark() {
		return commentRemark;
	}
	public long getCreateTime() {
		return createTime;
	}
	public int getHits() {
		return hits;
	}
	/**
	 * Returns the stored list itself; a caller that adds to it changes this comment's images.
	 */
	public List<String> getImgURLs() {
		return imgURLs;
	}
	public List<UserInfo3rdVo> getInviteeUsers() {
		return inviteeUsers;
	}
	public String getLevel() {
		return level;
	}
	public Comment2ReplyVo getParentComment() {
		return parentComment;
	}
	public long getTeacherId() {
		return teacherId;
	}
	public String getTerPosition() {
		return terPosition;
	}
	public String getUserId() {
		return userId;
	}
	public int getUserIdentity() {
		return userIdentity;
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
	/**
	 * Same rule as in Comment2ReplyVo: true only for userIdentity 2, so a default-constructed
	 * object returns false.
	 */
	public boolean isCircleExpert(){
		return userIdentity==2;
	}

	/**
	 * Bean naming gives this is-getter the property name hasAppraised.
	 */
	public boolean isHasAppraised() {
		return hasAppraised;
	}
	public void setAnonymousFlag(int anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}
	public void setAttachCourses(List<CourseItemBean> attachCourses) {
		this.attachCourses = attachCourses;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public void setCommentRemark(String commentRemark) {
		this.commentRemark = commentRemark;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setHasAppraised(boolean hasAppraised) {
		this.hasAppraised = hasAppraised;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}
	
	public void setImgURLs(List<String> imgURLs) {
		this.imgURLs = imgURLs;
	}
	public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
		this.inviteeUsers = inviteeUsers;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setParentComment(Comment2ReplyVo parentComment) {
		this.parentComment = parentComment;
	}

	public void setTeacherId(long teacherId) {
		this.teacherId = teacherId;
	}

	public void setTerPosition(String terPosition) {
		this.terPosition = terPosition;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserIdentity(int userIdentity) {
		this.userIdentity = userIdentity;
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
