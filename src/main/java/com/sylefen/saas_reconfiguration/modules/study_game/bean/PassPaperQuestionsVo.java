/*
 * Serializable holder for one round's content in the study game, filled through setters and read
 * through getters, with no logic of its own. The text type code decides which payload matters: the
 * course object, the list of exam questions, or the list of workstation items. questExamInfo
 * carries the paper name and total score that go with the questions.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 获取本轮试题信息实体
 */
public class PassPaperQuestionsVo implements Serializable {

    /**
     * A fixed serialization id lets instances serialized earlier still be read after compatible
     * field edits, as long as the value stays the same.
     */
    private static final long serialVersionUID = -1659065630400552300L;

    /**
     * The id and the type code are both kept as text here. StartPassInfoVo holds the type as an
     * int, so a check against its CONTENT_TYPE_WORKSTATION must convert between "6" and 6.
     */
    private String contentId;
    /** 名称：课程名称、工作台名称 */
    private String contentName;
    /** 类型：1-课程,3-考试,6-工作台*/
    private String contentType;
    private CourseVo course;
    /** 试题(包含习题、综合题、定位题)*/
    private ArrayList<ExamPaperQuestionsVo> examPaperQuestionsVos;
    /** 工作台组件 */
    private ArrayList<PackageItemVo> packageItemLs;
    /** 内容实例ID*/
    private String questContentInstId;
    /** 考试信息*/
    private QuestExamInfoVo questExamInfo;

    public String getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public String getContentType() {
        return contentType;
    }

    public CourseVo getCourse() {
        return course;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes are seen by every
     * later reader of this object.
     */
    public ArrayList<ExamPaperQuestionsVo> getExamPaperQuestionsVos() {
        return examPaperQuestionsVos;
    }

    public ArrayList<PackageItemVo> getPackageItemLs() {
        return packageItemLs;
    }

    public String getQuestContentInstId() {
        return questContentInstId;
    }

    public QuestExamInfoVo getQuestExamInfo() {
        return questExamInfo;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCourse(CourseVo course) {
        this.course = course;
    }

    /**
     * Stores the caller's list by reference; later changes to that list show through this object.
     */
    public void setExamPaperQuestionsVos(ArrayList<ExamPaperQuestionsVo> examPaperQuestionsVos) {
        this.examPaperQuestionsVos = examPaperQuestionsVos;
    }

    public void setPackageItemLs(ArrayList<PackageItemVo> packageItemLs) {
        this.packageItemLs = packageItemLs;
    }

    public void setQuestContentInstId(String questContentInstId) {
        this.questContentInstId = questContentInstId;
    }

    public void setQuestExamInfo(QuestExamInfoVo questExamInfo) {
        this.questExamInfo = questExamInfo;
    }
}
