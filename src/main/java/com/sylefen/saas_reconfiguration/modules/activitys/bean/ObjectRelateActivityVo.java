/*
 * Groups the activities related to one entered object, given by its id and type string.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

import java.util.ArrayList;

public class ObjectRelateActivityVo {
	private String							enterObjId;
	private String							enterObjType;
	/**
	 * The setter stores the caller's list itself, so later changes to that list show through the
	 * getter. The field is null until set.
	 */
	private ArrayList<ActivityInfoVo>	objActVoLs;

	public String getEnterObjId() {
		return enterObjId;
	}

	public String getEnterObjType() {
		return enterObjType;
	}

	public ArrayList<ActivityInfoVo> getObjActVoLs() {
		return objActVoLs;
	}

	public void setEnterObjId(String enterObjId) {
		this.enterObjId = enterObjId;
	}

	public void setEnterObjType(String enterObjType) {
		this.enterObjType = enterObjType;
	}

	public void setObjActVoLs(ArrayList<ActivityInfoVo> objActVoLs) {
		this.objActVoLs = objActVoLs;
	}
}
