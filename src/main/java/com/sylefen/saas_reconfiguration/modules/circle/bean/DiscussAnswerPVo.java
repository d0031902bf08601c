/*
 * Body for submitting a reply: text, attached courses, an anonymous flag and a no-comment flag,
 * all plain mutable fields with no logic.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交回复 数据体
 * */
public class DiscussAnswerPVo implements Serializable {

	private List<CourseItemBean> attachCourses;
	/**
	 * Defaults to 0, so a body whose flag is never set reads as not anonymous.
	 */
	private int anonymousFlag;//是否匿名 1是  0否
	private String content;
	/**
	 * Also an int that defaults to 0; the class defines no constants for its values.
	 */
	private int unableComment; //回复不可评论

	public int getAnonymousFlag() {
		return anonymousFlag;
	}

	public List<CourseItemBean> getAttachCourses() {
		return attachCourses;
	}

	public String getContent() {
		return content;
	}

	public int getUnableComment() {
		return unableComment;
	}

	public void setAnonymousFlag(int anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}

	public void setAttachCourses(List<CourseItemBean> attachCourses) {
		this.attachCourses = attachCourses;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUnableComment(int unableComment) {
		this.unableComment = unableComment;
	}
}
