/*
 * Serializable data of one topic with getters for every field and setters only for the reader's
 * like, favourite and reward flags. Those three are therefore the only fields Java code can change
 * after the object is built. Counts are held as Strings and the creation time as a long.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * A circle topic as its detail page shows it and the topic composer edits it: text, pictures,
 * voice note, attached courses, invited users and the reader's own like, favourite and reward.
 */
public class TopicVo implements Serializable {

    /**
     * Both id and subjectId are Strings; nothing here ties one to the other.
     */
    private String id;
    private String subjectId;
    private String groupId;
    private String groupName;
    private String publishType;
    private String title;
    private String content;
    /**
     * The author uses the enterprise User bean, while the invitees are UserInfo3rdVo objects.
     */
    private User user;
    private List<UserInfo3rdVo> inviteeUsers;
    private List<String> imgURLs;
    private List<CourseItemBean> attachCourses;
    /**
     * A raw long; no unit is fixed here.
     */
    private long createDate;
    /**
     * The counts are Strings, so callers show or parse them as text, and they are null when
     * absent.
     */
    private String countOfComments;
    private String awasomCount;
    private String offeredCoinNums;
    /**
     * An int here, while ImgUrlVo sends the flag as a String.
     */
    private int anonymousFlag;
    private long audioId;
    private String audioUrl;
    /**
     * An int here but a long in ImgUrlVo, so copying a value between the two changes its type.
     */
    private int audioDuration;
    private int audioState;
    /**
     * The doYou flags default to false when absent.
     */
    private boolean doYouAwesomed;
    private boolean doYouFavorite;
    private boolean doYouOffered;
    private boolean hasAppraised;

    public String getId() {
        return id;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPublishType() {
        return publishType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public User getUser() {
        return user;
    }

    public List<UserInfo3rdVo> getInviteeUsers() {
        return inviteeUsers;
    }

    public List<String> getImgURLs() {
        return imgURLs;
    }

    public List<CourseItemBean> getAttachCourses() {
        return attachCourses;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getCountOfComments() {
        return countOfComments;
    }

    public String getAwasomCount() {
        return awasomCount;
    }

    public String getOfferedCoinNums() {
        return offeredCoinNums;
    }

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public long getAudioId() {
        return audioId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public int getAudioState() {
        return audioState;
    }

    public boolean isDoYouAwesomed() {
        return doYouAwesomed;
    }

    public void setDoYouAwesomed(boolean doYouAwesomed) {
        this.doYouAwesomed = doYouAwesomed;
    }

    public boolean isDoYouFavorite() {
        return doYouFavorite;
    }

    public void setDoYouFavorite(boolean doYouFavorite) {
        this.doYouFavorite = doYouFavorite;
    }

    public boolean isDoYouOffered() {
        return doYouOffered;
    }

    public void setDoYouOffered(boolean doYouOffered) {
        this.doYouOffered = doYouOffered;
    }

    /**
     * hasAppraised has no setter, unlike the three flags above it.
     */
    public boolean isHasAppraised() {
        return hasAppraised;
    }
}
