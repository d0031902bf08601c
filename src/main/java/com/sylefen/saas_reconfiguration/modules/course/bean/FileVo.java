/*
 * Carries one file's id, name, type code and address, with a getter and setter per field and no
 * other logic. fileType is a plain int: the RESOURCE_TYPE_* constants give codes 1 to 5, but
 * nothing checks the value against them.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so the runtime computes one from the class
 * structure, and a change to the class can make earlier serialized instances unreadable.
 */
public class FileVo implements Serializable {
    public static final int RESOURCE_TYPE_WORD = 3; /** 文档 */
    public static final int RESOURCE_TYPE_IMAGE = 1; /** 图文 */
    public static final int RESOURCE_TYPE_EXCEL = 2;  /** Excel文件 */
    public static final int RESOURCE_TYPE_PPT = 4;     /** ppt课件 */
    public static final int RESOURCE_TYPE_PDF = 5;	/** PDF文件 */
    private long fileId;  /** 文件id */
    private String fileName; /** 文件名称 */
    private int fileType; /** 文件类型 */
    private String fileUrl; /** 文件地址 */

    public long getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
