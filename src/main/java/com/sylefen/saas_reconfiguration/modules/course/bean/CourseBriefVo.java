/*
 * Holds a course summary: organization, user and course ids, title, description, whether it was
 * read, and whether study supervision is needed. Setters store values unchecked. With no
 * persistence annotations and no Serializable, it is a plain in-memory holder.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseBriefVo {
	private long curOrgId;
	private long curUserId;
	private long courseId;
	private String title;	//课程名
	private String description;	//描述
	/**
	 * The getter is isHasReaded, so bean-style tools see the property as hasReaded.
	 */
	private boolean hasReaded;	//是否阅读
	private boolean needStudySupervision; //是否需要学习监督
	public long getCourseId() {
		return courseId;
	}
	public long getCurOrgId() {
		return curOrgId;
	}
	public long getCurUserId() {
		return curUserId;
	}
	public String getDescription() {
		return description;
	}
	public String getTitle() {
		return title;
	}
	public boolean isHasReaded() {
		return hasReaded;
	}
	public boolean isNeedStudySupervision() {
		return needStudySupervision;
	}
	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}
	public void setCurOrgId(long curOrgId) {
		this.curOrgId = curOrgId;
	}
	public void setCurUserId(long curUserId) {
		this.curUserId = curUserId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setHasReaded(boolean hasReaded) {
		this.hasReaded = hasReaded;
	}
	public void setNeedStudySupervision(boolean needStudySupervision) {
		this.needStudySupervision = needStudySupervision;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
