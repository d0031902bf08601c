/*
 * Serializable bean for one stage of courses: its name, state code and label, the list of course
 * items with a separate count, a time range and a collapse flag. Each accessor only stores or
 * returns its field.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;
import java.util.List;

public class CourseGroupVo implements Serializable{

	/** 
	 * 阶段名称 
	 */
	private String courseStageName;
	
	/**
	 * 状态 1、未开始;2、进行中;3、已结束<br>
	 */
	private int state;
	
	/**
	 * 状态名<br>
	 */
	private String stateName;
	
	/**
	 * 阶段课程列表
	 */
	private List<CourseItemVo> courseItems;
	
	/**
	 * 阶段课程数量<br>
	 */
	private int courseItemsCount;

	/**
	 * 阶段开始时间<br>
	 */
	private long startTime;

	/**
	 * 阶段结束时间<br>
	 */
	private long endTime;

	/**
	 * 阶段展开状态 0 折叠 1 展开<br>
	 */
	private int isExpand;

	public String getCourseStageName() {
		return courseStageName;
	}

	public void setCourseStageName(String courseStageName) {
		this.courseStageName = courseStageName;
	}

	/**
	 * Returns the stored list reference itself, or null if none was set, so changes by a caller
	 * show up in this object.
	 */
	public List<CourseItemVo> getCourseItems() {
		return courseItems;
	}

	public void setCourseItems(List<CourseItemVo> courseItems) {
		this.courseItems = courseItems;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public int getCourseItemsCount() {
		return courseItemsCount;
	}

	public void setCourseItemsCount(int courseItemsCount) {
		this.courseItemsCount = courseItemsCount;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getIsExpand() {
		return isExpand;
	}

	/**
	 * Accepts any int; only 0 and 1 carry a meaning in the field comment.
	 */
	public void setIsExpand(int isExpand) {
		this.isExpand = isExpand;
	}

}
