/*
 * Middle level of the module configuration tree: one page with a code, a name, an id held in
 * pageInstI, its attributes and the items shown on it. The setters store the given lists directly.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

public class AppModulePageConfigVo implements Serializable {
	/**
	 * The fixed id keeps data serialized earlier readable as long as field changes stay
	 * compatible.
	 */
	private static final long				serialVersionUID	= -5282518700305897056L;
	private List<AppAttributeConfigVo>		attributes;
	/**
	 * Each item here can hold child items of its own through subPageItemConfigs, so the list is
	 * only the first layer.
	 */
	private List<AppModulePageItemConfigVo>	modulePageItemConfgs;
	private String							pageCode;
	private long							pageInstI;
	private String							pageName;

	public List<AppAttributeConfigVo> getAttributes() {
		return attributes;
	}

	public List<AppModulePageItemConfigVo> getModulePageItemConfgs() {
		return modulePageItemConfgs;
	}

	public String getPageCode() {
		return pageCode;
	}

	public long getPageInstI() {
		return pageInstI;
	}

	public String getPageName() {
		return pageName;
	}

	public void setAttributes(List<AppAttributeConfigVo> attributes) {
		this.attributes = attributes;
	}

	public void setModulePageItemConfgs(List<AppModulePageItemConfigVo> modulePageItemConfgs) {
		this.modulePageItemConfgs = modulePageItemConfgs;
	}

	public void setPageCode(String pageCode) {
		this.pageCode = pageCode;
	}

	public void setPageInstI(long pageInstI) {
		this.pageInstI = pageInstI;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
}
