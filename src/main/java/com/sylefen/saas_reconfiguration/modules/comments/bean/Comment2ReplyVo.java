/*
 * Holds one comment as a flat set of properties: author photo, name, id, sex, level and position,
 * the invited users, the reply text, the creation time and an anonymity flag. Instances are filled
 * and read only through the getters and setters, and CommentVo2 holds one as its parentComment. No
 * field is checked or defaulted, so strings and the invitee list stay null and numbers stay 0
 * until set.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.util.List;

public class Comment2ReplyVo {
	private String userPhotoURL;
	private String userName;
	private String userId;
	/**
	 * The list is stored and returned as the same reference, so later edits a caller makes to it
	 * after set or get also change this object's list.
	 */
	private List<UserInfo3rdVo> inviteeUsers;
	private long createTime;
	private String replyComment;
	private int userSex;
	private String level;
	private int userIdentity;
	private String commentId;
	private String terPosition;
	private long teacherId;
	private int anonymousFlag;

	public int getAnonymousFlag() {
		return anonymousFlag;
	}

	public String getCommentId() {
		return commentId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public List<UserInfo3rdVo> getInviteeUsers() {
		return inviteeUsers;
	}

	public String getLevel() {
		return level;
	}

	public String getReplyComment() {
		return replyComment;
	}

	public String getTerPosition() {
		return terPosition;
	}

	public long getTeacherId() {
		return teacherId;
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

	/**
	 * True only when userIdentity is exactly 2; for example 1, or the unset default 0, both give
	 * false.
	 */
	public boolean isCircleExpert() {
		return userIdentity == 2;
	}

	public void setAnonymousFlag(int anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
		this.inviteeUsers = inviteeUsers;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setReplyComment(String replyComment) {
		this.replyComment = replyComment;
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

}
