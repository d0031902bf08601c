/*
 * Maps a section-course record to the section_course_record table, with an auto-increment long key
 * stored in the _id column. The three-argument constructor sets only the three numeric ids and
 * leaves orgId and userId null, so callers must use the setters for those two.
 */
package com.sylefen.saas_reconfiguration.modules.course.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 章节课程记录
 */
@Table("section_course_record")
public class SectionCourseRecord {

    // 数据库主键（自增长）
    @Column("_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long                 id;

    private String               orgId;
    private String               userId;

    // 章节课程ID
    private long                 sectionCourseId;

    // 课程章节ID
    private long                 sectionId;

    // 课程ID
    private long                 courseId;

    public SectionCourseRecord() {

    }

    /**
     * Arguments map in order to sectionCourseId, sectionId and courseId. For example,
     * SectionCourseRecord(5, 2, 9) gives sectionCourseId 5, sectionId 2 and courseId 9, while
     * orgId and userId stay null.
     */
    public SectionCourseRecord(long sectionCo, long section, long course) {
        this.sectionCourseId = sectionCo;
        this.sectionId = section;
        this.courseId = course;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public long getSectionCourseId() {
        return sectionCourseId;
    }

    public long getSectionId() {
        return sectionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setSectionCourseId(long sectionCourseId) {
        this.sectionCourseId = sectionCourseId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
