/*
 * Serializable description of one piece of content inside a started stage. It holds the content
 * id, a numeric type code, the content instance id, and the required flag and weight, both as
 * text.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * @description: 开闯游戏返回的每个环节的信息实体
 */
public class StartPassInfoVo implements Serializable {

    /** 内容类型：工作台*/
    public static final int CONTENT_TYPE_WORKSTATION = 6;

    private static final long serialVersionUID = 258697794391026798L;
    /** 课程id,考试id,工作台id*/
    private String contentId;
    /** 1:课程,3:考试,6:工作台*/
    private int contentType;
    /** 内容实例id*/
    private String questContentId;
    /** 是否必选*/
    private String required;
    /** 权重*/
    private String weight;

    public String getContentId() {
        return contentId;
    }

    /**
     * Compare this with CONTENT_TYPE_WORKSTATION to detect a workstation. A type that was never
     * set reads as 0, which matches none of 1, 3 or 6.
     */
    public int getContentType() {
        return contentType;
    }

    public String getQuestContentId() {
        return questContentId;
    }

    /**
     * required and weight stay as unparsed strings, so callers must convert them before comparing
     * or summing.
     */
    public String getRequired() {
        return required;
    }

    public String getWeight() {
        return weight;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setQuestContentId(String questContentId) {
        this.questContentId = questContentId;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
