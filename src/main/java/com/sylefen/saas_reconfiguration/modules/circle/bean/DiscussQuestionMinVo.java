/*
 * Lighter form of a question. Each of its fields has a same-named, same-typed field in the full
 * question read model, which adds group, favorite, pinning, edit and publish data. It is a plain
 * mutable bean with no logic.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提问轻量级数据体
 * */
public class DiscussQuestionMinVo implements Serializable {
	/**
	 * Plain int that defaults to 0 when never set; nothing here checks its range.
	 */
	private int adoptAward;
	private int answerCount;
	private long createDate;
	private String content;
	private String title;
	private long subjectId;
	/**
	 * Defaults to false, so a question whose flag is never set reads as having no adopted reply.
	 */
	private boolean hadAdopt; //当前问题是否已被采纳某个回复
	/**
	 * Image links and invitees are lists stored by reference that stay null until set, so null and
	 * an empty list are different states.
	 */
	private List<String> imgURLs;
	private List<UserInfo3rdVo> inviteeUsers;
	private UserInfo3rdVo user;

	public int getAdoptAward() {
		return adoptAward;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public String getContent() {
		return content;
	}

	public long getCreateDate() {
		return createDate;
	}

	public List<String> getImgURLs() {
		return imgURLs;
	}

	public List<UserInfo3rdVo> getInviteeUsers() {
		return inviteeUsers;
	}

	public long getSubjectId() {
		return subjectId;
	}

	public String getTitle() {
		return title;
	}

	public UserInfo3rdVo getUser() {
		return user;
	}

	public boolean isHadAdopt() {
		return hadAdopt;
	}

	public void setAdoptAward(int adoptAward) {
		this.adoptAward = adoptAward;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setHadAdopt(boolean hadAdopt) {
		this.hadAdopt = hadAdopt;
	}

	public void setImgURLs(List<String> imgURLs) {
		this.imgURLs = imgURLs;
	}

	public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
		this.inviteeUsers = inviteeUsers;
	}

	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser(UserInfo3rdVo user) {
		this.user = user;
	}
}
