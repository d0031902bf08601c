/*
 * Holds the detail of one group task: its id, name, description and attached files as a list of
 * FileVo, each read and written directly.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import com.sylefen.saas_reconfiguration.modules.course.bean.FileVo;

import java.util.List;

/**
 * 班级组任务详情
 *
 */
public class ClassGroupTaskDetailVo {
	private String description;
	/**
	 * The list reference is kept as passed rather than copied, so a shared or null list comes back
	 * unchanged.
	 */
	private List<FileVo> fileList;
	private String name;
	private long taskId;

	public String getDescription() {
		return description;
	}

	public List<FileVo> getFileList() {
		return fileList;
	}

	public String getName() {
		return name;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFileList(List<FileVo> fileList) {
		this.fileList = fileList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
