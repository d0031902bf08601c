/*
 * Records one submitted exam attempt: which exam and result, the module it belongs to, marking
 * state, pass flag, score and submit time, plus whether the score may be shown. It is a
 * serializable bean with no logic, so hiding a score or treating it as still awaiting marking is
 * left to callers reading allowShowScore and markState.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * Description: 测验记录VO
 */
public class ExamSubmitRecordVo implements Serializable {

    /**
     * Flag held as an int, so any int is accepted; the class does not map it to shown or hidden.
     */
    private int allowShowScore;//	是否显示分数
    private String displayName; //	显示名称
    private long examId; //	测验id
    private String examName; //	测验名称
    private long examResultId;//	测验结果ID
    private int markState;//	阅卷状态（0需要阅卷， 1结束阅卷）
    private long moduleId;//	课程ID或线上培训ID
    /**
     * moduleId is read according to moduleType: with 2 it names an online training and with 3 a
     * course; other values are stored without any check.
     */
    private int moduleType;//	模块类型 2线上培训 3课程
    private int passFlag; //	是否合格
    /**
     * Unlike the assessment beans, the score here is an int, so fractional scores cannot be held.
     */
    private int score; //	测验得分
    private long submitTime;	//测验提交时间
    /**
     * type has no documented values in this class.
     */
    private int type;

    public int getAllowShowScore() {
        return allowShowScore;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public long getExamResultId() {
        return examResultId;
    }

    public int getMarkState() {
        return markState;
    }

    public long getModuleId() {
        return moduleId;
    }

    public int getModuleType() {
        return moduleType;
    }

    public int getPassFlag() {
        return passFlag;
    }

    public int getScore() {
        return score;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public int getType() {
        return type;
    }

    public void setAllowShowScore(int allowShowScore) {
        this.allowShowScore = allowShowScore;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamResultId(long examResultId) {
        this.examResultId = examResultId;
    }

    public void setMarkState(int markState) {
        this.markState = markState;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setPassFlag(int passFlag) {
        this.passFlag = passFlag;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
