/*
 * Holds the details of a parent comment: its id, author, organisation, text, time, hit count and
 * invited users. NewCommentVo embeds it, and it is Serializable so it can travel inside a
 * serialized NewCommentVo. Every field is plain and unset values stay null or 0.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

public class NewParentCommentVo  implements Serializable {

	private static final long serialVersionUID = 226252356041298114L;

	/**
	 * hits is a String here, matching NewCommentVo and CommentVo but not the int in CommentVo2.
	 */
	private String hits;

	private String userId;

	private String orgId;
	
	private String commentId;

	/**
	 * The stored list reference is returned as is; nothing copies it, and it stays null until set.
	 */
	private List<UserInfo3rdVo> inviteeUsers;
	
	private String userPhotoURL;

	private String userName;
	
	private String level;

	/**
	 * userSex is an int defaulting to 0, so an unset value reads as 0 rather than absent.
	 */
	private int    userSex;
	
	private String commentRemark;
	
	private long createTime;
	
	public String getCommentId() {
		return commentId;
	}

	public String getCommentRemark() {
		return commentRemark;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getHits() {
		return hits;
	}

	public List<UserInfo3rdVo> getInviteeUsers() {
		return inviteeUsers;
	}

	public String getLevel() {
		return level;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getUserId() {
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

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCommentRemark(String commentRemark) {
		this.commentRemark = commentRemark;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
		this.inviteeUsers = inviteeUsers;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setUserId(String userId) {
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

	
}
