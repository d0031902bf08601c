/*
 * Carries a submitted exchange request: the material id and how many to exchange, stored with no
 * validation, so a zero or negative count passes through unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

/**
 * 班级页 提交兑换资料Vo
 *
 */
public class ClassConvertMaterialVo {
	private int convertNum;
	private long materialId;

	public int getConvertNum() {
		return convertNum;
	}

	public long getMaterialId() {
		return materialId;
	}

	public void setConvertNum(int convertNum) {
		this.convertNum = convertNum;
	}

	public void setMaterialId(long materialId) {
		this.materialId = materialId;
	}
}
