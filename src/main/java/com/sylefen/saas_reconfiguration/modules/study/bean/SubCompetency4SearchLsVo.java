/*
 * Serializable competency node that can nest to any depth, because each node holds a list of
 * further nodes of the same type. It carries an id, a name, a parent id and an icon, all set
 * through plain accessors with no checks.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.List;

public class SubCompetency4SearchLsVo implements Serializable {

	private static final long serialVersionUID = -6107027256333237900L;
	/**
	 * A boxed Long that can be null, while Competency4SearchLsVo uses a primitive long for the
	 * same name.
	 */
	private Long competencyId; // 能力模型id
	private String competencyName; // 能力模型名称
	/**
	 * A primitive long here but a String in Competency4SearchLsVo, so matching a child to its
	 * parent needs a type conversion.
	 */
	private long parentModelId;
	private String smallIcon;
	/**
	 * Recursion ends where this list is null or empty. Nothing here guards against a node that
	 * lists itself, which would make a recursive walk loop forever.
	 */
	private List<SubCompetency4SearchLsVo> subCompetency4SearchLs;

	public Long getCompetencyId() {
		return competencyId;
	}

	public String getCompetencyName() {
		return competencyName;
	}

	public long getParentModelId() {
		return parentModelId;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public List<SubCompetency4SearchLsVo> getSubCompetency4SearchLs() {
		return subCompetency4SearchLs;
	}

	public void setCompetencyId(Long competencyId) {
		this.competencyId = competencyId;
	}

	public void setCompetencyName(String competencyName) {
		this.competencyName = competencyName;
	}

	public void setParentModelId(long parentModelId) {
		this.parentModelId = parentModelId;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public void setSubCompetency4SearchLs(List<SubCompetency4SearchLsVo> subCompetency4SearchLs) {
		this.subCompetency4SearchLs = subCompetency4SearchLs;
	}

	/**
	 * Static accessor for the class constant. It is not an instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
