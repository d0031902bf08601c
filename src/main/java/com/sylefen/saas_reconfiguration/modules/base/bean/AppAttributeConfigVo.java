/*
 * Holds one code and its value, both read-only here. Neither is set in this class, so a newly
 * built instance returns null from both.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;

/**
 * One code/value setting of a module, page or item in the module configuration tree.
 */
public class AppAttributeConfigVo implements Serializable {
	private static final long	serialVersionUID	= 1L;
	private String				attrCode;
	private String				attrValue;

	public String getAttrCode() {
		return attrCode;
	}

	public String getAttrValue() {
		return attrValue;
	}
}
