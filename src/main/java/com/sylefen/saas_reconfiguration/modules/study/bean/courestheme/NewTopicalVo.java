/*
 * Serializable flat summary of a topic: course count, icon URL, name, teacher fields and the id
 * and name of a parent series. It has no stage list, unlike NewTopicalDetailVo. It also carries a
 * show-more flag, which starts false and is changed only by callers. All access goes through plain
 * getters and setters without checks.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;

/**
 * 课程专题
 */
public class NewTopicalVo implements Serializable {

    private static final long serialVersionUID = 4515247405307998835L;

    /**
     * courseCount is stored as given and not computed from any list. It reads as 0 until it is
     * set.
     */
    private int courseCount;
    private long topicalId;
    private String smallIconUrl;
    private String topicalName;
    private String teacherName;
    private int teacherSex;
    private String teacherHead;
    private long teacherId;
    /**
     * The parent series id and name are set independently. An unset id reads as 0 while the name
     * reads as null, so the pair can be half-filled.
     */
    private long _parentSeriesId;
    private String _parentSeriesName;

    /**
     * _showMore defaults to false and is changed only by set_showMore. Its accessors keep the
     * underscore in their names, as do those for the parent series fields.
     */
    private boolean _showMore = false;

    public int getCourseCount() {
        return courseCount;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTeacherSex() {
        return teacherSex;
    }

    public long getTopicalId() {
        return topicalId;
    }

    public String getTopicalName() {
        return topicalName;
    }

    public long get_parentSeriesId() {
        return _parentSeriesId;
    }

    public String get_parentSeriesName() {
        return _parentSeriesName;
    }

    public boolean is_showMore() {
        return _showMore;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherSex(int teacherSex) {
        this.teacherSex = teacherSex;
    }

    public void setTopicalId(long topicalId) {
        this.topicalId = topicalId;
    }

    public void setTopicalName(String topicalName) {
        this.topicalName = topicalName;
    }

    public void set_parentSeriesId(long _parentSeriesId) {
        this._parentSeriesId = _parentSeriesId;
    }

    public void set_parentSeriesName(String _parentSeriesName) {
        this._parentSeriesName = _parentSeriesName;
    }

    public void set_showMore(boolean _showMore) {
        this._showMore = _showMore;
    }

}
