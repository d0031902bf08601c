/*
 * Describes one selectable feedback tag by its code, numeric id and display name. It only stores
 * these values through getter and setter pairs.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;

/**
 * 反馈意见标签Bean
 */

public class OpinionTagVo implements Serializable {

    /**
     * tagCode:标签code
     * tagId:标签唯一Id
     * tagName:标签名称
     */
    private String tagCode;
    /**
     * A primitive long, so it reads 0 when it was never set.
     */
    private long tagId;
    private String tagName;

    public String getTagCode() {
        return tagCode;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
