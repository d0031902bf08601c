/*
 * Holds a compact view of a class interaction entry: title, type, author, text, images, likes,
 * audio, comment and answer counts, a parent link and moderation state. Every field here also
 * appears in ClassInteractVo, which adds attachments, object fields, a single image url and a
 * finish flag. Each field is only read and written through its getter and setter, with no derived
 * values or checks.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

public class ClassInteractMiniVo implements Serializable {

    /**
     * These share the values 0 and 1 with ClassInteractVo's SUBJECT_STATE constants. Since state
     * starts at 0, an instance whose state is never set compares equal to SUBJECT_STATE_INVALID.
     */
    public static final int SUBJECT_STATE_INVALID = 0;
    public static final int SUBJECT_STATE_VALID = 1;
    private long interactId;
    private String title;
    /**
     * type is a String, so it must be compared with equals against codes such as
     * ClassInteractVo.TYPE_TOPIC ("ST01"). Using == would compare references instead.
     */
    private String type;
    private UserInfo3rdVo user;
    private String content;
    /**
     * Stored and returned as the caller's own list. It starts null, not empty, when never set.
     */
    private List<String> imgURLs;
    private int awesomeCount;
    private boolean doYouAwesomed;
    private long createDate;
    /**
     * 菜单二评论数
     */
    private int countOfComments;
    /**
     * 菜单二 菜单一下其他的信息
     */
    private long audioId;
    private String audioUrl;
    /**
     * parentId is 0 when unset, so callers cannot tell an unset parent from an id of 0.
     */
    private long parentId;
    private String questionTitle;

    private int adoptAward;

    /**
     * endDate and createDate are plain longs with no unit or ordering check, so nothing stops
     * endDate from being earlier than createDate.
     */
    private long endDate;
    private int topFlag;
    /**
     * 被屏蔽原因
     */
    private String shieldedReason;

    private int state;

    private int audioState;

    /**
     * audioDuration is an int with no stated unit. audioId, audioUrl, audioState and audioDuration
     * are set independently, so a caller must fill all four to get a consistent audio entry.
     */
    private int audioDuration;
    /**
     * 回答数
     */
    private int answerCount;

    private int parentState;

    /**
     * adopted is independent of adoptAward and answerCount; setting it changes neither.
     */
    private boolean adopted;

    public int getAdoptAward() {
        return adoptAward;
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

    public List<String> getImgURLs() {
        return imgURLs;
    }

    public long getInteractId() {
        return interactId;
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

    public void setAdoptAward(int adoptAward) {
        this.adoptAward = adoptAward;
    }

    public void setAdopted(boolean adopted) {
        this.adopted = adopted;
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

    public void setImgURLs(List<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setInteractId(long interactId) {
        this.interactId = interactId;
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

    public void setState(int state) {
        this.state = state;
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

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }
}
