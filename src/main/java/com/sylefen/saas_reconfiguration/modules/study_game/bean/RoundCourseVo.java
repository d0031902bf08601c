/*
 * Serializable description of a course offered in a round: its id, title, resource type id and
 * name, and column name.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

public class RoundCourseVo implements Serializable {
    /**
     * Static accessor for the fixed serialization id declared just below. It returns the constant
     * and touches no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private static final long serialVersionUID = 8391002405136462804L;
    private String columnName;// 栏目名称
    /**
     * Boxed Long, so an id that was never set stays null, and unboxing it into a long throws
     * NullPointerException.
     */
    private Long courseId;// 课程id
    private Long resTypeId;
    private String resTypeName;// 课程类型
    private String title;// 课程标题

    public String getColumnName() {
        return columnName;
    }

    public Long getCourseId() {
        return courseId;
    }

    public Long getResTypeId() {
        return resTypeId;
    }

    public String getResTypeName() {
        return resTypeName;
    }

    public String getTitle() {
        return title;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setResTypeId(Long resTypeId) {
        this.resTypeId = resTypeId;
    }

    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints the fields in a fixed order that differs from the declaration order, and prints
        // null for any field never set.
        return "RoundCourseVo [courseId=" + courseId + ", title=" + title + ", resTypeId=" + resTypeId
                + ", resTypeName=" + resTypeName + ", columnName=" + columnName + "]";
    }

}
