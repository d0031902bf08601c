/*
 * Serializable node of a two-level competency tree. It holds a top-level id and name, plus a list
 * of SubCompetency4SearchLsVo children that can nest further. Fields are set and read only through
 * plain accessors, with no checks.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.List;

public class Competency4SearchLsVo implements Serializable {

	private static final long serialVersionUID = -3006851226096015101L;
	private long competencyId; // 能力模型id
	private String competencyName; // 能力模型名称
	/**
	 * Typed as String here, while the same-named field in SubCompetency4SearchLsVo is a long, so
	 * copying between the two needs a conversion.
	 */
	private String parentModelId;
	/**
	 * Null until set. Callers walking the tree must treat null and empty as "no children".
	 */
	private List<SubCompetency4SearchLsVo> subCompetency4SearchLs;

	public long getCompetencyId() {
		return competencyId;
	}

	public String getCompetencyName() {
		return competencyName;
	}

	public String getParentModelId() {
		return parentModelId;
	}

	public List<SubCompetency4SearchLsVo> getSubCompetency4SearchLs() {
		return subCompetency4SearchLs;
	}

	public void setCompetencyId(long competencyId) {
		this.competencyId = competencyId;
	}

	public void setCompetencyName(String competencyName) {
		this.competencyName = competencyName;
	}

	public void setParentModelId(String parentModelId) {
		this.parentModelId = parentModelId;
	}

	public void setSubCompetency4SearchLs(List<SubCompetency4SearchLsVo> subCompetency4SearchLs) {
		this.subCompetency4SearchLs = subCompetency4SearchLs;
	}

	/**
	 * Static, so it belongs to the class rather than to any instance. It returns the constant
	 * declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
