/*
 * Holds one comment with author, organisation and current-user ids, text, time, invited users and
 * an optional parent comment. The parent is stored two ways: parentId keeps its id and
 * newParentCommentVo keeps a NewParentCommentVo with the parent's own details. The class sets
 * neither from the other, so a caller must keep them consistent. It is Serializable, and the
 * NewParentCommentVo it references is Serializable too, so both travel together.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

public class NewCommentVo  implements Serializable {
	
	/**
	 * Same value as in CommentVo and NewParentCommentVo; serialization also checks the class name,
	 * so sharing the number does not make the classes interchangeable.
	 */
	private static final long serialVersionUID = 226252356041298114L;

	private String hits;

	private String userId;
	
	/**
	 * curOrgId and curUserId are kept apart from orgId and userId; nothing here derives one pair
	 * from the other.
	 */
	private String curOrgId;
	
	private String curUserId;
	
	private String orgId;
	
	private String userPhotoURL;

	private String userName;
	
	private String level;
	
	private String commentId;
	
	private String parentId;
	
	private NewParentCommentVo newParentCommentVo;
	
	private boolean hasAppraised;
	
	private int userSex;
	
	private String commentRemark;
	
	private long createTime;
	
	/**
	 * Serializing this object only succeeds if the list set here and its UserInfo3rdVo entries are
	 * themselves serializable.
	 */
	private List<UserInfo3rdVo> inviteeUsers;
	
	public String getCommentId() {
		return commentId;
	}

	public String getCommentRemark() {
		return commentRemark;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getCurOrgId() {
		return curOrgId;
	}

	public String getCurUserId() {
		return curUserId;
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

	public NewParentCommentVo getNewParentCommentVo() {
		return newParentCommentVo;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getParentId() {
		return parentId;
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

	public boolean isHasAppraised() {
		return hasAppraised;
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

	public void setCurOrgId(String curOrgId) {
		this.curOrgId = curOrgId;
	}

	public void setCurUserId(String curUserId) {
		this.curUserId = curUserId;
	}

	public void setHasAppraised(boolean hasAppraised) {
		this.hasAppraised = hasAppraised;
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

	public void setNewParentCommentVo(NewParentCommentVo newParentCommentVo) {
		this.newParentCommentVo = newParentCommentVo;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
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

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
