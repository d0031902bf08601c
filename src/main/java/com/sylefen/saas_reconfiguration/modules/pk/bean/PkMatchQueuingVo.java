/*
 * Returned while matchmaking: a polling token and the remaining wait in seconds. Both are stored
 * as given, so a zero or negative wait passes through unchecked.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p> 匹配Vo </p>
 *
 */
public class PkMatchQueuingVo {

    /**
     * 轮询token
     **/
    private String token;

    /**
     * 还需等待的剩余时间 单位为秒
     **/
    private long timeToWait;

    public long getTimeToWait() {
        return timeToWait;
    }

    public String getToken() {
        return token;
    }

    public void setTimeToWait(long timeToWait) {
        this.timeToWait = timeToWait;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
