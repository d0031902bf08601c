/*
 * Holds one notice for a class: its id, the class id, title, content, image url and publish time.
 * Fields are plain storage with getters and setters. Longs start at 0 and strings at null until
 * set, so an id of 0 reads the same whether unset or real.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassNoticeVo implements Serializable {

    private long classId;
    private String content;
    private long id;
    private String imageUrl;
    private long pubTime;
    private String title;

    public long getClassId() {
        return classId;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getPubTime() {
        return pubTime;
    }

    public String getTitle() {
        return title;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
