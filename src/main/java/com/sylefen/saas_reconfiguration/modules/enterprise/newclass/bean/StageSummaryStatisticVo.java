/*
 * Serializable pair of per-stage statistics and one summary entry of the same type, holding both
 * as set with no totals computed here.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;
import java.util.List;

public class StageSummaryStatisticVo implements Serializable {

	private List<StageStatisticVo> stages;

	private StageStatisticVo summary;

	public List<StageStatisticVo> getStages() {
		return stages;
	}

	public StageStatisticVo getSummary() {
		return summary;
	}

	public void setStages(List<StageStatisticVo> stages) {
		this.stages = stages;
	}

	public void setSummary(StageStatisticVo summary) {
		this.summary = summary;
	}

}
