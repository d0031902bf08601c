/*
 * Pairs a live session's int state with its play URL, as a plain holder with getters, setters and
 * no checks.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

public class LiveStateVo {
    private String playUrl;
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
