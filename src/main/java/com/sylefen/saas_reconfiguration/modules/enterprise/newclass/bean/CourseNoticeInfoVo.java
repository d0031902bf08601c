/*
 * Serializable bean for one class notice, so it can be put into an Intent; it holds the notice id,
 * title, body text, an image URL and the publish time.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * A notice of a class.
 */
public class CourseNoticeInfoVo implements Serializable {

    /**
     * Numeric notice id, which is 0 until set.
     */
    private long noticeId;
    private String title;
    private String content;
    private String imageUrl;
    /**
     * Publish time kept as a raw long and not formatted here.
     */
    private long pubTime;

    public long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getPubTime() {
        return pubTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }
}
