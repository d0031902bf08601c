/*
 * Holds one course column's id and name, read-only through getters.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

/**
 * A course column (the course type filter of the catalogue).
 */
public class NewColumnVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private long columnId;
	private String columnName;

	public long getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}
}
