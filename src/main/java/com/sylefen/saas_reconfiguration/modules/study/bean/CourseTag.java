/*
 * Ties a top-level Competency4SearchLsVo tag to one chosen SubCompetency4SearchLsVo, together with
 * that sub tag's position and a sub-tag count. All four values are set separately through setters,
 * and nothing here derives one from another.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

/**
 * 课程下面的标签对应的实体类
 */
public class CourseTag {
    /**
     * 要显示的二级标签在二级标签列表中的位置
     */
    private int mIndexInSubTagList;

    /**
     * Set directly rather than looked up by index, so it may not match the entry at
     * mIndexInSubTagList in mTag's sub list.
     */
    private SubCompetency4SearchLsVo mSubTag;

    /**
     * Stored independently of mTag's list size. Nothing checks that mIndexInSubTagList lies
     * between 0 and this count minus 1.
     */
    private int mSubTagCount;

    private Competency4SearchLsVo mTag;

    public CourseTag() {

    }

    /**
     * The accessors drop the m prefix, so bean properties are exposed as indexInSubTagList,
     * subTag, subTagCount and tag.
     */
    public int getIndexInSubTagList() {
        return mIndexInSubTagList;
    }

    public SubCompetency4SearchLsVo getSubTag() {
        return mSubTag;
    }

    public int getSubTagCount() {
        return mSubTagCount;
    }

    public Competency4SearchLsVo getTag() {
        return mTag;
    }

    public void setIndexInSubTagList(int mIndexInSubTagList) {
        this.mIndexInSubTagList = mIndexInSubTagList;
    }

    public void setSubTag(SubCompetency4SearchLsVo courseTag) {
        this.mSubTag = courseTag;
    }

    public void setSubTagCount(int mSubTagCount) {
        this.mSubTagCount = mSubTagCount;
    }

    public void setTag(Competency4SearchLsVo mTag) {
        this.mTag = mTag;
    }
}
