/*
 * Serializable value object holding a numeric classify type, a number kept as text and a title,
 * read and written only through plain getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class TaskClassifyInfoVo implements Serializable {

	private int		classifyType;
	private String	number;
	private String	title;

	public int getClassifyType() {
		return classifyType;
	}

	public String getNumber() {
		return number;
	}

	public String getTitle() {
		return title;
	}

	public void setClassifyType(int classifyType) {
		this.classifyType = classifyType;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
