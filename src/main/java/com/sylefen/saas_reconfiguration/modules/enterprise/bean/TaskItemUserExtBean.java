/*
 * Pairs an item's id, object id, object name, object type and task id with a nested user-result
 * object. That nested object's fields are a subset of TaskItemUserBean's: it has no start time,
 * finish time, state or usertaskId. Neither class implements Serializable, so unlike
 * TaskItemUserBean they cannot go through Java serialization.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

public class TaskItemUserExtBean {
	private long			id;
	private long			objId;
	private String			objName;
	private int				objType;
	private long			taskId;
	private TaskItemUserVoExt	taskItemUserVo;
	public long getId() {
		return id;
	}
	public long getObjId() {
		return objId;
	}
	public String getObjName() {
		return objName;
	}
	public int getObjType() {
		return objType;
	}
	public long getTaskId() {
		return taskId;
	}
	public TaskItemUserVoExt getTaskItemUserVo() {
		return taskItemUserVo;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setObjId(long objId) {
		this.objId = objId;
	}
	public void setObjName(String objName) {
		this.objName = objName;
	}
	public void setObjType(int objType) {
		this.objType = objType;
	}
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
	public void setTaskItemUserVo(TaskItemUserVoExt taskItemUserVo) {
		this.taskItemUserVo = taskItemUserVo;
	}
	/**
	 * Non-static inner class: each instance needs an enclosing TaskItemUserExtBean and is created
	 * through it (outer.new TaskItemUserVoExt()).
	 */
	public class TaskItemUserVoExt {
		private String	address;
		private int		completionRate;
		private long	id;
		private String	imageUrlSet;		// task摘要图片，用逗号隔开
		private long	itemId;
		private String	remarks;
		public String getAddress() {
			return address;
		}
		public int getCompletionRate() {
			return completionRate;
		}
		public long getId() {
			return id;
		}
		public String getImageUrlSet() {
			return imageUrlSet;
		}
		public long getItemId() {
			return itemId;
		}
		public String getRemarks() {
			return remarks;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public void setCompletionRate(int completionRate) {
			this.completionRate = completionRate;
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
		
	}
}
