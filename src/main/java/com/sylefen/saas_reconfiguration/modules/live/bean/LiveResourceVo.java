/*
 * Serializable record of one file attached to a live room: ids, owner, name, size, creation time,
 * page count, url and an int format code. The format is matched against IMAGE_FILE_RESOURCE,
 * PDF_FILE_RESOURCE and PPT_FILE_RESOURCE.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * 直播间资料实体
 */

public class LiveResourceVo implements Serializable {
    /**
     * The codes are 2, 3 and 4; a fileFormat never set reads 0 and matches none of them.
     */
    public static final int IMAGE_FILE_RESOURCE = 2; // 图片资料
    public static final int PDF_FILE_RESOURCE = 3; // pdf资料
    public static final int PPT_FILE_RESOURCE = 4; // ppt资料

    private long id;// id
    private long liveId;// 直播id
    private String uuid;// 资料的uuid
    private long liveUserId;// 主播id
    private String originalName;// 文件名
    private long size;// 大小
    private long createTime;// 创建时间
    /**
     * Plain int with no check; 0 when unset.
     */
    private int pages;// 页数
    private String url;// 图片地址
    private int fileFormat; // 文件格式

    /**
     * Returns the raw code, and the setter accepts any int, so callers must handle values outside
     * the three constants.
     */
    public int getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(int fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(long liveUserId) {
        this.liveUserId = liveUserId;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
