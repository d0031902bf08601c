/*
 * Top level of a configuration tree for one module. It holds the module's code, name, instance id
 * and attributes, plus its pages as AppModulePageConfigVo, and those pages hold items as
 * AppModulePageItemConfigVo. The setters store the given lists directly.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

public class AppModuleConfigVo implements Serializable {
	/**
	 * The fixed id keeps data serialized earlier readable as long as field changes stay
	 * compatible.
	 */
	private static final long				serialVersionUID	= 2380718588999278014L;
	/**
	 * Serializing this object also serializes every list element, so AppAttributeConfigVo must be
	 * Serializable as well. Each list is null until set.
	 */
	private List<AppAttributeConfigVo>		attributes;
	private String							moduleCode;
	private long							moduleInstId;
	private String							moduleName;
	private List<AppModulePageConfigVo>		modulePageConfgs;

	public List<AppAttributeConfigVo> getAttributes() {
		return attributes;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public long getModuleInstId() {
		return moduleInstId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public List<AppModulePageConfigVo> getModulePageConfgs() {
		return modulePageConfgs;
	}

	public void setAttributes(List<AppAttributeConfigVo> attributes) {
		this.attributes = attributes;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public void setModuleInstId(long moduleInstId) {
		this.moduleInstId = moduleInstId;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setModulePageConfgs(List<AppModulePageConfigVo> modulePageConfgs) {
		this.modulePageConfgs = modulePageConfgs;
	}
}
