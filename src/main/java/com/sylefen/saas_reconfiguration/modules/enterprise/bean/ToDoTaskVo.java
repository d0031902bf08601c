/*
 * Carries one to-do task as a serializable bean: title, content, score comment, ids, begin and end
 * times, counters and a set of int codes, with plain getters and setters and no logic between
 * them. Every field is a primitive or a String, so default Java serialization covers the whole
 * object. Nothing here validates or links fields, so state, percent and the item counts are only
 * as consistent as whatever fills them.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

public class ToDoTaskVo implements Serializable
{
	/**
	 * Values for state; setState accepts any int, so a value outside 1 to 3 is stored unchanged.
	 */
	public static final int	STATE_TODO				= 1;
	public static final int	STATE_DONE				= 2;
	public static final int	STATE_TIMEOUT			= 3;

	/**
	 * Values for taskExecuteState, kept apart from the state codes above even though both use 1 to
	 * 3.
	 */
	public static final int	TASK_EXECUTE_NOT_BEGIN	= 1;
	public static final int	TASK_EXECUTE_DOING	= 2;
	public static final int	TASK_EXECUTE_END	= 3;

	private String			title;
	private String			content;
	private String			scoreComment;
	private long			taskId;
	/**
	 * Begin and end times are raw longs with no check that one comes before the other.
	 */
	private long			beginTime;
	private long			endTime;
	private int				state;
	private int				type;
	/**
	 * Stored as given; it is not computed from taskItemFinishedCount and taskItemCount, so setting
	 * the counts does not change it.
	 */
	private int				percent;
	private int				isOutOfDate;
	private int				doAfterExpire;
	private int				submitAfterExpire;
	private int				examPassNeeded;
	private int				taskExecuteState;
	private int				isFinishInOrder;
	private int				taskLevel;
	/**
	 * Finished and total item counts are independent fields, and nothing keeps the finished count
	 * at or below the total.
	 */
	private int				taskItemFinishedCount;
	private int				taskItemCount;

	public long getBeginTime()
	{
		return beginTime;
	}

	public String getContent()
	{
		return content;
	}

	public int getDoAfterExpire()
	{
		return doAfterExpire;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public int getExamPassNeeded()
	{
		return examPassNeeded;
	}

	public int getIsFinishInOrder()
	{
		return isFinishInOrder;
	}

	public int getIsOutOfDate()
	{
		return isOutOfDate;
	}

	public int getPercent()
	{
		return percent;
	}

	public String getScoreComment()
	{
		return scoreComment;
	}

	public int getState()
	{
		return state;
	}

	public int getSubmitAfterExpire()
	{
		return submitAfterExpire;
	}

	public int getTaskExecuteState()
	{
		return taskExecuteState;
	}

	public long getTaskId()
	{
		return taskId;
	}

	public int getTaskItemCount()
	{
		return taskItemCount;
	}

	public int getTaskItemFinishedCount()
	{
		return taskItemFinishedCount;
	}

	public int getTaskLevel()
	{
		return taskLevel;
	}

	public String getTitle()
	{
		return title;
	}

	public int getType()
	{
		return type;
	}

	public void setBeginTime(long beginTime)
	{
		this.beginTime = beginTime;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setDoAfterExpire(int doAfterExpire)
	{
		this.doAfterExpire = doAfterExpire;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public void setExamPassNeeded(int examPassNeeded)
	{
		this.examPassNeeded = examPassNeeded;
	}

	public void setIsFinishInOrder(int isFinishInOrder)
	{
		this.isFinishInOrder = isFinishInOrder;
	}

	public void setIsOutOfDate(int isOutOfDate)
	{
		this.isOutOfDate = isOutOfDate;
	}

	public void setPercent(int percent)
	{
		this.percent = percent;
	}

	public void setScoreComment(String scoreComment)
	{
		this.scoreComment = scoreComment;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public void setSubmitAfterExpire(int submitAfterExpire)
	{
		this.submitAfterExpire = submitAfterExpire;
	}

	public void setTaskExecuteState(int taskExecuteState)
	{
		this.taskExecuteState = taskExecuteState;
	}

	public void setTaskId(long taskId)
	{
		this.taskId = taskId;
	}

	public void setTaskItemCount(int taskItemCount)
	{
		this.taskItemCount = taskItemCount;
	}

	public void setTaskItemFinishedCount(int taskItemFinishedCount)
	{
		this.taskItemFinishedCount = taskItemFinishedCount;
	}

	public void setTaskLevel(int taskLevel)
	{
		this.taskLevel = taskLevel;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setType(int type)
	{
		this.type = type;
	}
}
