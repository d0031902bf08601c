/*
 * Serializable bean linking a course to homework or sign-in work, carrying the course id, title,
 * resource-type id and name, and column name, with a toString listing all five.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/***
 * 作业签到 课程关联业务
 */
public class RoundCourseVo implements Serializable {

	/**
	 * A fixed serialization id keeps streams written before a field change readable as long as the
	 * change stays compatible.
	 */
	private static final long serialVersionUID = 8391002405136462804L;

	/** 课程id */
	private Long courseId;

	/** 课程标题 */
	private String title;

	/** 课程类型id */
	private Long resTypeId;

	/** 课程类型名称 */
	private String resTypeName;

	/** 课程所属栏目 */
	private String columnName;

	public String getColumnName() {
		return columnName;
	}

	/**
	 * Ids are Long wrappers and may be null; unboxing a null into long throws
	 * NullPointerException.
	 */
	public Long getCourseId() {
		return courseId;
	}

	public Long getResTypeId() {
		return resTypeId;
	}

	public String getResTypeName() {
		return resTypeName;
	}

	public String getTitle() {
		return title;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public void setResTypeId(Long resTypeId) {
		this.resTypeId = resTypeId;
	}

	public void setResTypeName(String resTypeName) {
		this.resTypeName = resTypeName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Concatenates every field, so null values appear as the text "null".
	 */
	@Override
	public String toString() {
		return "RoundCourseVo [courseId=" + courseId + ", title=" + title + ", resTypeId=" + resTypeId
				+ ", resTypeName=" + resTypeName + ", columnName=" + columnName + "]";
	}

	/**
	 * Static accessor for the class's serialVersionUID constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
