/*
 * Maps one row of the t_file_download table through LiteOrm's annotations, each field to the
 * column its @Column names. Callers fill the row through the setters and read progress back from
 * currSize and fileSize.
 */
package com.sylefen.saas_reconfiguration.modules.base.download;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One downloaded attachment (course comment files, workstation files). Status: 0 downloading,
 * 1 done, 2 paused, 3 failed, 4 waiting.
 */
@Table("t_file_download")
public class DownloadInfoVo {
    /**
     * The database fills this on insert, as AUTO_INCREMENT asks; the class has no accessor for it.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    private long id;
    @Column("_url")
    private String url;
    @Column("_type")
    private int type;
    @Column("_storePath")
    private String storePath;
    @Column("_fileName")
    private String fileName;
    @Column("_status")
    private int status;
    /**
     * Progress is currSize over fileSize; for example, 256 of 1024 is a quarter. A fileSize of 0
     * gives no ratio, so it must be checked before dividing.
     */
    @Column("_currSize")
    private long currSize;
    @Column("_fileSize")
    private long fileSize;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCurrSize() {
        return currSize;
    }

    public void setCurrSize(long currSize) {
        this.currSize = currSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
