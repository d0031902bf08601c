/*
 * Describes one comment the current user made on a reply: its text, time, hit count, like state,
 * moderation state and reason, the parent comment and a mini view of the subject it belongs to.
 * Fields are plain mutable values filled by a caller or deserializer.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.comments.bean.Comment2ReplyVo;

import java.io.Serializable;

/**
 * 我的对回复进行的评论 VO
 * */
public class DiscussMyCommentVo implements Serializable {
	/**
	 * The state field is an int defaulting to 0, which equals COMMENT_STATE_INVALID, so an
	 * instance whose state is never set reads as invalid.
	 */
	public static final int COMMENT_STATE_VALID = 1; // 评论状态-有效
	public static final int COMMENT_STATE_INVALID = 0; // 评论状态-无效
	
	private long  commentId;
	private String commentRemark;
	private long  createTime;
	private int   hits;
	private boolean doYouAwesomed;
	/**
	 * The parent id and the parentComment object are separate fields, and this class does not keep
	 * them in step.
	 */
	private long  parentId;
	/**
	 * Stored apart from state; nothing here clears it when state is set back to valid.
	 */
	private String shieldedReason;
	private int   state;
	private long  subjectId;
	private Comment2ReplyVo parentComment;
	private DiscussSubject2MiniVo subjectVo;

	public long getCommentId() {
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

	public Comment2ReplyVo getParentComment() {
		return parentComment;
	}

	public long getParentId() {
		return parentId;
	}

	public String getShieldedReason() {
		return shieldedReason;
	}

	public int getState() {
		return state;
	}

	public long getSubjectId() {
		return subjectId;
	}

	public DiscussSubject2MiniVo getSubjectVo() {
		return subjectVo;
	}

	public boolean isDoYouAwesomed() {
		return doYouAwesomed;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public void setCommentRemark(String commentRemark) {
		this.commentRemark = commentRemark;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDoYouAwesomed(boolean doYouAwesomed) {
		this.doYouAwesomed = doYouAwesomed;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public void setParentComment(Comment2ReplyVo parentComment) {
		this.parentComment = parentComment;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public void setShieldedReason(String shieldedReason) {
		this.shieldedReason = shieldedReason;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}

	public void setSubjectVo(DiscussSubject2MiniVo subjectVo) {
		this.subjectVo = subjectVo;
	}
}
