/*
 * Read model of one reply as seen by the current user, with counts, the user's own like, offer and
 * favorite states, permission flags, author, a summary of the parent question and attached
 * courses. It is a plain bean with no logic, so every value is only what a caller or deserializer
 * puts in. Yes/no facts come in two forms: booleans for the user's own states and for adoption,
 * ints for pinning, permissions, anonymity and the no-comment mark.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * 问题回复数据体
 * */
public class DiscussAnswerVo implements Serializable {
	private int anonymousFlag;
	private int awesomeCount;
	private boolean doYouAwesomed; //当前用户是否点过赞
	private boolean doYouOffered;
	private boolean doYouFavorite;
	private int favoriteCount;
	private int offeredCount;
	private String content;
	/**
	 * Group id is a String here but a long in the full question read model, so copying between the
	 * two needs a conversion.
	 */
	private String groupId;
	private String groupName;
	private List<CourseItemBean> attachCourses;
	private String publishType;
	/**
	 * The int flags in this class (anonymousFlag, topFlag, canAdoptFlag, canEditFlag,
	 * unableComment) default to 0 when never set, and nothing here limits them to 0 or 1.
	 */
	private int topFlag; //是否置顶
	/**
	 * Adoption itself is a boolean, while permission to adopt is the int flag below.
	 */
	private boolean adopted;
	private int canAdoptFlag; //我是否能采纳
	private int canEditFlag; //我是否能编辑
	private int unableComment; //回复是否不可被评论
	private long createDate;
	/**
	 * A long here, while the reply input bean keeps its discussion id as a String.
	 */
	private long subjectId;
	/**
	 * The nested author and question objects stay null until set, so callers must check them
	 * before reading through them.
	 */
	private UserInfo3rdVo user;
	/**
	 * Holds the lighter question form, whose fields are a subset of the full question read model.
	 */
	private DiscussQuestionMinVo questionVo;

	public int getAnonymousFlag() {
		return anonymousFlag;
	}

	public List<CourseItemBean> getAttachCourses() {
		return attachCourses;
	}

	public int getAwesomeCount() {
		return awesomeCount;
	}

	public int getCanAdoptFlag() {
		return canAdoptFlag;
	}

	public int getCanEditFlag() {
		return canEditFlag;
	}

	public String getContent() {
		return content;
	}

	public long getCreateDate() {
		return createDate;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getOfferedCount() {
		return offeredCount;
	}

	public String getPublishType() {
		return publishType;
	}

	public DiscussQuestionMinVo getQuestionVo() {
		return questionVo;
	}

	public long getSubjectId() {
		return subjectId;
	}

	public int getTopFlag() {
		return topFlag;
	}

	public int getUnableComment() {
		return unableComment;
	}

	public UserInfo3rdVo getUser() {
		return user;
	}

	public boolean isAdopted() {
		return adopted;
	}

	public boolean isDoYouAwesomed() {
		return doYouAwesomed;
	}

	public boolean isDoYouFavorite() {
		return doYouFavorite;
	}

	public boolean isDoYouOffered() {
		return doYouOffered;
	}

	public void setAdopted(boolean adopted) {
		this.adopted = adopted;
	}

	public void setAnonymousFlag(int anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}

	public void setAttachCourses(List<CourseItemBean> attachCourses) {
		this.attachCourses = attachCourses;
	}

	public void setAwesomeCount(int awesomeCount) {
		this.awesomeCount = awesomeCount;
	}

	public void setCanAdoptFlag(int canAdoptFlag) {
		this.canAdoptFlag = canAdoptFlag;
	}

	public void setCanEditFlag(int canEditFlag) {
		this.canEditFlag = canEditFlag;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setDoYouAwesomed(boolean doYouAwesomed) {
		this.doYouAwesomed = doYouAwesomed;
	}

	public void setDoYouFavorite(boolean doYouFavorite) {
		this.doYouFavorite = doYouFavorite;
	}

	public void setDoYouOffered(boolean doYouOffered) {
		this.doYouOffered = doYouOffered;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setOfferedCount(int offeredCount) {
		this.offeredCount = offeredCount;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}

	public void setQuestionVo(DiscussQuestionMinVo questionVo) {
		this.questionVo = questionVo;
	}

	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}

	public void setTopFlag(int topFlag) {
		this.topFlag = topFlag;
	}

	public void setUnableComment(int unableComment) {
		this.unableComment = unableComment;
	}

	public void setUser(UserInfo3rdVo user) {
		this.user = user;
	}
}
