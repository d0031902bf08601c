/*
 * Carries an exam result for a course: the course exam id, the exam id and three int flags. No
 * value is validated here, and nothing in this class defines what each flag value means.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseExamResultVo {
	private long courseExamId;
	private long examId;
	private int hasExamFlag;
	private int finishState;
	private int joinFlag;

	public long getCourseExamId() {
		return courseExamId;
	}

	public long getExamId() {
		return examId;
	}

	public int getFinishState() {
		return finishState;
	}

	public int getHasExamFlag() {
		return hasExamFlag;
	}

	public int getJoinFlag() {
		return joinFlag;
	}

	public void setCourseExamId(long courseExamId) {
		this.courseExamId = courseExamId;
	}

	public void setExamId(long examId) {
		this.examId = examId;
	}

	public void setFinishState(int finishState) {
		this.finishState = finishState;
	}

	public void setHasExamFlag(int hasExamFlag) {
		this.hasExamFlag = hasExamFlag;
	}

	public void setJoinFlag(int joinFlag) {
		this.joinFlag = joinFlag;
	}
}
