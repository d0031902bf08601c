/*
 * Serializable description of an auto-compute expression: a compute type, the ids of its operands,
 * and a double result. Nothing here performs the computation; the result is only what a caller
 * stores.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

public class AppsFieldExprVo implements Serializable {
	// 1.求和 2.平均值
	public final static int COMPUTE_TYPE_SUM = 1;
	public final static int COMPUTE_TYPE_AVG = 2;

	/**
	 * It is compared against COMPUTE_TYPE_SUM or COMPUTE_TYPE_AVG, but the setter accepts any int.
	 * The default of 0 matches neither constant.
	 */
	private int computeType;
	private List<Long> operandList;

	private double computeResult;

	public double getComputeResult() {
		return computeResult;
	}

	public int getComputeType() {
		return computeType;
	}

	public List<Long> getOperandList() {
		return operandList;
	}

	public void setComputeResult(double computeResult) {
		this.computeResult = computeResult;
	}

	public void setComputeType(int computeType) {
		this.computeType = computeType;
	}

	public void setOperandList(List<Long> operandList) {
		this.operandList = operandList;
	}
}
