/*
 * Full read model of one question as seen by the current user. It holds text, images, award,
 * answer and favorite counts, group, pinning, edit permission, publish type, the user's favorite
 * state, adoption state, invitees and author. It carries every field of the lighter question form
 * plus these extras, with no logic of its own.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提问数据体
 * */
public class DiscussQuestionVo implements Serializable {
	private int adoptAward;
	private int answerCount;
	/**
	 * Set independently of doYouFavorite; changing one does not change the other.
	 */
	private int favoriteCount;
	private String content;
	private String title;
	private long subjectId;
	private String groupName;
	/**
	 * A long here but a String in the reply read model.
	 */
	private long groupId;
	private long createDate;
	/**
	 * The topFlag and canEditFlag ints default to 0 and are not limited to 0 or 1 by this class.
	 */
	private int topFlag;
	private int canEditFlag; //是否可被编辑
	/**
	 * Free String; the class defines no allowed values for it.
	 */
	private String publishType;
	private boolean doYouFavorite; //当前用户是否已关注该问题
	private boolean hadAdopt; //当前问题是否已被采纳某个回复
	private List<String> imgURLs;
	/**
	 * The lists and the author object are stored by reference and stay null until set.
	 */
	private List<UserInfo3rdVo> inviteeUsers;
	private UserInfo3rdVo user;

	public int getAdoptAward() {
		return adoptAward;
	}

	public int getAnswerCount() {
		return answerCount;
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

	public long getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<String> getImgURLs() {
		return imgURLs;
	}

	public List<UserInfo3rdVo> getInviteeUsers() {
		return inviteeUsers;
	}

	public String getPublishType() {
		return publishType;
	}

	public long getSubjectId() {
		return subjectId;
	}

	public String getTitle() {
		return title;
	}

	public int getTopFlag() {
		return topFlag;
	}

	public UserInfo3rdVo getUser() {
		return user;
	}

	public boolean isDoYouFavorite() {
		return doYouFavorite;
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

	public void setCanEditFlag(int canEditFlag) {
		this.canEditFlag = canEditFlag;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setDoYouFavorite(boolean doYouFavorite) {
		this.doYouFavorite = doYouFavorite;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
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

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}

	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopFlag(int topFlag) {
		this.topFlag = topFlag;
	}

	public void setUser(UserInfo3rdVo user) {
		this.user = user;
	}
}
