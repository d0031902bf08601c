/*
 * One item in the module configuration tree, with a code, a name, an instance id and attributes.
 * It also holds a list of child items of the same type, so items can nest to any depth. The
 * setters store the given lists directly.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

public class AppModulePageItemConfigVo implements Serializable {
	private static final long						serialVersionUID	= 917840708874899886L;
	private List<AppAttributeConfigVo>				attributes;
	private String									itemCode;
	private long									itemInstId;
	private String									itemName;
	/**
	 * The list is recursive, and a null or empty list ends a branch. The getter returns null until
	 * the setter is called, so code that walks the tree has to handle null at each level.
	 */
	private List<AppModulePageItemConfigVo>			subPageItemConfigs;

	public List<AppAttributeConfigVo> getAttributes() {
		return attributes;
	}

	public String getItemCode() {
		return itemCode;
	}

	public long getItemInstId() {
		return itemInstId;
	}

	public String getItemName() {
		return itemName;
	}

	public List<AppModulePageItemConfigVo> getSubPageItemConfigs() {
		return subPageItemConfigs;
	}

	public void setAttributes(List<AppAttributeConfigVo> attributes) {
		this.attributes = attributes;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setItemInstId(long itemInstId) {
		this.itemInstId = itemInstId;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setSubPageItemConfigs(List<AppModulePageItemConfigVo> subPageItemConfigs) {
		this.subPageItemConfigs = subPageItemConfigs;
	}
}
