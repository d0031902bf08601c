/*
 * Serializable summary of one discussion topic for list display: ids, title, dates, author,
 * category, images, pin flag, counts and preview text. Its getters and setters only copy values,
 * and no field is derived from another. Two image fields coexist, a single URL and a list of URLs,
 * and nothing here keeps them consistent.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import com.sylefen.saas_reconfiguration.modules.base.bean.CategoryVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscussSubjectMiniVo implements Serializable{

	/** 话题id */
	private long subjectId;

	/** 话题标题 */
	private String title;

	/** 创建时间 */
	private long createDate;

	/** 截止日期 */
	private long endDate;

	/** 最后回复时间 */
	private long lastPostDate;

	/** 发帖人信息 */
	private UserInfo3rdVo user;

	/** 标签信息 */
	private CategoryVo categoryVo;

	/** 图片url */
	private String imgURL;

	/** 是否置顶 */
	private boolean isTop;

	/**
	 * The topic's group id, held as a primitive long, so it reads 0 when never set.
	 */
	private long groupId;

	/** 点赞数 */
	private int awesomeCount;

	/** 评论数 */
	private int countOfComments;
	

	/** 预览的文字内容 */
	private String content;

	/** 图片url列表 */
	private ArrayList<String> imgURLs;
	
	
	
	/**
	 * Counts are primitive ints with no lower bound checked here.
	 */
	public int getAwesomeCount() {
		return awesomeCount;
	}

	public CategoryVo getCategoryVo() {
		return categoryVo;
	}

	public String getContent() {
		return content;
	}

	public int getCountOfComments() {
		return countOfComments;
	}

	public long getCreateDate() {
		return createDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getImgURL() {
		return imgURL;
	}

	/**
	 * Returns the stored list itself, so a caller adding to it alters this object's data; null if
	 * never set.
	 */
	public ArrayList<String> getImgURLs() {
		return imgURLs;
	}

	public long getLastPostDate() {
		return lastPostDate;
	}

	public long getSubjectId() {
		return subjectId;
	}

	public String getTitle() {
		return title;
	}

	public UserInfo3rdVo getUser() {
		return user;
	}

	/**
	 * The getter is isTop() while the setter is setIsTop(boolean); both read and write the same
	 * isTop field.
	 */
	public boolean isTop() {
		return isTop;
	}

	public void setAwesomeCount(int awesomeCount) {
		this.awesomeCount = awesomeCount;
	}

	public void setCategoryVo(CategoryVo categoryVo) {
		this.categoryVo = categoryVo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCountOfComments(int countOfComments) {
		this.countOfComments = countOfComments;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show up
	 * here.
	 */
	public void setImgURLs(ArrayList<String> imgURLs) {
		this.imgURLs = imgURLs;
	}

	/**
	 * Named setIsTop where isTop() is the getter; keep the pair in step if either is renamed.
	 */
	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
	}

	public void setLastPostDate(long lastPostDate) {
		this.lastPostDate = lastPostDate;
	}

	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser(UserInfo3rdVo user) {
		this.user = user;
	}


}
