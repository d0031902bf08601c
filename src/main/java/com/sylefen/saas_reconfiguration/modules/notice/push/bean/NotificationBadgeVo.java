/*
 * Data holder pairing a badge count with a list of NotificationVo; badge starts at 0 and list at
 * null until set.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

import java.util.List;

/**
 * @Description: 消息列表及角标数据实体
 */
public class NotificationBadgeVo {
    private int badge;

    private List<NotificationVo> list;

    public NotificationBadgeVo() {
    }

    public int getBadge() {
        return badge;
    }

    public List<NotificationVo> getList() {
        return list;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setList(List<NotificationVo> list) {
        this.list = list;
    }
}
