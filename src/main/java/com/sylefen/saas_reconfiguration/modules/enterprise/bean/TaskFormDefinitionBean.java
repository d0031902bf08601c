/*
 * Holds a form definition: its name, remarks, owning task ids, time bounds, feedback users and an
 * ordered list of containers that each wrap one FormElementsBean. The form activity parses this
 * bean from the response and renders name, remarks and containers. After editing, it replaces each
 * container's field through setField and uploads the same instance, so the containers list is
 * mutated in place between load and upload. The activity chooses each view from field.getType(),
 * not from the container's fieldType.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

/** 业务任务表单配置信息 */
public class TaskFormDefinitionBean implements Serializable {
	private long								beginTime;
	private List<ContainerBean>					containers;
	private long								endTime;
	private List<UserInfo3rdVo>					feedbackUsers;
	private String								id;
	private String								name;
	private long								objId;
	private int									objType;
	private String								remarks;
	private long								taskId;
	
	/** 该"表单"所关联的TaskItem的id */
	private long								taskItemId;
	
	/** 该任务所关联的TaskObject的名称 */
	private String								taskItemObjName;
	/** 需要分配者操作的TaskItemUser的id */
	private long								taskItemUserId;
	
	public long getBeginTime() {
		return beginTime;
	}
	
	/**
	 * Returns the stored list itself. The form activity iterates it at render time and again at
	 * upload time, so edits to it or its containers go into the uploaded object.
	 */
	public List<ContainerBean> getContainers() {
		return containers;
	}
	
	public long getEndTime() {
		return endTime;
	}
	
	public List<UserInfo3rdVo> getFeedbackUsers() {
		return feedbackUsers;
	}
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public long getObjId() {
		return objId;
	}
	
	public int getObjType() {
		return objType;
	}
	
	public String getRemarks() {
		return remarks;
	}
	
	public long getTaskId() {
		return taskId;
	}
	
	public long getTaskItemId() {
		return taskItemId;
	}
	
	public String getTaskItemObjName() {
		return taskItemObjName;
	}
	
	public long getTaskItemUserId() {
		return taskItemUserId;
	}
	
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}
	
	public void setContainers(List<ContainerBean> containers) {
		this.containers = containers;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public void setFeedbackUsers(List<UserInfo3rdVo> feedbackUsers) {
		this.feedbackUsers = feedbackUsers;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setObjId(long objId) {
		this.objId = objId;
	}
	
	public void setObjType(int objType) {
		this.objType = objType;
	}
	
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
	
	public void setTaskItemId(long taskItemId) {
		this.taskItemId = taskItemId;
	}
	
	public void setTaskItemObjName(String taskItemObjName) {
		this.taskItemObjName = taskItemObjName;
	}
	
	public void setTaskItemUserId(long taskItemUserId) {
		this.taskItemUserId = taskItemUserId;
	}
	
	/**
	 * Non-static inner class: each instance holds a hidden reference to its enclosing
	 * TaskFormDefinitionBean and can be created only through an outer instance (outer.new
	 * ContainerBean()). Serializing a container therefore also serializes that enclosing bean.
	 */
	@SuppressWarnings("serial")
	public class ContainerBean implements Serializable {
		/** 该结构下的表单数据结构 */
		private FormElementsBean	field;
		/** 界面渲染类型 */
		private String				fieldType;
		
		public FormElementsBean getField() {
			return field;
		}
		
		public String getFieldType() {
			return fieldType;
		}
		
		/**
		 * The form activity calls this to put the edited element from a field view back into the
		 * container before upload.
		 */
		public void setField(FormElementsBean field) {
			this.field = field;
		}
		
		public void setFieldType(String fieldType) {
			this.fieldType = fieldType;
		}
		
	}
	
}
