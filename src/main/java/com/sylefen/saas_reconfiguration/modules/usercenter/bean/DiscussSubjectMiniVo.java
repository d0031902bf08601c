/*
 * Summarizes one discussion or Q&A thread for listing: audio and image attachments, counts, dates,
 * flags such as hot, recommended, top and anonymous, and the current user's like, favorite and
 * invite state. It is a serializable bean with no logic, so the per-user fields only hold whatever
 * the caller computed for one viewer. DiscussCommentAndContextVo uses it as the subject a comment
 * refers to.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 主贴
 */
public class DiscussSubjectMiniVo implements Serializable {

	private long subjectId;//主贴ID
	/**
	 * The audio fields are independent of publishType here; nothing clears them when a subject is
	 * rich text.
	 */
	private long audioId;
	private int audioDuration;//音频时长
	private String audioUrl;
	/**
	 * audioState is a bare int whose values are not named in this class.
	 */
	private int audioState;
	private String title;//主贴标题
	/** 发布类型 1富文本、2语音*/
	private String publishType;
	/**
	 * Stored as free text; only discuss and problem are listed, but nothing here rejects other
	 * strings.
	 */
	private String type;//发布类型分类，discuss:讨论、 problem:问答
	/**评论数目*/
	private int countOfComments;
	/** 查看次数*/
	private int awasomCount;

	/** 图片链接*/
	private String[] imgURLs;
	/**
	 * createDate, lastPostDate and endDate are longs with no unit fixed in this class.
	 */
	private long createDate;
	private long lastPostDate;
	/** 内容*/
	private String content;
	/** 是否热门 */
	private boolean isHot;
	/** 是否精华 */
	private boolean isRecommended;

	/** 是否匿名，1为匿名，0为不匿名*/
	private int anonymousFlag;
	/** 置顶标识：0不置顶 1置顶*/
	private int topFlag;

	//我自己对该条贴子的赞赏次数
	private int countOfCurrUserAweson;

	//当前用户是否已赞赏
	private boolean doYouAwesomed;

	/** 圈子id */
	private long groupId;
	/** 圈子名 */
	private String groupName;

	/** 当前用户是否以收藏本主题 */
	private boolean favorited;

	/**
	 * seqNo is kept apart from topFlag; this class does not tie the order number to whether the
	 * subject is pinned.
	 */
	private int seqNo;//置顶序号

	private long endDate;
	/** 当前用户是否是被邀请人 */
	private boolean invitee;

	public int getAnonymousFlag() {
		return anonymousFlag;
	}

	public int getAudioDuration() {
		return audioDuration;
	}

	public long getAudioId() {
		return audioId;
	}

	public int getAudioState() {
		return audioState;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	/**
	 * awasomCount and countOfComments are plain ints with no lower bound, so any value a caller
	 * sets, negative included, is kept.
	 */
	public int getAwasomCount() {
		return awasomCount;
	}

	public String getContent() {
		return content;
	}

	public int getCountOfComments() {
		return countOfComments;
	}

	/**
	 * This count and doYouAwesomed are set independently, so nothing here stops them from
	 * disagreeing.
	 */
	public int getCountOfCurrUserAweson() {
		return countOfCurrUserAweson;
	}

	public long getCreateDate() {
		return createDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getImgURLs() {
		return imgURLs;
	}

	public long getLastPostDate() {
		return lastPostDate;
	}

	public String getPublishType() {
		return publishType;
	}

	public int getSeqNo() {
		return seqNo;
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

	public String getType() {
		return type;
	}

	public boolean isDoYouAwesomed() {
		return doYouAwesomed;
	}

	public boolean isFavorited() {
		return favorited;
	}

	/**
	 * The field isHot is reached through isHot() and setHot(), so under JavaBeans naming the
	 * property is hot; isRecommended works the same way as recommended.
	 */
	public boolean isHot() {
		return isHot;
	}

	public boolean isInvitee() {
		return invitee;
	}

	public boolean isRecommended() {
		return isRecommended;
	}

	public void setAnonymousFlag(int anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}

	public void setAudioDuration(int audioDuration) {
		this.audioDuration = audioDuration;
	}

	public void setAudioId(long audioId) {
		this.audioId = audioId;
	}

	public void setAudioState(int audioState) {
		this.audioState = audioState;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public void setAwasomCount(int awasomCount) {
		this.awasomCount = awasomCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCountOfComments(int countOfComments) {
		this.countOfComments = countOfComments;
	}

	public void setCountOfCurrUserAweson(int countOfCurrUserAweson) {
		this.countOfCurrUserAweson = countOfCurrUserAweson;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setDoYouAwesomed(boolean doYouAwesomed) {
		this.doYouAwesomed = doYouAwesomed;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}

	public void setImgURLs(String[] imgURLs) {
		this.imgURLs = imgURLs;
	}

	public void setInvitee(boolean invitee) {
		this.invitee = invitee;
	}

	public void setLastPostDate(long lastPostDate) {
		this.lastPostDate = lastPostDate;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}

	public void setRecommended(boolean isRecommended) {
		this.isRecommended = isRecommended;
	}

	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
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

	public void setType(String type) {
		this.type = type;
	}

}
