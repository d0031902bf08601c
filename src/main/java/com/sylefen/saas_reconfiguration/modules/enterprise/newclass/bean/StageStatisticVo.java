/*
 * Serializable bean of completion figures for one stage, split into compulsory and non-compulsory
 * parts, each holding a count, a numeric rate and a display string. Accessors only copy values, so
 * the rate and the display string of a part are kept in step only by whoever sets them. The same
 * type also serves as the totals row in StageSummaryStatisticVo.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/***
 * 阶段内部统计对象
 */
public class StageStatisticVo implements Serializable {

	/** stageId */
	private Long stageId;

	/** 阶段名称 */
	private String stageName;
	
	/** 必修课完成数 */
	private int compulsoryCompleteCount;
	
	/** 必修课完成率，百分比值，精确到百分比，保留两位小数 */
	private double compulsoryCompleteRate;
	
	/** 必修课完成率百分比展示值，百分比值，精确到百分比，保留两位小数 */
	private String compulsoryCompletePercent;
	
	/** 非必修课完成任务数 */
	private int noCompulsoryCompleteCount;
	
	/** 非必修课完成率，百分比值，精确到百分比，保留两位小数 */
	private double noCompulsoryCompleteRate;
	
	/** 非必修课完成率百分比展示值，百分比值，精确到百分比，保留两位小数 */
	private String noCompulsoryCompletePercent;

	/**
	 * Long wrapper that may be null, for instance on an object used as a summary rather than as
	 * one stage.
	 */
	public Long getStageId() {
		return stageId;
	}

	public String getStageName() {
		return stageName;
	}

	public int getCompulsoryCompleteCount() {
		return compulsoryCompleteCount;
	}

	/**
	 * Numeric form of the rate for computing; the matching display string comes from
	 * getCompulsoryCompletePercent.
	 */
	public double getCompulsoryCompleteRate() {
		return compulsoryCompleteRate;
	}

	public String getCompulsoryCompletePercent() {
		return compulsoryCompletePercent;
	}

	public int getNoCompulsoryCompleteCount() {
		return noCompulsoryCompleteCount;
	}

	public double getNoCompulsoryCompleteRate() {
		return noCompulsoryCompleteRate;
	}

	public String getNoCompulsoryCompletePercent() {
		return noCompulsoryCompletePercent;
	}

	public void setStageId(Long stageId) {
		this.stageId = stageId;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public void setCompulsoryCompleteCount(int compulsoryCompleteCount) {
		this.compulsoryCompleteCount = compulsoryCompleteCount;
	}

	/**
	 * Updates only the numeric rate; the display string set through setCompulsoryCompletePercent
	 * stays as it was.
	 */
	public void setCompulsoryCompleteRate(double compulsoryCompleteRate) {
		this.compulsoryCompleteRate = compulsoryCompleteRate;
	}

	public void setCompulsoryCompletePercent(String compulsoryCompletePercent) {
		this.compulsoryCompletePercent = compulsoryCompletePercent;
	}

	public void setNoCompulsoryCompleteCount(int noCompulsoryCompleteCount) {
		this.noCompulsoryCompleteCount = noCompulsoryCompleteCount;
	}

	/**
	 * Changes only the numeric non-compulsory rate; noCompulsoryCompletePercent keeps its old
	 * value until set too.
	 */
	public void setNoCompulsoryCompleteRate(double noCompulsoryCompleteRate) {
		this.noCompulsoryCompleteRate = noCompulsoryCompleteRate;
	}

	public void setNoCompulsoryCompletePercent(String noCompulsoryCompletePercent) {
		this.noCompulsoryCompletePercent = noCompulsoryCompletePercent;
	}
	
}
