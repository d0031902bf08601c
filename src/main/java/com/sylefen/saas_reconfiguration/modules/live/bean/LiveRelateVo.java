/*
 * Holds what a client needs to join or run a live room: chat room ids, streaming, publish and
 * unload addresses with their tokens, the live room id, a processing level and the room's resource
 * list. It does not implement Serializable, so it cannot be passed through Java serialization, for
 * example as a Serializable Intent extra.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.util.List;

/**
 * 直播间相关数据
 */

public class LiveRelateVo {
    /**
     * Each level constant's value equals its name, so a level string can be tested with
     * LEVEL_HIGH.equals(getLevel()), which returns false rather than throwing when level is null.
     */
    public static final String LEVEL_HIGH = "LEVEL_HIGH";
    public static final String LEVEL_MIDDLE = "LEVEL_MIDDLE";
    public static final String LEVEL_LOW = "LEVEL_LOW";

    //第三方直播相关
    private long chatRoomId;
    private String chatRoomUuid;

    private long liveId;
    private String mixedUuid;
    private String schoSPAccessToken;
    private String unloadToken;
    private String unloadUrl;
    private String publishUrl;
    private String streamingUrl;
    /* live房间id */
    private String liveRoomId;
    /* 处理级别 */
    private String level;
    private long realBeginTime;
    /* 课件相关 */
    private List<LiveResourceVo> resourceList;

    public long getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(long chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatRoomUuid() {
        return chatRoomUuid;
    }

    public void setChatRoomUuid(String chatRoomUuid) {
        this.chatRoomUuid = chatRoomUuid;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getMixedUuid() {
        return mixedUuid;
    }

    public void setMixedUuid(String mixedUuid) {
        this.mixedUuid = mixedUuid;
    }

    public String getSchoSPAccessToken() {
        return schoSPAccessToken;
    }

    public void setSchoSPAccessToken(String schoSPAccessToken) {
        this.schoSPAccessToken = schoSPAccessToken;
    }

    public String getUnloadToken() {
        return unloadToken;
    }

    public void setUnloadToken(String unloadToken) {
        this.unloadToken = unloadToken;
    }

    public String getUnloadUrl() {
        return unloadUrl;
    }

    public void setUnloadUrl(String unloadUrl) {
        this.unloadUrl = unloadUrl;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public String getStreamingUrl() {
        return streamingUrl;
    }

    public void setStreamingUrl(String streamingUrl) {
        this.streamingUrl = streamingUrl;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Accepts any string; nothing limits it to the three LEVEL_ values.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    public long getRealBeginTime() {
        return realBeginTime;
    }

    public void setRealBeginTime(long realBeginTime) {
        this.realBeginTime = realBeginTime;
    }

    /**
     * Returns the stored list itself, or null if never set; the setter keeps the caller's list
     * reference.
     */
    public List<LiveResourceVo> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<LiveResourceVo> resourceList) {
        this.resourceList = resourceList;
    }
}
