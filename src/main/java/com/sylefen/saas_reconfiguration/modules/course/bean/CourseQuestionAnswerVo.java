/*
 * Plain bean with no logic; until set, the id is 0 and the content is null.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * The answer to a course question: its id, used to load or edit it, and its text.
 */
public class CourseQuestionAnswerVo {
	private long answerId;
	private String content;

	public long getAnswerId() {
		return answerId;
	}
	public void setAnswerId(long answerId) {
		this.answerId = answerId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
