/*
 * Carries one resource record as plain fields behind getters and setters, with int codes for
 * resource kinds listed as constants. Nothing here checks or converts a value: each setter stores
 * its argument as given and each getter returns it, so callers own any consistency between fields.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassResourceVo implements Serializable {

	/**
	 * The kind codes run from 1 to 9, while an unset resTypeId stays at the int default 0, which
	 * matches none of them, so a check against these constants finds no kind.
	 */
	public static final int RES_TYPE_VIDEO = 1;

	public static final int RES_TYPE_IMAGE = 2;

	public static final int RES_TYPE_PDF = 3;

	public static final int RES_TYPE_PPT = 4;

	public static final int RES_TYPE_WORD = 5;

	public static final int RES_TYPE_URL = 6;

	public static final int RES_TYPE_TEXT = 7;

	public static final int RES_TYPE_HTML5 = 8;

	public static final int RES_TYPE_AUDIO = 9;

	/**
	 * 编号
	 */
	private long resId;

	/**
	 * 名称
	 */
	private String resName;

	/**
	 * 文件名称
	 */
	private String originalName;

	/**
	 * 文件类型
	 * 
	 */
	private int resTypeId;

	/**
	 * 时长
	 */
	private int audioTime;

	/**
	 * 页数
	 */
	private long pages;

	/**
	 * 目标资源类型
	 */
	private long targetResTypeId;

	/**
	 * 切片地址
	 */
	private String segmentUrl;

	/**
	 * 切片状态
	 */
	private int segmentState;

	/**
	 * 资源地址
	 */
	private String resUrl;
	
	/**
	 * 下载地址
	 */
	private String downloadUrl;

	public int getAudioTime() {
		return audioTime;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getOriginalName() {
		return originalName;
	}

	/**
	 * pages is a long and audioTime an int; both read 0 until set, and no setter rejects a
	 * negative value.
	 */
	public long getPages() {
		return pages;
	}

	public long getResId() {
		return resId;
	}

	public String getResName() {
		return resName;
	}

	public int getResTypeId() {
		return resTypeId;
	}

	public String getResUrl() {
		return resUrl;
	}

	public int getSegmentState() {
		return segmentState;
	}

	public String getSegmentUrl() {
		return segmentUrl;
	}

	/**
	 * targetResTypeId is a long while the kind constants are int, so comparing it with them widens
	 * the constant; the class itself never relates this field to resTypeId.
	 */
	public long getTargetResTypeId() {
		return targetResTypeId;
	}

	public void setAudioTime(int audioTime) {
		this.audioTime = audioTime;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public void setPages(long pages) {
		this.pages = pages;
	}

	public void setResId(long resId) {
		this.resId = resId;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public void setResTypeId(int resTypeId) {
		this.resTypeId = resTypeId;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public void setSegmentState(int segmentState) {
		this.segmentState = segmentState;
	}

	public void setSegmentUrl(String segmentUrl) {
		this.segmentUrl = segmentUrl;
	}

	public void setTargetResTypeId(long targetResTypeId) {
		this.targetResTypeId = targetResTypeId;
	}

}
