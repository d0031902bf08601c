/*
 * LiteOrm entity for table t_pic_scan recording that a file path was viewed and when. The id
 * column auto-increments, and path and time are persisted. timeInFormat is marked @Ignore, so it
 * never reaches the database and exists only for callers to fill in.
 */
package com.sylefen.saas_reconfiguration.modules.study.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 图片浏览记录
 */
@Table(value = "t_pic_scan")
public class PictureScanRecord implements Serializable {

    /**
     * With AUTO_INCREMENT, an id of 0 on a new instance is replaced by the database-assigned key
     * when the row is inserted.
     */
    @Column(value = "_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    /**
     * 文件路径
     */
    @Column(value = "_path")
    private String path;

    /**
     * 时间
     */
    @Column(value = "_time")
    private long time;

    /**
     * 格式化时间
     */
    @Ignore
    private String timeInFormat;

    /**
     * The no-argument constructor leaves time at 0 and path null, unlike the path constructor,
     * which stamps the current time.
     */
    public PictureScanRecord() {
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public String getTimeInFormat() {
        return timeInFormat;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeInFormat(String timeInFormat) {
        this.timeInFormat = timeInFormat;
    }

    /**
     * Stamps the record with the moment it is created rather than any time taken from the file.
     */
    public PictureScanRecord(String path) {
        super();
        // System.currentTimeMillis gives milliseconds since the Unix epoch, so records built here
        // store time in that unit; any formatting into timeInFormat must treat it as milliseconds.
        time = System.currentTimeMillis();
        this.path = path;
    }
}
