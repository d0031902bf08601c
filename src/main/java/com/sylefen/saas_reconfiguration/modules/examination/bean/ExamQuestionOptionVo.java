/*
 * Describes one answer option of a question. It holds the option's label, content, order and
 * correctness flag, the answer statistics (counts and percentages), the submitted result, and
 * fill-in settings such as required flag, operation type and score. Apart from the plain
 * accessors, isCorrectAnswer is the only derived value, read from the correct field.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

public class ExamQuestionOptionVo implements Serializable {
	/**
	 * 绝对百分比
	 */
	private float absPercent;
	/**
	 * 个数
	 */
	private int answerCount;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 是否正确
	 */
	private int correct;
	/**
	 * id
	 */
	private long id;
	/**
	 * 是否需要填空
	 */
	private int isRequired;
	/**
	 * 选项(A、B、C、D)
	 */
	private String name;
	/**
	 * 填空题操作类型
	 */
	private int operationType;
	/**
	 * 排序
	 */
	private int orderSeq;
	/**
	 * 百分比
	 */
	private float percent;
	/**
	 * 题目id
	 */
	private long probId;
	/**
	 * 选项注释
	 */
	private String remark;
	/**
	 * 提交结果
	 */
	private String result;
	/**
	 * 填空题答案分数
	 */
	private String score;
	/**
	 * 这道题的已答次数
	 */
	private int totalCount;
	/**
	 * 题目类型
	 */
	private String type;

	public float getAbsPercent() {
		return absPercent;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public String getContent() {
		return content;
	}

	public int getCorrect() {
		return correct;
	}

	public long getId() {
		return id;
	}

	public int getIsRequired() {
		return isRequired;
	}

	public String getName() {
		return name;
	}

	public int getOperationType() {
		return operationType;
	}

	public int getOrderSeq() {
		return orderSeq;
	}

	/**
	 * percent and absPercent are stored floats set from outside; neither is computed here from
	 * answerCount and totalCount.
	 */
	public float getPercent() {
		return percent;
	}

	public long getProbId() {
		return probId;
	}

	public String getRemark() {
		return remark;
	}

	public String getResult() {
		return result;
	}

	/**
	 * The fill-in answer score is kept as a String, unlike the int scores on ExamQuestionVo, so
	 * arithmetic on it needs parsing first.
	 */
	public String getScore() {
		return score;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public String getType() {
		return type;
	}

	public boolean isCorrectAnswer() {
		// True only when correct is exactly 1. An unset option reads 0 and counts as not correct,
		// as does any other value such as 2 or -1.
		return correct == 1;
	}

	public void setAbsPercent(float absPercent) {
		this.absPercent = absPercent;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCorrect(int correct) {
		this.correct = correct;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsRequired(int isRequired) {
		this.isRequired = isRequired;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public void setOrderSeq(int orderSeq) {
		this.orderSeq = orderSeq;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public void setProbId(long probId) {
		this.probId = probId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setType(String type) {
		this.type = type;
	}
}
