/*
 * Row model for the xutils table course_record, keyed by courseId, so each course id maps to one
 * record. It holds the user id, a read time kept as a string, and an int send state.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "course_record")
public class CourseRecordInfoVo implements Serializable {

	private static final long serialVersionUID = -7985432846357137168L;
	@Id(column="courseId")
	private String courseId;
	private String readTime;
	private String userId;
	private int sendState;
	/**
	 * Static factory that fills in the user id, course id and read time. sendState keeps its
	 * default of 0.
	 */
	public static CourseRecordInfoVo setCourseRecordInfo(String userId,String readTime,String courseId){
		CourseRecordInfoVo courseRecordInfo = new CourseRecordInfoVo();
		courseRecordInfo.setUserId(userId);
		courseRecordInfo.setCourseId(courseId);
		courseRecordInfo.setReadTime(readTime);
		return courseRecordInfo;
	}
	public String getCourseId() {
		return courseId;
	}
	public String getReadTime() {
		return readTime;
	}
	public int getSendState() {
		return sendState;
	}
	public String getUserId() {
		return userId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}
	public void setSendState(int sendState) {
		this.sendState = sendState;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
