/*
 * Holds the data of one submission as a plain serializable bean: four lists of Long values, a list
 * of AppsSubmitFieldVo entries, three long ids, a String moduleInstId and an int submitType. Every
 * accessor reads or writes a single field directly. There is no validation, copying or cross-field
 * rule, so any combination of values can be stored.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

public class AppsSubmitInfoVo2 implements Serializable {
    /**
     * The four List<Long> fields and fieldList stay null until their setters run, so callers must
     * treat null separately from an empty list.
     */
    private List<Long> ccDept;
    private List<Long> ccList;
    private List<AppsSubmitFieldVo> fieldList;
    /**
     * id, mainId, submitId and submitType all default to 0, so an unset value cannot be told apart
     * from one explicitly set to 0.
     */
    private long id;
    private long mainId;
    private String moduleInstId;
    private long submitId;
    private int submitType;
    private List<Long> toDept;
    private List<Long> toList;

    public List<Long> getCcDept() {
        return ccDept;
    }

    public List<Long> getCcList() {
        return ccList;
    }

    public List<AppsSubmitFieldVo> getFieldList() {
        return fieldList;
    }

    public long getId() {
        return id;
    }

    public long getMainId() {
        return mainId;
    }

    public String getModuleInstId() {
        return moduleInstId;
    }

    public long getSubmitId() {
        return submitId;
    }

    public int getSubmitType() {
        return submitType;
    }

    public List<Long> getToDept() {
        return toDept;
    }

    public List<Long> getToList() {
        return toList;
    }

    /**
     * Stores the caller's list object itself rather than a copy, so later changes to that list
     * show through getCcDept. The other list setters behave the same way.
     */
    public void setCcDept(List<Long> ccDept) {
        this.ccDept = ccDept;
    }

    public void setCcList(List<Long> ccList) {
        this.ccList = ccList;
    }

    public void setFieldList(List<AppsSubmitFieldVo> fieldList) {
        this.fieldList = fieldList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMainId(long mainId) {
        this.mainId = mainId;
    }

    public void setModuleInstId(String moduleInstId) {
        this.moduleInstId = moduleInstId;
    }

    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void setToDept(List<Long> toDept) {
        this.toDept = toDept;
    }

    public void setToList(List<Long> toList) {
        this.toList = toList;
    }
}
