/*
 * Read-only record of one notice as the list query returns it; only getters exist, and its type
 * fields decide which page opens when its row is tapped.
 */
package com.sylefen.saas_reconfiguration.modules.notice.bean;

import java.io.Serializable;

/**
 * 一条消息通知记录。taskId 与 detailId 随消息类型携带对象 id（任务、应用、班级、问题等）；
 * contentType 1 为 H5 页面（msgTitle 为页面代码），2 为网页链接（msgContent 为地址）。
 */
public class MessageNoticeRecordVo implements Serializable {

    private long id;
    private String topLevelType;
    private String secondLevelType;
    private int contentType;
    private String msgTitle;
    private String msgContent;
    /**
     * Both ids default to 0 when a notice carries no object of that kind.
     */
    private long taskId;
    private long detailId;
    private long createTime;

    public long getId() {
        return id;
    }

    public String getTopLevelType() {
        return topLevelType;
    }

    public String getSecondLevelType() {
        return secondLevelType;
    }

    public int getContentType() {
        return contentType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getTaskId() {
        return taskId;
    }

    public long getDetailId() {
        return detailId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
