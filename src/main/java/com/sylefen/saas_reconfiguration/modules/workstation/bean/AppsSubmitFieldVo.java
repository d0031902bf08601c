/*
 * Serializable value submitted for one field: its id plus a string value, a department value, and
 * a list of complex values. These are the same three value holders AppsFieldVo has, without its
 * title, type or limits. Each member is stored and returned unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

public class AppsSubmitFieldVo implements Serializable {
	private AppsFieldDeptVo deptValue;

	private long id;
	private String value;
	/**
	 * The list is kept by reference, and it may be null while value or deptValue is set.
	 */
	private List<ComplexFieldVo> valueList;

	public AppsFieldDeptVo getDeptValue() {
		return deptValue;
	}

	public long getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public List<ComplexFieldVo> getValueList() {
		return valueList;
	}

	public void setDeptValue(AppsFieldDeptVo deptValue) {
		this.deptValue = deptValue;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setValueList(List<ComplexFieldVo> valueList) {
		this.valueList = valueList;
	}
}
