/*
 * Serializable per-user result of one task item, holding address, completion rate, start and
 * finish times, state, remarks and comma-separated image URLs. It is reached through
 * TaskDetailItemVo.taskItemUserVo.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

public class TaskItemUserBean implements Serializable {
	/**
	 * Fixed explicitly, so serialized instances stay readable after compatible field changes.
	 * Changing it makes earlier streams fail to deserialize.
	 */
	private static final long	serialVersionUID	= -4966691811208632502L;
	private String	address;
	private int		completionRate;
	private long	finishTime;
	private long	id;
	private long itemId;
	private String	remarks;
	private long	startTime;
	private int		state;
	private long	usertaskId;
	private String	imageUrlSet;		// task摘要图片，用逗号隔开
	public String getAddress() {
		return address;
	}
	public int getCompletionRate() {
		return completionRate;
	}
	public long getFinishTime() {
		return finishTime;
	}
	public long getId() {
		return id;
	}
	/**
	 * Returns the raw comma-separated string. Splitting it into URLs is left to callers.
	 */
	public String getImageUrlSet() {
		return imageUrlSet;
	}
	public long getItemId() {
		return itemId;
	}
	public String getRemarks() {
		return remarks;
	}
	public long getStartTime() {
		return startTime;
	}
	public int getState() {
		return state;
	}
	public long getUsertaskId() {
		return usertaskId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCompletionRate(int completionRate) {
		this.completionRate = completionRate;
	}
	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setImageUrlSet(String imageUrlSet) {
		this.imageUrlSet = imageUrlSet;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setUsertaskId(long usertaskId) {
		this.usertaskId = usertaskId;
	}
	
}
