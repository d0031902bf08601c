/*
 * Describes one resource attached to a scheme, holding its ids, name, kind and two image addresses
 * as plain serializable fields with getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassSchemeResVo implements Serializable {

	/**
	 * These three int codes share the int type of resType; resType starts at 0, which matches none
	 * of them, and its setter accepts any int.
	 */
	public static final int RES_TYPE_COURSE = 1;

	public static final int RES_TYPE_FILE = 2;

	public static final int RES_TYPE_COURSE_PACKAGE = 3;

	/**
	 * 文件类型
	 */
	private int fileType;

	/**
	 * 封面图片地址
	 */
	private String imageUrl;

	/**
	 * 资源编号
	 */
	private long resId;

	/**
	 * 资源名称
	 */
	private String resName;

	/**
	 * 资源类型
	 */
	private int resType;

	/**
	 * 编号
	 */
	private long schemeResId;

	/**
	 * 资源封面
	 */
	private String smallIcon;

	public int getFileType() {
		return fileType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public long getResId() {
		return resId;
	}

	public String getResName() {
		return resName;
	}

	public int getResType() {
		return resType;
	}

	public long getSchemeResId() {
		return schemeResId;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * resId and schemeResId are separate long ids; setting one never changes the other.
	 */
	public void setResId(long resId) {
		this.resId = resId;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}

	public void setSchemeResId(long schemeResId) {
		this.schemeResId = schemeResId;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

}
