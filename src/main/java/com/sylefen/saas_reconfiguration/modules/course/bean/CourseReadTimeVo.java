/*
 * Records a course reading session: start, end, duration and an int read flag for a user and
 * course. The table name comes from xutils' @Table, while the key and non-null rules use litesuits
 * annotations. Which library reads which annotation decides how the row is mapped.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.lidroid.xutils.db.annotation.Table;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table(name = "course_read_time")
public class CourseReadTimeVo implements Serializable {

	private static final long serialVersionUID = -6106723643305987800L;
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	private int id;
	@NotNull
	private String userId;
	@NotNull
	private String courseId;
	/**
	 * start, end and duration are set independently; nothing here derives duration from end minus
	 * start, so callers keep them consistent.
	 */
	private long start;
	private long end;
	private long duration;
	/**
	 * Stored as an int with no range check.
	 */
	private int readFlag;

	public String getCourseId() {
		return courseId;
	}

	public long getDuration() {
		return duration;
	}

	public long getEnd() {
		return end;
	}

	public int getId() {
		return id;
	}

	public int getReadFlag() {
		return readFlag;
	}

	public long getStart() {
		return start;
	}

	public String getUserId() {
		return userId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
