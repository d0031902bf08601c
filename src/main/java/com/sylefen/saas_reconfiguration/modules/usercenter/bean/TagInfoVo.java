/*
 * Holds one tag as a mutable bean: two long ids, which read 0 until set, and a tag name, which is
 * null until set. StudyStatisticVo keeps a list of these.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

public class TagInfoVo implements Serializable {
	private long id;
	private long tagClassifyId;
	private String tagName;
	
	public long getId() {
		return id;
	}
	public long getTagClassifyId() {
		return tagClassifyId;
	}
	public String getTagName() {
		return tagName;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setTagClassifyId(long tagClassifyId) {
		this.tagClassifyId = tagClassifyId;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
