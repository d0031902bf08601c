/*
 * LiteOrm entity mapped to table course_theme_record. Each row links a user id string to a topic
 * id and a course id. The _id column is an auto-increment primary key; the four annotated fields
 * are the persisted columns.
 */
package com.sylefen.saas_reconfiguration.modules.study.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 课程专题记录实体
 */
@Table("course_theme_record")
public class CourseThemeRecord {
    /**
     * _id
     */
    @Column("_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    /**
     * _uid
     */
    @Column("_uid")
    private String uid;

    /**
     * _topicalId
     */
    @Column("_topicalId")
    private long topicalId;

    /**
     * _courseId
     */
    @Column("_courseId")
    private String courseId;

    /**
     * The no-argument constructor leaves id at 0 and the other fields at null or 0. All values
     * must then come from the setters, or from the ORM filling them in.
     */
    public CourseThemeRecord() {
    }

    public String getCourseId() {
        return courseId;
    }

    public long getId() {
        return id;
    }

    public long getTopicalId() {
        return topicalId;
    }

    public String getUid() {
        return uid;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * setId lets a caller put a row's key on an instance; uid, topicalId and courseId otherwise
     * carry the record's identity.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setTopicalId(long topicalId) {
        this.topicalId = topicalId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * This constructor does not set id, so it stays 0 and the auto-increment primary key supplies
     * the real value when the row is inserted. uid and courseId are stored as given, including
     * null.
     */
    public CourseThemeRecord(String uid, long topicalId, String courseId) {
        this.uid = uid;
        this.topicalId = topicalId;
        this.courseId = courseId;
    }
}
