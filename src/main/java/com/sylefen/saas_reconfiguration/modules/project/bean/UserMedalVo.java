/*
 * Groups a user's medal data, the acquired count, total count, rule text and a list of MedalVo,
 * with plain accessors; unlike the other beans here it does not implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.util.List;

public class UserMedalVo {
	
	/**
	 * 获得勋章数量
	 */
	private int acquisitionCount;
	
	/**
	 * 勋章
	 */
	private List<MedalVo> medalList;
	
	/**
	 * 规则描述
	 */
	private String medalRule;
	
	/**
	 * 勋章总数 
	 */
	private int totalCount;

	public int getAcquisitionCount() {
		return acquisitionCount;
	}

	public List<MedalVo> getMedalList() {
		return medalList;
	}

	public String getMedalRule() {
		return medalRule;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * acquisitionCount and totalCount are set independently; nothing ties either one to the size
	 * of medalList.
	 */
	public void setAcquisitionCount(int acquisitionCount) {
		this.acquisitionCount = acquisitionCount;
	}

	public void setMedalList(List<MedalVo> medalList) {
		this.medalList = medalList;
	}

	public void setMedalRule(String medalRule) {
		this.medalRule = medalRule;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
}
