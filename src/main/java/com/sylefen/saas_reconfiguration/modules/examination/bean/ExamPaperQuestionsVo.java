/*
 * Carries one question slot inside an exam paper, together with the question itself and the
 * question set it came from. It also holds the result id and a current-time value. The nested
 * ExamQuestionSuitVo and ExamQuestionVo also implement Serializable, so an instance can be
 * serialized together with those objects. Both nested references are plain fields and may be null
 * when unset.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

public class ExamPaperQuestionsVo implements Serializable {
	/**
	 * 当前时间
	 */
	private long currentTime;
	/**
	 * 题库集
	 */

	private ExamQuestionSuitVo examQuestionSuitVo;
	/**
	 * 试题
	 */

	private ExamQuestionVo examQuestionVo;
	/**
	 * 考试结果id
	 */
	private long examResultId;
	/**
	 * groupId
	 */
	private String groupId;
	/**
	 * id
	 */
	private String id;
	/**
	 * 序号
	 */
	private String orderSeq;
	/**
	 * 试卷id
	 */
	private String paperId;
	/**
	 * 题目
	 */
	private String probId;
	/**
	 * 题目状态
	 */
	private String state;

	public long getCurrentTime() {
		return currentTime;
	}

	public ExamQuestionSuitVo getExamQuestionSuitVo() {
		return examQuestionSuitVo;
	}

	public ExamQuestionVo getExamQuestionVo() {
		return examQuestionVo;
	}

	/**
	 * examResultId is a primitive long, while the paper, question and slot ids below are Strings.
	 */
	public long getExamResultId() {
		return examResultId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getId() {
		return id;
	}

	public String getOrderSeq() {
		return orderSeq;
	}

	/**
	 * paperId is a String here, but a long on ExamActivityBean, so matching the two needs an
	 * explicit conversion. A null or non-numeric string would make a numeric parse fail.
	 */
	public String getPaperId() {
		return paperId;
	}

	public String getProbId() {
		return probId;
	}

	public String getState() {
		return state;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public void setExamQuestionSuitVo(ExamQuestionSuitVo examQuestionSuitVo) {
		this.examQuestionSuitVo = examQuestionSuitVo;
	}

	public void setExamQuestionVo(ExamQuestionVo examQuestionVo) {
		this.examQuestionVo = examQuestionVo;
	}

	public void setExamResultId(long examResultId) {
		this.examResultId = examResultId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderSeq(String orderSeq) {
		this.orderSeq = orderSeq;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public void setProbId(String probId) {
		this.probId = probId;
	}

	public void setState(String state) {
		this.state = state;
	}
}
