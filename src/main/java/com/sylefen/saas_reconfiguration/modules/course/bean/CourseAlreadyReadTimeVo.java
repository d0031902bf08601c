/*
 * Row model for the litesuits ORM table course_already_read_time_new, with an auto-increment id
 * and non-null user and course ids. duration and submitConditionTime are stored as columns. The
 * read flag, playback speed (default 1.0) and submitted flag (default false) are marked @Ignore,
 * so they exist only in memory on each instance. The class is Serializable, so an instance can be
 * passed whole.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table(value = "course_already_read_time_new")
public class CourseAlreadyReadTimeVo implements Serializable {
	/**
	 * Fixed so that already serialized instances still deserialize; changing it makes them
	 * unreadable.
	 */
	private static final long serialVersionUID = 8341682178790543788L;
	/**
	 * The ORM assigns this id; it is not set from user or course data.
	 */
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	private int id;
	@NotNull
	private String userId;
	@NotNull
	private String courseId;
	/**
	 * 记录课件时间长度
	 */
	private float duration;
	/**
	 * 课件提交阅读完毕条件
	 */
	private long submitConditionTime;
	/**
	 * 判断该课件是否阅读完毕
	 */
	@Ignore
	private boolean isAlreadyRead;

	/**
	 * 倍速
	 */
	@Ignore
	private float speed = 1.0f;

	/**
	 * 是否已经提交学习进度
	 */
	@Ignore
	private boolean isSubmitAlreadyRead = false;

	public String getCourseId() {
		return courseId;
	}

	public float getDuration() {
		return duration;
	}

	public int getId() {
		return id;
	}

	public float getSpeed() {
		return speed;
	}

	public long getSubmitConditionTime() {
		return submitConditionTime;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isAlreadyRead() {
		return isAlreadyRead;
	}

	public boolean isSubmitAlreadyRead() {
		return isSubmitAlreadyRead;
	}

	public void setAlreadyRead(boolean isAlreadyRead) {
		this.isAlreadyRead = isAlreadyRead;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setSubmitAlreadyRead(boolean isSubmitAlreadyRead) {
		this.isSubmitAlreadyRead = isSubmitAlreadyRead;
	}

	public void setSubmitConditionTime(long submitConditionTime) {
		this.submitConditionTime = submitConditionTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
