/*
 * Holds one exchange record as plain fields, each read and written through its own getter and
 * setter with no checks or derived values, so any agreement between fields is up to whoever fills
 * the object.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

/**
 * 班级页 兑换记录详情Vo
 *
 */
public class ClassConvertDetailVo {
	/**
	 * The coin amount is kept as text, unlike the int convertNum; nothing here parses it, so the
	 * string comes back exactly as it was set.
	 */
	private String coinNums;
	private int convertNum;
	/**
	 * The numeric time is stored alongside convertTimeStr, and neither setter updates the other,
	 * so the two match only if the caller sets both.
	 */
	private long convertTime;
	private String convertTimeStr;
	private String imgURL;
	private long materialId;
	private String name;
	private int state;

	public String getCoinNums() {
		return coinNums;
	}

	public int getConvertNum() {
		return convertNum;
	}

	public long getConvertTime() {
		return convertTime;
	}

	public String getConvertTimeStr() {
		return convertTimeStr;
	}

	public String getImgURL() {
		return imgURL;
	}

	public long getMaterialId() {
		return materialId;
	}

	public String getName() {
		return name;
	}

	public int getState() {
		return state;
	}

	public void setCoinNums(String coinNums) {
		this.coinNums = coinNums;
	}

	public void setConvertNum(int convertNum) {
		this.convertNum = convertNum;
	}

	public void setConvertTime(long convertTime) {
		this.convertTime = convertTime;
	}

	public void setConvertTimeStr(String convertTimeStr) {
		this.convertTimeStr = convertTimeStr;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public void setMaterialId(long materialId) {
		this.materialId = materialId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setState(int state) {
		this.state = state;
	}

}
