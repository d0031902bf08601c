/*
 * Wraps a list of picked courses so it can be passed around as one serializable value, and exposes
 * two string key constants.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 关于选择List课程数据传递的VO
 */
public class CoursePickUtilsVo implements Serializable{
	private static final long serialVersionUID = -3151461587590228358L;

	public static final String KEY_PICK_COURSE_VO = "pick_course_vo";
	
	public static final String KEY_PICK_MODE = "pick_mode";

	private List<CourseItemBean> mCheckedCourseList;
	
	/**
	 * Copies into a new ArrayList, so later changes to the caller's list don't show here; a null
	 * argument gives an empty list.
	 */
	public CoursePickUtilsVo(List<CourseItemBean> checkedCourseList){
		mCheckedCourseList = new ArrayList<CourseItemBean>();
		
		if(checkedCourseList != null){
			mCheckedCourseList.addAll(checkedCourseList);
		}
	}

	public List<CourseItemBean> getCheckedCourseList() {
		return mCheckedCourseList;
	}

	/**
	 * Stores the reference as given with no copy, so afterwards the getter may return null or a
	 * list shared with the caller.
	 */
	public void setCheckedCourseList(List<CourseItemBean> checkedCourseList) {
		this.mCheckedCourseList = checkedCourseList;
	}
	
}
