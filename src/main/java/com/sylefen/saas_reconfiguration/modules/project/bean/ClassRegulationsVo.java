/*
 * Pairs a remark with a list of FileVo files. fileList starts null, not empty, and the getter
 * returns the caller's own list unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import com.sylefen.saas_reconfiguration.modules.course.bean.FileVo;

import java.util.List;

public class ClassRegulationsVo {

    private List<FileVo> fileList;
    private String remark;

    public List<FileVo> getFileList() {
        return fileList;
    }

    public String getRemark() {
        return remark;
    }

    public void setFileList(List<FileVo> fileList) {
        this.fileList = fileList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


}
