/*
 * Serializable summary of a finished live session: viewer counts, host name, image and room,
 * description, time limit, and the actual start and end times. It only stores and returns values
 * through plain getters and setters, with no checks.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

public class LiveFinishResultVo implements Serializable{
    /**
     * A fixed serial version keeps earlier serialized instances readable after compatible field
     * changes; changing this number makes such data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8557976494090324309L;
    /**
     * Both ids here are int, so they hold values only up to Integer.MAX_VALUE (2147483647).
     */
    private int userId;
    private int liveUserId;
    //总计看多少人
    private int totalCount;
    //当前在线人数
    private int currentCount;
    private String liveUserImageUrl;
    private String liveUserName;
    private String description;

    /**
     * Separate from liveUserImageUrl; each has its own setter.
     */
    private String avatarUrl;
    //	自定义时间限制
    private int timeLimit;
    //	直播开始时间
    private long realBeginTime;
    //	真实结束时间
    private long realEndTime;
    /**
     * Raw int; no gender values are defined in this class.
     */
    private int gender;
    private String liveRoomId;

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getRealBeginTime() {
        return realBeginTime;
    }

    public void setRealBeginTime(long realBeginTime) {
        this.realBeginTime = realBeginTime;
    }

    public long getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(long realEndTime) {
        this.realEndTime = realEndTime;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(int liveUserId) {
        this.liveUserId = liveUserId;
    }

    /**
     * Total viewers over the session, distinct from currentCount, the number online at that
     * moment; an unset count reads 0.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public String getLiveUserImageUrl() {
        return liveUserImageUrl;
    }

    public void setLiveUserImageUrl(String liveUserImageUrl) {
        this.liveUserImageUrl = liveUserImageUrl;
    }

    public String getLiveUserName() {
        return liveUserName;
    }

    public void setLiveUserName(String liveUserName) {
        this.liveUserName = liveUserName;
    }
}
