/*
 * Represents a question set: its id, code, state, name, type, and organisation and capability ids,
 * plus the list of ExamQuestionVo it contains. The list is a plain reference that may be null when
 * unset.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 试题库
 * 
 *
 */
public class ExamQuestionSuitVo implements Serializable{
	
	/**id**/
	private long id;
	
	/**能力id**/
	private long capabilityId;
	
	/**编号**/
	private String code;
	
	/**状态**/
	private int state;
	
	/**名字**/
	private String name;
	
	/**组织id**/
	private long orgId;
	
	/**类型**/
	private String type;
	
	/**试题**/
	private List<ExamQuestionVo> examQuestionVos;

	public long getCapabilityId() {
		return capabilityId;
	}

	public String getCode() {
		return code;
	}

	public List<ExamQuestionVo> getExamQuestionVos() {
		// Returns the stored list itself, so changes a caller makes to it show up in this object.
		return examQuestionVos;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getOrgId() {
		return orgId;
	}

	public int getState() {
		return state;
	}

	public String getType() {
		return type;
	}

	public void setCapabilityId(long capabilityId) {
		this.capabilityId = capabilityId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setExamQuestionVos(List<ExamQuestionVo> examQuestionVos) {
		this.examQuestionVos = examQuestionVos;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setType(String type) {
		this.type = type;
	}

}
