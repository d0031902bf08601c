/*
 * Carries the inputs for one reply to a discussion as a mutable serializable bean. It holds
 * invited reviewers, the discussion id, text, image and voice links, an anonymous marker, a target
 * user id and attached courses. Every getter returns the stored reference, so arrays and lists are
 * shared with whoever set them.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * 关于回复的课程VO
 */
public class CircleCommentVo implements Serializable{
	/**
	 * Fixed serialization version id; changing it stops instances serialized earlier from
	 * deserializing.
	 */
	private static final long serialVersionUID = -7630816408401488983L;
	private Long[] 	 inviteeUserIds;   	// 邀请点评人
	private String 	 subjectId; 		// 所属讨论id
	private String 	 content;  			// 回复内容
	private String[] imgURLs;			// 回复的图片下载地址
	/**
	 * Held as a String here, while the reply submit body keeps its anonymous flag as an int.
	 */
	private String 	 anonymousFlag;     // 匿名标记
	private String userId; //行业圈回复对象
	private List<CourseItemBean> attachCourses;

	private String voiceURL;	// 语音链接地址
	
	public String getAnonymousFlag() {
		return anonymousFlag;
	}
	public List<CourseItemBean> getAttachCourses() {
		return attachCourses;
	}
	public String getContent() {
		return content;
	}
	/**
	 * Returns the array itself rather than a copy, so writing into it changes this object's data.
	 */
	public String[] getImgURLs() {
		return imgURLs;
	}
	public Long[] getInviteeUserIds() {
		return inviteeUserIds;
	}
	public String getSubjectId() {
		return subjectId;
	}

	public String getUserId() {
		return userId;
	}
	public String getVoiceURL() {
		return voiceURL;
	}
	public void setAnonymousFlag(String anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}
	public void setAttachCourses(List<CourseItemBean> attachCourses) {
		this.attachCourses = attachCourses;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public void setImgURLs(String[] imgURLs) {
		this.imgURLs = imgURLs;
	}


	public void setInviteeUserIds(Long[] inviteeUserIds) {
		this.inviteeUserIds = inviteeUserIds;
	}


	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVoiceURL(String voiceURL) {
		this.voiceURL = voiceURL;
	}
	
}
