/*
 * Holds an evaluation's id, name, description and cover image address, read-only through getters.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;

/**
 * A comprehensive evaluation: its id, name, description and cover.
 */
public class CpCpqVo implements Serializable {

	/**
	 * A fixed version id keeps older serialized forms readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private String name;
	private String description;
	private String imgUrl;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
