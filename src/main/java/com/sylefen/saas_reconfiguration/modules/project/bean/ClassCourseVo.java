/*
 * Serializable holder describing one course: its location, description, score fields and teacher
 * data. Teacher data can be held three ways: a single TeacherVo, a teacherId with teacherName, and
 * a list of TeacherVo. The setters store each of these independently, so nothing here keeps them
 * consistent. No serialVersionUID is declared, so the Java runtime derives one from the class
 * structure, and adding or removing fields changes it.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import java.io.Serializable;
import java.util.List;

/**
 * 班级课程Vo
 *
 */
public class ClassCourseVo implements Serializable {

    private String address;
    private String combineCondName;
    private long courseId;
    private String description;
    private String name;
    private String scoreComment;
    /**
     * The score is a double, while studyScoreLevel and scoreComment are separate strings; none of
     * them is computed from the others here.
     */
    private double studyScore;
    private String studyScoreLevel;
    private TeacherVo teacher;
    private long teacherId;
    private String teacherName;
    /**
     * setTeachers keeps the list reference it is given and getTeachers hands back that same
     * reference, so a change made through either reference shows up in this object; null is stored
     * as is.
     */
    private List<TeacherVo> teachers;

    public String getAddress() {
        return address;
    }

    public String getCombineCondName() {
        return combineCondName;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getScoreComment() {
        return scoreComment;
    }

    public double getStudyScore() {
        return studyScore;
    }

    public String getStudyScoreLevel() {
        return studyScoreLevel;
    }

    public TeacherVo getTeacher() {
        return teacher;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public List<TeacherVo> getTeachers() {
        return teachers;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCombineCondName(String combineCondName) {
        this.combineCondName = combineCondName;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScoreComment(String scoreComment) {
        this.scoreComment = scoreComment;
    }

    public void setStudyScore(double studyScore) {
        this.studyScore = studyScore;
    }

    public void setStudyScoreLevel(String studyScoreLevel) {
        this.studyScoreLevel = studyScoreLevel;
    }

    public void setTeacher(TeacherVo teacher) {
        this.teacher = teacher;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeachers(List<TeacherVo> teachers) {
        this.teachers = teachers;
    }
}
