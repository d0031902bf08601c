/*
 * Holds one MAC entry, an id, a name and an address string, as a serializable bean;
 * ClassSignWifiVo keeps a list of these.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassSignMacVo implements Serializable {

	/**
	 * MAC地址
	 */
	private String macAddress;

	/**
	 * MAC编号
	 */
	private long macId;

	/**
	 * 标志名称
	 */
	private String macName;

	public String getMacAddress() {
		return macAddress;
	}

	public long getMacId() {
		return macId;
	}

	public String getMacName() {
		return macName;
	}

	/**
	 * The address is stored exactly as given, with no format check or case change.
	 */
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setMacId(long macId) {
		this.macId = macId;
	}

	public void setMacName(String macName) {
		this.macName = macName;
	}

}
