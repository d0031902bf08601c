/*
 * Serializable package entry: packageId plus an item described by objId, objName and objType.
 * Alongside these it holds payloads for a course, an exam-paper question list and a
 * QuestExamInfoVo. Nothing here ties objType to which payload is filled, so each payload can be
 * null independently and readers must check each one.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;

import java.io.Serializable;
import java.util.ArrayList;

public class PackageItemVo implements Serializable {
    /**
     * An explicit id keeps serialized entries compatible while this value stays unchanged.
     */
    private static final long serialVersionUID = -2714369099688703176L;
    private CourseVo course;
    /**
     * Declared as ArrayList rather than List, so any non-null value is an ArrayList or a subclass
     * and therefore Serializable.
     */
    private ArrayList<ExamPaperQuestionsVo> examPaperQuestionsVos;
    private String objId;
    private String objName;
    private String objType;
    private String packageId;
    private QuestExamInfoVo questExamInfo;

    public CourseVo getCourse() {
        return course;
    }

    public ArrayList<ExamPaperQuestionsVo> getExamPaperQuestionsVos() {
        return examPaperQuestionsVos;
    }

    public String getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public String getObjType() {
        return objType;
    }

    public String getPackageId() {
        return packageId;
    }

    public QuestExamInfoVo getQuestExamInfo() {
        return questExamInfo;
    }

    public void setCourse(CourseVo course) {
        this.course = course;
    }

    public void setExamPaperQuestionsVos(ArrayList<ExamPaperQuestionsVo> examPaperQuestionsVos) {
        this.examPaperQuestionsVos = examPaperQuestionsVos;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setQuestExamInfo(QuestExamInfoVo questExamInfo) {
        this.questExamInfo = questExamInfo;
    }

}
