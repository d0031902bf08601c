/*
 * Serializable record for one course or resource item. It holds column, icon, pricing, counts,
 * timing, progress, category and tag data. Every field is a plain property with a getter and
 * setter that validates nothing, so unset numbers read as 0 and unset references read as null. The
 * two COURSE_ITEM_TYPE constants name codes 1 and 2, but no field or method in the class refers to
 * them.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.List;

public class CourseItemBean implements Serializable {

    /**
     * 课程
     */
    public static final int COURSE_ITEM_TYPE_COURSE = 1;

    /**
     * 课程包
     */
    public static final int COURSE_ITEM_TYPE_COURSE_PACKAGE = 2;

    /**
     * Changing this value breaks deserialization of instances written under the old value.
     */
    private static final long serialVersionUID = 2118503491025551020L;

    private long              columnId;

    private String            columnName;

    private String            smallIcon;

    /**
     * A long, unlike ActiveVo.objId, which is an int. Values past the int range only fit here.
     */
    private long              courseId;                               // 资源id

    private String            title;                                  // 资源名称

    private String            description;                            // 资源描述

    /**
     * Price kept as text, so any formatting is done by whoever fills it. Nothing here parses or
     * totals it.
     */
    private String            price2Str;

    private int               readNum;                                // 浏览量

    /**
     * Any int is accepted. It is not checked against COURSE_ITEM_TYPE_COURSE or
     * COURSE_ITEM_TYPE_COURSE_PACKAGE.
     */
    private int               courseType;                             // 资源类型

    private String            downLoadUrl;                            // 下载链接

    /**
     * Whole seconds. For example, 3725 splits into 3725 / 3600 = 1 hour, (3725 % 3600) / 60 = 2
     * minutes and 3725 % 60 = 5 seconds for display.
     */
    private long              mediaSecond;                            // 课程时长（秒）

    /**
     * Holds tags as structured objects, while the tags field further down holds them as one
     * string. The two are set independently and nothing keeps them in step.
     */
    private List<CompetencyVo> compyVoLs;                             // 标签库

    /**
     * The count fields are ints that start at 0, and the setters accept negative values as given.
     */
    private int               appraiseNum;

    private int               favoriteNum;

    private int               starNum;

    /**
     * modTime and pubTime are raw longs whose unit is not fixed here. They are only copied in and
     * out.
     */
    private long              modTime; // 课程存储的修改时间

    private long              pubTime; // 课程存储的显示时间

    private long              resTypeId; // 课程所属课程分类

    private String            resTypeName; // 课程分类

    /**
     * Not clamped, so values below 0 or above 100 are stored as given. A caller computing it from
     * seconds watched, say 1260 of 3000, gets 1260 * 100 / 3000 = 42.
     */
    private int               schedulePercent; // 课程进度百分比(如果进度为42%,这里的值就是42)

    private int               commentNum; // 课程评论数量

    /**
     * Stays 0 when unset, which readers can use to see that no exam id was supplied.
     */
    private long              targetTesTypeId; // 考试id

    private String            tags;

    public int getAppraiseNum() {
        return appraiseNum;
    }

    public long getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public List<CompetencyVo> getCompyVoLs() {
        return compyVoLs;
    }

    public long getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getDescription() {
        return description;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public long getMediaSecond() {
        return mediaSecond;
    }

    public long getModTime() {
        return modTime;
    }

    public String getPrice2Str() {
        return price2Str;
    }

    public long getPubTime() {
        return pubTime;
    }

    public int getReadNum() {
        return readNum;
    }

    public long getResTypeId() {
        return resTypeId;
    }

    public String getResTypeName() {
        return resTypeName;
    }

    public int getSchedulePercent() {
        return schedulePercent;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public int getStarNum() {
        return starNum;
    }

    public String getTags() {
        return tags;
    }

    public long getTargetTesTypeId() {
        return targetTesTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setAppraiseNum(int appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getCompyVoLs.
     */
    public void setCompyVoLs(List<CompetencyVo> compyVoLs) {
        this.compyVoLs = compyVoLs;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    /**
     * No check that the value is non-negative.
     */
    public void setMediaSecond(long mediaSecond) {
        this.mediaSecond = mediaSecond;
    }

    public void setModTime(long modTime) {
        this.modTime = modTime;
    }

    public void setPrice2Str(String price2Str) {
        this.price2Str = price2Str;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setResTypeId(long resTypeId) {
        this.resTypeId = resTypeId;
    }

    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }

    public void setSchedulePercent(int schedulePercent) {
        this.schedulePercent = schedulePercent;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTargetTesTypeId(long targetTesTypeId) {
        this.targetTesTypeId = targetTesTypeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
