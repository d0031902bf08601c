/*
 * Serializable value object for one course: its identifiers, counts, price text, icon, title and
 * stage, plus a nested list of CompetencyVo. NewStageVo holds a list of these, and
 * NewTopicalDetailVo holds a list of NewStageVo, giving a three-level tree of topic, stage and
 * course. Every field has a plain getter and setter with no checks, so any field may be null
 * (objects) or 0 (primitives) until it is set.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;

import java.io.Serializable;
import java.util.List;

public class NewCourseVo implements Serializable {

    /**
     * Pinning the serialVersionUID keeps the serialized form stable across recompiles; changing it
     * makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3930019007547827703L;

    private String courseId;
    /**
     * The appraise, comment and favorite counts are strings, not numbers, so a caller that needs
     * arithmetic must parse them and cope with null or non-numeric text.
     */
    private String appraiseNum;
    private String columnId;
    private String columnName;
    private String commentNum;
    private String description;
    private String favoriteNum;
    private String price2Str;
    private String smallIcon;
    private String title;
    /**
     * The stage and time fields are primitives, so an unset value reads as 0, never null; code
     * cannot tell "not provided" apart from a real 0.
     */
    private long stageId;
    private long modTime;
    private long pubTime;
    /**
     * readNum is an int while the other counts are strings, so it is the only count usable in
     * arithmetic without parsing.
     */
    private int readNum;

    private String stageName;

    /**
     * The setter stores the caller's list itself and the getter returns that same list, so changes
     * made through either side show in both. Serializing an instance succeeds only if this list
     * and its CompetencyVo elements are serializable.
     */
    private List<CompetencyVo> compyVoLs;

    public String getAppraiseNum() {
        return appraiseNum;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public List<CompetencyVo> getCompyVoLs() {
        return compyVoLs;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDescription() {
        return description;
    }

    public String getFavoriteNum() {
        return favoriteNum;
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

    public String getSmallIcon() {
        return smallIcon;
    }

    public long getStageId() {
        return stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public String getTitle() {
        return title;
    }

    public void setAppraiseNum(String appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCompyVoLs(List<CompetencyVo> compyVoLs) {
        this.compyVoLs = compyVoLs;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavoriteNum(String favoriteNum) {
        this.favoriteNum = favoriteNum;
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

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setStageId(long stageId) {
        this.stageId = stageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
