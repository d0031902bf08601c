/*
 * Serializable description of one item within a task. It carries item ids, the first rendered
 * object's id, name and type, scoring and state codes, and nested stage and per-user result
 * objects. Every member is a plain field with a getter and a setter, and no method checks or
 * converts a value. Fields keep Java defaults (0, 0.0f, null) until something sets them.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

/**
 * With the serial warning suppressed and no serialVersionUID, the stream id is computed from the
 * class shape. Adding, removing or retyping a field breaks deserializing objects written before
 * the change.
 */
@SuppressWarnings("serial")
public class TaskDetailItemVo implements Serializable {
	private long				columnId;					// 专栏的id
	private String				columnName;					// 专栏名称
	private long				extendId;					// 扩展id
	private long				id;							// 本任务明细item的id
	private int					isAllowResit;				// 是否允许补考：0 不允许 1 可以
	private int					isSelectedForPass;			// 是否拥有通过该任务的权限：0没有，1:有
	private int					itemState;					// 考试的状态
	private String				objContent;					// 内容字符串
	private long				objId;						// 第一个渲染对象的id
	private String				objName;					// 第一个渲染对象的名字
	private int					objType;					// 标识第一个渲染对象的类型
	private String				objTypeName;				// 第一个渲染对象的类型的中文说明字符串
	private float				percent;					// 考试的分值
	private int					requireLevel;				// 考试的级别
	private int					sort;						// 顺序
	/**
	 * Java serialization of this object also serializes stageInfo and taskItemUserVo. Their
	 * classes must therefore be Serializable whenever these fields are non-null, otherwise writing
	 * the object throws NotSerializableException. TaskItemUserBean meets this requirement.
	 */
	private TaskStageVo			stageInfo;					// item所属阶段的详细信息
	private int					state;						// task下面对应专栏，任务，题库，考试的情况
	private long				taskId;						// 遍历出所有item对应的taskId
	private String				taskItemResult;				// item的任务结果
	private int					taskItemResultState;		// item的任务结果的状态
	private TaskItemUserBean	taskItemUserVo;				// item_user的任务结果
	private String				url;
	public long getColumnId() {
		return columnId;
	}
	public String getColumnName() {
		return columnName;
	}
	public long getExtendId() {
		return extendId;
	}
	public long getId() {
		return id;
	}
	public int getIsAllowResit() {
		return isAllowResit;
	}
	public int getIsSelectedForPass() {
		return isSelectedForPass;
	}
	public int getItemState() {
		return itemState;
	}
	public String getObjContent() {
		return objContent;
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
	public String getObjTypeName() {
		return objTypeName;
	}
	public float getPercent() {
		return percent;
	}
	public int getRequireLevel() {
		return requireLevel;
	}
	public int getSort() {
		return sort;
	}
	/**
	 * Returns the stored object itself. Changes the caller makes to it are visible through this
	 * item.
	 */
	public TaskStageVo getStageInfo() {
		return stageInfo;
	}
	public int getState() {
		return state;
	}
	public long getTaskId() {
		return taskId;
	}
	public String getTaskItemResult() {
		return taskItemResult;
	}
	public int getTaskItemResultState() {
		return taskItemResultState;
	}
	/**
	 * Returns the stored user-result object itself, not a copy.
	 */
	public TaskItemUserBean getTaskItemUserVo() {
		return taskItemUserVo;
	}
	public String getUrl() {
		return url;
	}
	public void setColumnId(long columnId) {
		this.columnId = columnId;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public void setExtendId(long extendId) {
		this.extendId = extendId;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setIsAllowResit(int isAllowResit) {
		this.isAllowResit = isAllowResit;
	}
	public void setIsSelectedForPass(int isSelectedForPass) {
		this.isSelectedForPass = isSelectedForPass;
	}
	public void setItemState(int itemState) {
		this.itemState = itemState;
	}
	public void setObjContent(String objContent) {
		this.objContent = objContent;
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
	public void setObjTypeName(String objTypeName) {
		this.objTypeName = objTypeName;
	}
	public void setPercent(float percent) {
		this.percent = percent;
	}
	public void setRequireLevel(int requireLevel) {
		this.requireLevel = requireLevel;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setStageInfo(TaskStageVo stageInfo) {
		this.stageInfo = stageInfo;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
	public void setTaskItemResult(String taskItemResult) {
		this.taskItemResult = taskItemResult;
	}
	public void setTaskItemResultState(int taskItemResultState) {
		this.taskItemResultState = taskItemResultState;
	}
	public void setTaskItemUserVo(TaskItemUserBean taskItemUserVo) {
		this.taskItemUserVo = taskItemUserVo;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
