/*
 * Records one course reading event, with the course id, the course object as a CourseItemBean and
 * the read time, as a serializable bean with no logic.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;

/**
 * Description: 学习记录-阅读历史VO
 */
public class ReadingHistoryVo implements Serializable {

    /**
     * courseId and courseVo are set separately, so nothing here ensures they name the same course.
     */
    private long courseId;//	课程id
    private CourseItemBean courseVo; //课程对象
    private long readTime; //	阅读时间

	public long getCourseId() {
		return courseId;
	}

	public CourseItemBean getCourseVo() {
		return courseVo;
	}

	public long getReadTime() {
		return readTime;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public void setCourseVo(CourseItemBean courseVo) {
		this.courseVo = courseVo;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}
}
