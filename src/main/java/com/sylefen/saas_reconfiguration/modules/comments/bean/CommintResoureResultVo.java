/*
 * Holds one comment result with every string field preset to an empty string and every int to 0,
 * so a new instance never returns null from its getters until a setter stores null. It is
 * Serializable and is carried inside CommintResoureVo as its result.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import java.io.Serializable;

public class CommintResoureResultVo  implements Serializable{

	private static final long serialVersionUID = 165413210361432L;
	
	private String  commentId="";
	private  int    hits=0;
	private String  commentRemark="";
	/**
	 * comtReplyLs is a single String here, not a list of replies as in CommentVo.
	 */
	private String comtReplyLs="";
	/**
	 * createTime is text here, while the other comment classes hold it as a long.
	 */
	private String  createTime="";
	private String  userPhotoURL="";
	private String userName="";
	
	/**
	 * userId and level are ints here but Strings in the other comment classes, so values must be
	 * converted when copying between them.
	 */
	private  int  userId=0;
	private  int  level=0;
	public String getCommentId() {
		return commentId;
	}
	public String getCommentRemark() {
		return commentRemark;
	}
	public String getComtReplyLs() {
		return comtReplyLs;
	}
	public String getCreateTime() {
		return createTime;
	}
	public int getHits() {
		return hits;
	}
	public int getLevel() {
		return level;
	}
	public int getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserPhotoURL() {
		return userPhotoURL;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public void setCommentRemark(String commentRemark) {
		this.commentRemark = commentRemark;
	}
	public void setComtReplyLs(String comtReplyLs) {
		this.comtReplyLs = comtReplyLs;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setHits(int hits) {
		this.hits = hits;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserPhotoURL(String userPhotoURL) {
		this.userPhotoURL = userPhotoURL;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
