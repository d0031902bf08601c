/*
 * Holds one reply listed under a CommentVo: its numeric id, text, author name, position, level,
 * time and anonymity flag, and is Serializable so it is written out along with that comment.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import java.io.Serializable;

public class RepCommentVo implements Serializable {
	
	private static final long serialVersionUID = -8883683652142217613L;

	/**
	 * commentId is a long here, while the other comment classes keep it as a String.
	 */
	private long commentId;
	
	private String replyComment;

	private String userName;

	private long createTime;

	private String terPosition;

	private String level;
	
	private int anonymousFlag;

	public int getAnonymousFlag() {
		return anonymousFlag;
	}

	public long getCommentId() {
		return commentId;
	}

	public long getCreateTime() {
		return createTime;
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

	public String getUserName() {
		return userName;
	}
	
	/**
	 * True only when anonymousFlag is exactly 1; for example 0, 2 or -1 all give false.
	 */
	public boolean isAnonymous() {
		return anonymousFlag == 1 ? true : false;
	}

	public void setAnonymousFlag(int anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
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

	public void setUserName(String userName) {
		this.userName = userName;
	}

	
}
