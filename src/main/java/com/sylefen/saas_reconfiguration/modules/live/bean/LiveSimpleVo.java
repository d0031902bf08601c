/*
 * Serializable list-level summary of a live session: name, times, image, live and review links,
 * host name and picture, watch count, state, tag, time limit and type. liveType is matched against
 * the TYPE_ constants, which separate TYPE_SCHO from the third-party kinds. Every accessor simply
 * stores or returns a field.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

public class LiveSimpleVo implements Serializable{
    /**
     * 0 is also the int default, so an instance whose liveType was never set reads as TYPE_SCHO.
     */
    public static final int TYPE_SCHO = 0;
    /* 第三方直播 */
    public static final int TYPE_OTHER = 1;
    /* 第三方直播(微吼) */
    public static final int TYPE_WEIHOU = 2;
    /* 第三方保利威 */
    public static final int TYPE_POLYV = 3;

    private long userId;// 管理员或讲师用户id
    private long beginTime;// 开始时间
    private long endTime;// 结束时间
    private String imageUrl;// 图片地址
    private String liveName;// 直播名称
    private String liveUrl;// 直播链接
    private String reviewUrl;// 回放链接
    private String liveUserImageUrl;// 直播人头像
    private String liveUserName;// 直播人名称
    private int watchCount;// 观看次数

    private long liveId;// 直播id
    /**
     * Raw int; this class defines no state constants to compare it with.
     */
    private int state;// 直播的状态
    /**
     * Stored as an int with no unit or range enforced here.
     */
    private int timeLimit;
    private String liveTag;
    private int liveType;// 直播类型
    /* 直播者id */
    private long liveUserId;

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns the raw value; codes outside 0 to 3 match no TYPE_ constant.
     */
    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getLiveTag() {
        return liveTag;
    }

    public void setLiveTag(String liveTag) {
        this.liveTag = liveTag;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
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

    /**
     * Raw int count; 0 when never set.
     */
    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Separate from userId, which its field comment ties to an administrator or lecturer account;
     * neither is derived from the other.
     */
    public long getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(long liveUserId) {
        this.liveUserId = liveUserId;
    }
}
