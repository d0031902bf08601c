/*
 * Describes one PK question for display and review: id, type id, stem, description, explanation,
 * options, a selection limit, images and the user's final score on it. It only stores values. It
 * does not check that limitSelectCount fits the number of options, or that option ids are unique.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * <p> PK题目Vo </p>
 *
 */
public class PkQuestionVo {

    /**
     * 具体题目信息id
     **/
    private long id;

    /**
     * 题目类型id
     **/
    private int questionTypeId;

    /**
     * 题干
     **/
    private String content;

    /**
     * 题目描述
     **/
    private String description;

    /**
     * 题目解析
     **/
    private String reference;

    /**
     * 题目有哪些选项
     **/
    private List<PkQuestionOptionVo> options;

    /**
     * 该题限制选择数量
     **/
    private int limitSelectCount;

    /**
     * 题目对应图片
     **/
    private List<String> descImages;

    /**
     * 该题最后得分
     **/
    private int userScore;

    public String getContent() {
        return content;
    }

    public List<String> getDescImages() {
        return descImages;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    /**
     * The limit is not enforced here against any selected ids; it returns 0 until set.
     */
    public int getLimitSelectCount() {
        return limitSelectCount;
    }

    public List<PkQuestionOptionVo> getOptions() {
        return options;
    }

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    public String getReference() {
        return reference;
    }

    /**
     * userScore defaults to 0, so an unscored question and a zero score look the same.
     */
    public int getUserScore() {
        return userScore;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setDescImages(List<String> descImages) {
        this.descImages = descImages;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLimitSelectCount(int limitSelectCount) {
        this.limitSelectCount = limitSelectCount;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change this question's
     * options.
     */
    public void setOptions(List<PkQuestionOptionVo> options) {
        this.options = options;
    }

    public void setQuestionTypeId(int questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }
}
