/*
 * Carries one stored exam attempt: its result id, finish time, used time, score, and its marking
 * and pass states. It also holds a switch for showing the result. All fields are primitives, so
 * unset values read 0 rather than null.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

public class ExamLibraryResultVo {
	/**
	 * Int switch with no derived logic here; callers compare its number directly, just as with
	 * allowShowResult on ExamActivityBean.
	 */
	private int allowShowResult;
	/**
	 * 结果Id
	 */
	private long examResultId;
	/**
	 * 完成时间
	 */
	private long finishTime;
	/**
	 * 阅卷状态
	 */
	private int markState;
	/**
	 * 是否通过
	 */
	private int passFlag;
	/**
	 * 分数
	 */
	private int score;
	/**
	 * 考试使用时间
	 */
	private int usedTime;

	public int getAllowShowResult() {
		return allowShowResult;
	}

	public long getExamResultId() {
		return examResultId;
	}

	public long getFinishTime() {
		return finishTime;
	}

	public int getMarkState() {
		return markState;
	}

	public int getPassFlag() {
		return passFlag;
	}

	public int getScore() {
		return score;
	}

	public int getUsedTime() {
		return usedTime;
	}

	public void setAllowShowResult(int allowShowResult) {
		this.allowShowResult = allowShowResult;
	}

	public void setExamResultId(long examResultId) {
		this.examResultId = examResultId;
	}

	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}

	public void setMarkState(int markState) {
		this.markState = markState;
	}

	public void setPassFlag(int passFlag) {
		this.passFlag = passFlag;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setUsedTime(int usedTime) {
		this.usedTime = usedTime;
	}
}
