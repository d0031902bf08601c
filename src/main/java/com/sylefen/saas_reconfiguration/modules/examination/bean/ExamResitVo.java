/*
 * Combines the data returned for a resit or retake: an exam activity id and title, a required
 * level, and two objects from other modules. All values are set one by one through setters, with
 * no logic joining them.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.BriveVioVo;

/**
 * 考试补考重修返回数据实体
 * 
 *
 */
public class ExamResitVo {
	private BriveVioVo classExamEventVo;
	/**
	 * Primitive long, matching the long id type of ExamActivityBean.
	 */
	private long examActivityId;
	private String examTitle;
	/**
	 * Primitive int, so an unset level reads 0.
	 */
	private int requireLevel;
	private TaskDetailItemVo taskItemVo;

	public BriveVioVo getClassExamEventVo() {
		return classExamEventVo;
	}

	public long getExamActivityId() {
		return examActivityId;
	}

	public String getExamTitle() {
		return examTitle;
	}

	public int getRequireLevel() {
		return requireLevel;
	}

	public TaskDetailItemVo getTaskItemVo() {
		return taskItemVo;
	}

	public void setClassExamEventVo(BriveVioVo classExamEventVo) {
		this.classExamEventVo = classExamEventVo;
	}

	public void setExamActivityId(long examActivityId) {
		this.examActivityId = examActivityId;
	}

	public void setExamTitle(String examTitle) {
		this.examTitle = examTitle;
	}

	public void setRequireLevel(int requireLevel) {
		this.requireLevel = requireLevel;
	}

	public void setTaskItemVo(TaskDetailItemVo taskItemVo) {
		this.taskItemVo = taskItemVo;
	}
}
