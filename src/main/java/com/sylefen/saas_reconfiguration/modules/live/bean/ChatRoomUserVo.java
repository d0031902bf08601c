/*
 * Read-only record naming one chat member by room id, numeric user id and uuid string, with the
 * nickname for display; values come only from whatever builds it, as no setters exist.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * A member of a live room's chat, as the host's mute and remove actions name them.
 */
public class ChatRoomUserVo implements Serializable {

    private long chatRoomId;
    private long userId;
    private String userUuid;
    private String nickname;

    public long getChatRoomId() {
        return chatRoomId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public String getNickname() {
        return nickname;
    }
}
