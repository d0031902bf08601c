/*
 * Serializable submission payload. It holds its own id, the application id and the submit record
 * id, a submit type, the submitted field values, and recipients and cc targets given both as
 * department id lists and as user lists. Every member is a plain field with a getter and setter,
 * so nothing here checks ids, types or recipient overlap.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

public class AppsSubmitInfoVo implements Serializable {

    private long                 id;
    private long                 mainId;                  // 申请id
    private long                 submitId;                // 申请提交id
    /**
     * The setter accepts any int. The default of 0 matches neither listed type.
     */
    private int                  submitType;              // 申请提交类型，1：申请发起，2：拒绝后修改重新提交

    /**
     * Each entry pairs a field id with its submitted value. No check here requires every form
     * field to be present.
     */
    private List<AppsSubmitFieldVo> fieldList;
    /**
     * Department ids and user lists are kept apart and never merged or deduplicated here. A user
     * inside a listed department can also appear in toList, and the same holds for ccDept and
     * ccList.
     */
    private List<Long>           toDept;
    private List<UserInfoVo>      toList;
    private List<Long>           ccDept;
    private List<UserInfoVo>      ccList;

    public List<Long> getCcDept() {
        return ccDept;
    }

    public List<UserInfoVo> getCcList() {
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

    public long getSubmitId() {
        return submitId;
    }

    public int getSubmitType() {
        return submitType;
    }

    public List<Long> getToDept() {
        return toDept;
    }

    public List<UserInfoVo> getToList() {
        return toList;
    }

    public void setCcDept(List<Long> ccDept) {
        this.ccDept = ccDept;
    }

    public void setCcList(List<UserInfoVo> ccList) {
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

    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void setToDept(List<Long> toDept) {
        this.toDept = toDept;
    }

    public void setToList(List<UserInfoVo> toList) {
        this.toList = toList;
    }
}
