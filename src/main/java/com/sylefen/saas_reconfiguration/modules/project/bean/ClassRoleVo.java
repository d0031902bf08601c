/*
 * Holds four int flags for a user's roles in a class, read and written only through plain getters
 * and setters.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassRoleVo implements Serializable {

	/**
	 * 班主任标志
	 */
	private int headmanFlag;

	/**
	 * 管理员标志
	 */
	private int managerFlag;

	/**
	 * 学员标志
	 */
	private int studentFlag;

	/**
	 * 老师标志
	 */
	private int teacherFlag;

	public int getHeadmanFlag() {
		return headmanFlag;
	}

	public int getManagerFlag() {
		return managerFlag;
	}

	public int getStudentFlag() {
		return studentFlag;
	}

	public int getTeacherFlag() {
		return teacherFlag;
	}

	/**
	 * The setters accept any int; nothing here limits a flag to two values or stops several flags
	 * being set at once, so the meaning of each value comes from the caller.
	 */
	public void setHeadmanFlag(int headmanFlag) {
		this.headmanFlag = headmanFlag;
	}

	public void setManagerFlag(int managerFlag) {
		this.managerFlag = managerFlag;
	}

	public void setStudentFlag(int studentFlag) {
		this.studentFlag = studentFlag;
	}

	public void setTeacherFlag(int teacherFlag) {
		this.teacherFlag = teacherFlag;
	}

}
