/*
 * Lighter view used for several kinds of subject, with the type codes listed as constants. One
 * class carries fields for every kind: common text, dates, group, author, like and invite state,
 * parent links, moderation state, attached voice data and counts. Any field a caller never sets
 * stays at its default of 0, false or null. Constants name the type codes and two state values,
 * but nothing in the class checks a field against them.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提问、投票、话题轻量级VO
 */
public class DiscussSubject2MiniVo implements Serializable {

    /**
     * 话题 类型
     */
    public static final String TYPE_TOPIC = "UR01";

    /**
     * 投票 类型
     */
    public static final String TYPE_VOTE = "VT03";

    /**
     * 提问 类型
     */
    public static final String TYPE_QUESTION = "QS06";

    /**
     * 回复 类型
     */
    public static final String TYPE_ANSWER = "AS07";

    /**
     * 圈公告 类型
     */
    public static final String TYPE_CLASS_QUESTION = "CL04";

    /**
     * 圈投票 类型
     */
    public static final String TYPE_CLASS_VOTE = "CLVT05";

    /**
     * The state and parentState fields are ints defaulting to 0, which equals
     * SUBJECT_STATE_INVALID, so an unset state reads as invalid.
     */
    public static final int SUBJECT_STATE_VALID=1; //状态-有效
    public static final int SUBJECT_STATE_INVALID=0; //状态-无效

    private String content;

    private long createDate;

    private int topFlag;
    private int adoptAward;
    private long subjectId;
    /**
     * 标题
     */
    private String title;

    private String questionTitle; //父级问题或投票的标题

    /**
     * 图片路径 Array 可空
     */
    private List<String> imgURLs;

    private int anonymousFlag;
    /**
     * Plain String that this class never checks against the TYPE_ constants above.
     */
    private String type; //讨论列表类型
    /**
     * A long here, as in the full question read model, but a String in the reply read model.
     */
    private long groupId; //组别id
    private String groupName;
    /**
     * The author object and the invitee list stay null until set, so check them before reading
     * through them.
     */
    private UserInfo3rdVo user;
    /**
     * Adoption is a boolean here, as in the reply read model; the award is the separate int
     * adoptAward.
     */
    private boolean adopted; //是否被采纳
    private int awesomeCount;
    /**
     * Set independently of awesomeCount; flipping the flag does not change the count.
     */
    private boolean doYouAwesomed;
    /**
     * The current user's invite flag and the inviteeUsers list are separate fields; neither is
     * derived from the other.
     */
    private boolean invitee; //当前用户是否被邀请
    private List<UserInfo3rdVo> inviteeUsers;
    private long parentId; //父id

    /**
     * Uses the same SUBJECT_STATE_ values as state, but the two are set independently, so an item
     * and its parent can differ.
     */
    private int parentState;//父状态

    private int state;//状态
    /**
     * Stored apart from state; nothing here clears it when state changes.
     */
    private String shieldedReason;

    // 以下为话题附属的语音内容
    private int audioDuration; // 语音时长
    private String audioUrl; // 语音下载地址
    private int audioState; // 语音记录转换状态
    private long audioId; // 语音id
    // 以上为话题附属的语音内容

    private long endDate;

    /**
     * The answerCount and countOfComments fields are separate counters set from outside; the class
     * never recomputes them from any list.
     */
    private int answerCount;

    private int countOfComments;

    public int getAdoptAward() {
        return adoptAward;
    }

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public int getAnswerCount() {
        return answerCount;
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

    public int getAwesomeCount() {
        return awesomeCount;
    }

    public String getContent() {
        return content;
    }

    public int getCountOfComments() {
        return countOfComments;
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

    public List<String> getImgURLs() {
        return imgURLs;
    }

    public List<UserInfo3rdVo> getInviteeUsers() {
        return inviteeUsers;
    }

    public long getParentId() {
        return parentId;
    }

    public int getParentState() {
        return parentState;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getShieldedReason() {
        return shieldedReason;
    }

    public int getState() {
        return state;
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

    public UserInfo3rdVo getUser() {
        return user;
    }

    public boolean isAdopted() {
        return adopted;
    }

    public boolean isDoYouAwesomed() {
        return doYouAwesomed;
    }

    public boolean isInvitee() {
        return invitee;
    }

    public void setAdoptAward(int adoptAward) {
        this.adoptAward = adoptAward;
    }

    public void setAdopted(boolean adopted) {
        this.adopted = adopted;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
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

    public void setAwesomeCount(int awesomeCount) {
        this.awesomeCount = awesomeCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountOfComments(int countOfComments) {
        this.countOfComments = countOfComments;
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

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Stores the list by reference, so later changes the caller makes to it show here.
     */
    public void setImgURLs(List<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setInvitee(boolean invitee) {
        this.invitee = invitee;
    }

    public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
        this.inviteeUsers = inviteeUsers;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentState(int parentState) {
        this.parentState = parentState;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setShieldedReason(String shieldedReason) {
        this.shieldedReason = shieldedReason;
    }

    /**
     * Accepts any int; values other than the two SUBJECT_STATE_ constants are stored as given.
     */
    public void setState(int state) {
        this.state = state;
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

    /**
     * Accepts any String, including null or a code that is not among the TYPE_ constants.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }


}
