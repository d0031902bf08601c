/*
 * Serializable value object for a topic's detail: the topic id and name, teacher fields, icon
 * settings, a description and the ordered list of NewStageVo, each holding its own courses. Fields
 * are set and read through plain accessors with no validation or defaults, apart from 0 for
 * primitives.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;
import java.util.ArrayList;

public class NewTopicalDetailVo implements Serializable {

    private static final long serialVersionUID = -2852859956114551995L;

    /**
     * No constants for topicalColumnType are defined here. An unset value reads as 0, so callers
     * that branch on this field should treat 0 as a possible value.
     */
    private int topicalColumnType;

    private long topicalId;
    private String topicalName;
    private String teacherName;
    private int teacherSex;
    private String teacherHead;
    private long teacherId;
    private String detailIconUrl;
    /**
     * showSmallIcon is an int rather than a boolean, and its accepted values are not constrained
     * here. It defaults to 0 when unset.
     */
    private int showSmallIcon;

    /**
     * The field and its accessors use the concrete ArrayList type, so a caller must pass an
     * ArrayList; other List implementations do not compile against setStageLs. ArrayList is
     * Serializable, so serialization depends only on the NewStageVo elements.
     */
    private ArrayList<NewStageVo> stageLs;

    public int getTopicalColumnType() {
        return topicalColumnType;
    }

    public long getTopicalId() {
        return topicalId;
    }

    public String getTopicalName() {
        return topicalName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTeacherSex() {
        return teacherSex;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getDetailIconUrl() {
        return detailIconUrl;
    }

    public int getShowSmallIcon() {
        return showSmallIcon;
    }

    public ArrayList<NewStageVo> getStageLs() {
        return stageLs;
    }

    public void setTopicalColumnType(int topicalColumnType) {
        this.topicalColumnType = topicalColumnType;
    }

    public void setTopicalId(long topicalId) {
        this.topicalId = topicalId;
    }

    public void setTopicalName(String topicalName) {
        this.topicalName = topicalName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherSex(int teacherSex) {
        this.teacherSex = teacherSex;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public void setDetailIconUrl(String detailIconUrl) {
        this.detailIconUrl = detailIconUrl;
    }

    public void setShowSmallIcon(int showSmallIcon) {
        this.showSmallIcon = showSmallIcon;
    }

    public void setStageLs(ArrayList<NewStageVo> stageLs) {
        this.stageLs = stageLs;
    }

    /**
     * description is declared after the methods but is an ordinary serialized field like the
     * others. It stays null until setDescription is called.
     */
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
