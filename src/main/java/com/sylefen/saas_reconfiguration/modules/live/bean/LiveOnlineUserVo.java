/*
 * Read-only row of the online list that carries only the viewer's nickname and keeps no id.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * A viewer in a live room's online list.
 */
public class LiveOnlineUserVo implements Serializable {

    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
