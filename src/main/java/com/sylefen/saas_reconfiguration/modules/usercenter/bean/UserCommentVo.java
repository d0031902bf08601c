/*
 * Carries one comment together with the course or column it belongs to and, in the target fields,
 * the comment it refers to, including that comment's author, stars and time. Every member is a
 * field with a plain getter and setter; nothing is computed or validated, so unset numbers read 0
 * and unset strings null. It is Serializable with a fixed serialVersionUID.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

public class UserCommentVo implements Serializable {

	/**
	 * Keeping this number fixed lets serialized comments still load after fields are added or
	 * removed; changing it makes earlier serialized data fail to load.
	 */
	private static final long serialVersionUID = -2331554227361717631L;
	/**
	 * 课程(课程/题库)/专栏主键
	 */
	private long objId;
	
	/**
	 * objName is separate from title and columnName; nothing here copies one into another, so each
	 * is returned only if it was set directly.
	 */
	private String objName;
	
	/**
	 * 专栏ID
	 */
	private long columnId;
	
	/**
	 * 专栏名称
	 */
	private String columnName;
	
	/**
	 * 类型标识
	 */
	private int courseType;
	
	/**
	 * 课程图标
	 */
	private String smallIcon;
	
	/**
	 * 课程/专栏/题库名称
	 */
	private String title;
	
	/**
	 * 课程/专栏浏览量
	 */
	private int hits;
	
	/**
	 * 课程/专栏评论量
	 */
	private int commentNum;
	
	/**
	 * 评论主键
	 */
	private long commentId;
	
	/**
	 * 评论星级
	 */
	private int level;
	
	/**
	 * 评论内容
	 */
	private String commentRemark;
	
	/**
	 * 评论时间
	 */
	private long createTime;
	
	/**
	 * 评论人主键
	 */
	private long userId;
	
	/**
	 * 评论人名称
	 */
	private String userName;
	
	/**
	 * 评论人头像
	 */
	private String userPhotoURL;
	
	/**
	 * 参与人性别
	 */
	private int userSex;
	
	/**
	 * 被评论主键
	 */
	private long targetId;
	
	/**
	 * 被评论类型
	 */
	private int targetType;
	
	/**
	 * 被评论星级
	 */
	private int targetLevel;
	
	/**
	 * 被评论内容
	 */
	private String targetCommentRemark;
	
	/**
	 * 被评论人主键
	 */
	private long targetUserId;
	
	/**
	 * 被评论人
	 */
	private String targetUserName;
	
	/**
	 * 被评论人头像
	 */
	private String targetUserPhotoURL;
	
	/**
	 * 被评论时间
	 */
	private long targetCreateTime;

	/**
	 * The getters are in alphabetical order and return fields directly; because the ids and times
	 * are primitives, 0 means both unset and a stored 0.
	 */
	public long getColumnId() {
		return columnId;
	}
	
	public String getColumnName() {
		return columnName;
	}
	
	public long getCommentId() {
		return commentId;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public String getCommentRemark() {
		return commentRemark;
	}

	/**
	 * courseType is a raw int code; no set of allowed values is defined or checked here.
	 */
	public int getCourseType() {
		return courseType;
	}
	
	/**
	 * createTime and targetCreateTime are longs with no unit or time zone fixed by this class; the
	 * value set is returned unchanged.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public int getHits() {
		return hits;
	}

	/**
	 * level and targetLevel are plain ints; no star range is checked, so any int, including a
	 * negative one, is kept.
	 */
	public int getLevel() {
		return level;
	}

	public long getObjId() {
		return objId;
	}

	public String getObjName() {
		return objName;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public String getTargetCommentRemark() {
		return targetCommentRemark;
	}

	public long getTargetCreateTime() {
		return targetCreateTime;
	}

	/**
	 * The target fields are independent: setting targetId does not fill targetUserId,
	 * targetUserName or any other target field.
	 */
	public long getTargetId() {
		return targetId;
	}

	public int getTargetLevel() {
		return targetLevel;
	}

	/**
	 * targetType, like courseType, is an unchecked int code.
	 */
	public int getTargetType() {
		return targetType;
	}

	public long getTargetUserId() {
		return targetUserId;
	}

	public String getTargetUserName() {
		return targetUserName;
	}

	public String getTargetUserPhotoURL() {
		return targetUserPhotoURL;
	}

	public String getTitle() {
		return title;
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

	/**
	 * The setters mirror the getters; each overwrites one field with no validation, and every
	 * String setter accepts null.
	 */
	public void setColumnId(long columnId) {
		this.columnId = columnId;
	}
	
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	
	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setCommentRemark(String commentRemark) {
		this.commentRemark = commentRemark;
	}
	
	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}
	
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setObjId(long objId) {
		this.objId = objId;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public void setTargetCommentRemark(String targetCommentRemark) {
		this.targetCommentRemark = targetCommentRemark;
	}

	public void setTargetCreateTime(long targetCreateTime) {
		this.targetCreateTime = targetCreateTime;
	}

	public void setTargetId(long targetId) {
		this.targetId = targetId;
	}

	public void setTargetLevel(int targetLevel) {
		this.targetLevel = targetLevel;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public void setTargetUserId(long targetUserId) {
		this.targetUserId = targetUserId;
	}

	public void setTargetUserName(String targetUserName) {
		this.targetUserName = targetUserName;
	}

	public void setTargetUserPhotoURL(String targetUserPhotoURL) {
		this.targetUserPhotoURL = targetUserPhotoURL;
	}

	public void setTitle(String title) {
		this.title = title;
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
}
