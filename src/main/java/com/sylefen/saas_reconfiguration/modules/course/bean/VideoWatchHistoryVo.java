/*
 * Stores a watch time for a video address as a row of the video_watch_history table, mapped
 * through LiteOrm annotations and keyed by an auto-incremented id.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 播放历史记录
 */
@Table("video_watch_history")
public class VideoWatchHistoryVo implements Serializable {
    private static final long serialVersionUID = -3419608964976583316L;
    /**
     * AUTO_INCREMENT leaves the key to the database, which assigns it when the row is inserted.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    /**
     * Marked NOT NULL for its column, so a row is not meant to be written without a video address.
     */
    @NotNull
    private String videoUrl;
    private int watchTime;

    public int getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }
}
