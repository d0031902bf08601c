/*
 * Carries one feedback submission: the feedback text, the URLs of the attached images, the chosen
 * tag names and the user id. It is a plain holder with getter and setter pairs.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 意见反馈
 */

public class OpinionFeedbackVo implements Serializable {

    /**
     * comment:意见反馈内容
     * imgURLs：意见反馈相关图片,Url地址
     * tagName：标签名称列表
     * userId：用户Id
     */
    private String comment;
    /**
     * The list reference is stored directly, and an empty list or null is kept as given.
     */
    private List<String> imgURLs;
    /**
     * Despite the singular name, this holds a list, which can contain several tag names.
     */
    private List<String> tagName;
    /**
     * The user id is a String here, while the other beans in this package use a long userId; a
     * caller must convert it when moving it between them.
     */
    private String userId;

    public String getComment() {
        return comment;
    }

    public List<String> getImgURLs() {
        return imgURLs;
    }

    public List<String> getTagName() {
        return tagName;
    }

    public String getUserId() {
        return userId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setImgURLs(List<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setTagName(List<String> tagName) {
        this.tagName = tagName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
