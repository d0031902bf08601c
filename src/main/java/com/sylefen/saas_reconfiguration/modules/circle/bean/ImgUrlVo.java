/*
 * Plain holder of a topic's fields to be sent, filled through setters. Most fields have a setter
 * but no getter, so Java code can set them but not read them back. Unlike the other beans in this
 * package it is not Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.List;

/**
 * Body of a posted topic: its texts, images, audio, attached courses and invited users. The local
 * paths are only kept until their images are uploaded.
 */
public class ImgUrlVo {
    private String title;
    private String content;
    private String groupId;
    private String categoryId;
    /**
     * Kept as a String here, while TopicVo holds its anonymousFlag as an int.
     */
    private String anonymousFlag;
    /**
     * Uploaded image addresses as an array, while localUrls holds paths as a list.
     */
    private String[] imgURLs;
    /**
     * Marked transient, so Java serialization and serializers that honour the keyword leave it out
     * of their output.
     */
    private transient List<String> localUrls;
    private String audioURL;
    /**
     * audioId, audioURL and audioDuration together describe one voice note.
     */
    private long audioId;
    private long audioDuration;
    private List<CourseItemBean> attachCourses;
    /**
     * inviteeUserIds and removeInvitee are separate arrays of ids; neither setter checks one
     * against the other.
     */
    private long[] inviteeUserIds;
    private long[] removeInvitee;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setAnonymousFlag(String anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setImgURLs(String[] imgURLs) {
        this.imgURLs = imgURLs;
    }

    public List<String> getLocalUrls() {
        return localUrls;
    }

    public void setLocalUrls(List<String> localUrls) {
        this.localUrls = localUrls;
    }

    public String getAudioURL() {
        return audioURL;
    }

    public void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAttachCourses(List<CourseItemBean> attachCourses) {
        this.attachCourses = attachCourses;
    }

    public void setInviteeUserIds(long[] inviteeUserIds) {
        this.inviteeUserIds = inviteeUserIds;
    }

    public void setRemoveInvitee(long[] removeInvitee) {
        this.removeInvitee = removeInvitee;
    }
}
