/*
 * Carries one comment with its author details, attached images and courses, a reply list and a
 * reply count, and is Serializable so it can be written out as a whole. Its replies are
 * RepCommentVo objects, each with its own author name, text, time and anonymity flag. hits and
 * comtReplyCount are held as strings, unlike the int hits in CommentVo2, so callers pass and read
 * them as text.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentVo implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized CommentVo
	 * data fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 226252356041298114L;

	private String hits;

	private String userId;

	private String userPhotoURL;

	private String userName;
	
	private String level;
	
	private String commentId;
	
	/**
	 * Exposed through isHasAppraised, so bean-based tools see the property as hasAppraised; it is
	 * false until set.
	 */
	private boolean hasAppraised;
	
	private int userSex;
	
	private String terPosition; // 职位
	
	/**
	 * Declared as ArrayList rather than List, as is comtReplyLs, so setImgURLs and setComtReplyLs
	 * accept only ArrayList instances.
	 */
	private ArrayList<String> imgURLs;
	
	private String commentRemark;
	
	private ArrayList<RepCommentVo> comtReplyLs;
	
	private String comtReplyCount; //回复总条数
	
	/**
	 * Typed as List, unlike the two ArrayList fields, so any List implementation can be stored
	 * here.
	 */
	private List<CourseItemBean> attachCourses;
	
	private long createTime;
	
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

	public String getComtReplyCount() {
		return comtReplyCount;
	}

	public ArrayList<RepCommentVo> getComtReplyLs() {
		return comtReplyLs;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getHits() {
		return hits;
	}

	public ArrayList<String> getImgURLs() {
		return imgURLs;
	}

	public String getLevel() {
		return level;
	}

	public String getTerPosition() {
		return terPosition;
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

	public void setComtReplyCount(String comtReplyCount) {
		this.comtReplyCount = comtReplyCount;
	}

	public void setComtReplyLs(ArrayList<RepCommentVo> comtReplyLs) {
		this.comtReplyLs = comtReplyLs;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setHasAppraised(boolean hasAppraised) {
		this.hasAppraised = hasAppraised;
	}

	
	public void setHits(String hits) {
		this.hits = hits;
	}

	public void setImgURLs(ArrayList<String> imgURLs) {
		this.imgURLs = imgURLs;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setTerPosition(String terPosition) {
		this.terPosition = terPosition;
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

	/**
	 * Static, so it reads the class constant rather than instance state; JavaBeans introspection
	 * skips static methods, so it does not show up as a property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
