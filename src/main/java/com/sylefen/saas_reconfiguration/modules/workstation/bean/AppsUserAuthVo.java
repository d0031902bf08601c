/*
 * Carries nine int fields as a serializable bean, each read and written by one getter and one
 * setter with no checks. Nothing here fixes which int values the fields may take, and every field
 * is 0 until its setter runs.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 应用收到的申请的权限
 */
public class AppsUserAuthVo implements Serializable {
    /**
     * These are plain ints rather than booleans, so any integer, not just 0 or 1, is stored and
     * returned unchanged. Code reading them must decide how to treat unexpected values.
     */
    private int isAllowComment;
    private int isNeedScore;
    private int isShowDelSubmitApps;
    private int isShowEdit;
    private int isShowMark;
    private int isShowReScore;
    private int isShowRefuse;
    private int isShowScore;
    private int recall;

    /**
     * Accessor names keep the field's is prefix, as in getIsAllowComment rather than
     * isAllowComment. JavaBeans introspection therefore sees properties named isAllowComment,
     * isNeedScore and so on.
     */
    public int getIsAllowComment() {
        return isAllowComment;
    }

    public int getIsNeedScore() {
        return isNeedScore;
    }

    public int getIsShowDelSubmitApps() {
        return isShowDelSubmitApps;
    }

    public int getIsShowEdit() {
        return isShowEdit;
    }

    public int getIsShowMark() {
        return isShowMark;
    }

    public int getIsShowReScore() {
        return isShowReScore;
    }

    public int getIsShowRefuse() {
        return isShowRefuse;
    }

    public int getIsShowScore() {
        return isShowScore;
    }

    /**
     * recall is the only field without the is prefix, so its bean property name is simply recall.
     */
    public int getRecall() {
        return recall;
    }

    public void setIsAllowComment(int isAllowComment) {
        this.isAllowComment = isAllowComment;
    }

    public void setIsNeedScore(int isNeedScore) {
        this.isNeedScore = isNeedScore;
    }

    public void setIsShowDelSubmitApps(int isShowDelSubmitApps) {
        this.isShowDelSubmitApps = isShowDelSubmitApps;
    }

    public void setIsShowEdit(int isShowEdit) {
        this.isShowEdit = isShowEdit;
    }

    public void setIsShowMark(int isShowMark) {
        this.isShowMark = isShowMark;
    }

    public void setIsShowReScore(int isShowReScore) {
        this.isShowReScore = isShowReScore;
    }

    public void setIsShowRefuse(int isShowRefuse) {
        this.isShowRefuse = isShowRefuse;
    }

    public void setIsShowScore(int isShowScore) {
        this.isShowScore = isShowScore;
    }

    public void setRecall(int recall) {
        this.recall = recall;
    }
}
