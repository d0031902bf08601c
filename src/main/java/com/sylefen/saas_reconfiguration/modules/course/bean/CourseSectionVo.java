/*
 * Describes a course section: its id, name, total node count and description text. Setters store
 * values unchecked.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseSectionVo {
	private long sectionId;
	private String sectionName;
	/**
	 * Set from outside; no code here counts items to produce it.
	 */
	private int totalItem;	//节点
	private String description;	//节点描述
	public String getDescription() {
		return description;
	}
	public long getSectionId() {
		return sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public int getTotalItem() {
		return totalItem;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSectionId(long sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public void setTotalItem(int totalItem) {
		this.totalItem = totalItem;
	}

}
