/*
 * One point of a line chart, a category name and an integer value, stored and returned as given
 * with no logic.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

public class LineChartDataVo {

	private String typeName;//类型名称
    private int value;//值

	public String getTypeName() {
		return typeName;
	}

	public int getValue() {
		return value;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
