/*
 * Serializable value object for one stage: the stage and column identity, display text and counts,
 * plus the list of NewCourseVo in that stage. Instances are the elements of NewTopicalDetailVo's
 * stage list. Along with the plain getters and setters it carries an "all data loaded" flag that
 * nothing in this class sets, so the caller owns its meaning.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;
import java.util.List;

public class NewStageVo implements Serializable {

    private static final long serialVersionUID = 3930019007547827703L;

    private String courseId;

    /**
     * columnId is a nullable Long here, but NewCourseVo keeps columnId as a String. Copying
     * between the two needs a conversion, plus a null check before unboxing, to avoid a
     * NullPointerException.
     */
    private Long columnId;

    private long stageId;

    private String title;

    private String smallIcon;

    private String description;

    private String columnName;

    private String stageName;

    private String appraiseNum;

    private String commentNum;

    /**
     * The setter stores the caller's list reference directly. The list stays null until it is set.
     */
    private List<NewCourseVo> courseLs;

    /**
     * courseCount is stored separately and never derived from courseLs. Nothing keeps the two in
     * step: a stage can report courseCount 10 while holding 3 courses.
     */
    private int courseCount;

    /**
     * The flag starts false and changes only through set_isAllDataLoaded. Its accessors keep the
     * leading underscore (is_isAllDataLoaded and set_isAllDataLoaded), so tools that derive
     * property names from accessors will see that spelling.
     */
    private boolean _isAllDataLoaded = false;

    public String getAppraiseNum() {
        return appraiseNum;
    }

    public Long getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public String getCourseId() {
        return courseId;
    }

    public List<NewCourseVo> getCourseLs() {
        return courseLs;
    }

    public String getDescription() {
        return description;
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

    public boolean is_isAllDataLoaded() {
        return _isAllDataLoaded;
    }

    public void setAppraiseNum(String appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public void setColumnId(Long columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseLs(List<NewCourseVo> courseLs) {
        this.courseLs = courseLs;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void set_isAllDataLoaded(boolean _isAllDataLoaded) {
        this._isAllDataLoaded = _isAllDataLoaded;
    }

}
