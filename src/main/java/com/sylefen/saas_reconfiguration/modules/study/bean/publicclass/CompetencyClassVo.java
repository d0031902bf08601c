/*
 * Holds one competency class's id, code and name. Unlike the other beans, it has setters, so an
 * entry can be built in code.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.publicclass;

import java.io.Serializable;

/**
 * A competency class (the top filter of the course catalogue); id 0 stands for "all".
 */
public class CompetencyClassVo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A new object has id 0 until it is set, which is the value the class comment gives to "all".
	 */
	private long id;
	private String code;
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
