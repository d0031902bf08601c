/*
 * Pairs a paper classification id with its display name.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

/**
 * 试卷分类VO
 * @ClassName: ExamPaperClassifyVo
 *
 */
public class ExamPaperClassifyVo {
	private long classifyId;
	private String name;

	/**
	 * Must be declared explicitly, because the two-argument constructor below removes Java's
	 * implicit default one; it leaves classifyId at 0 and name null.
	 */
	public ExamPaperClassifyVo() {
	}

	public long getClassifyId() {
		return this.classifyId;
	}

	public String getName() {
		return this.name;
	}

	public void setClassifyId(long classifyId) {
		this.classifyId = classifyId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ExamPaperClassifyVo(long classifyId, String name) {
		this.classifyId = classifyId;
		this.name = name;
	}
}
