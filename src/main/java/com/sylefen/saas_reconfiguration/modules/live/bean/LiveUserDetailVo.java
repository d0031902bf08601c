/*
 * Serializable profile of a live host and their room: application state and reason, room avatar,
 * name, description and image, follower and course counts, gender, ids, and the current user's
 * follow flag. The application state is matched against the LIVE_APPLY_STATE_ constants. The
 * follow flag is an int where only 1 means followed, exposed both raw and through isHandFollow.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * 直播人信息详情实体类
 */

public class LiveUserDetailVo implements Serializable {
    /* -1...删除 */
    public static final int LIVE_APPLY_STATE_DELETE = -1;
    /* 0...无记录 */
    public static final int LIVE_APPLY_STATE_NONE = 0;
    /* 1...待审核 */
    public static final int LIVE_APPLY_STATE_WAITING = 1;
    /* 2...未通过 */
    public static final int LIVE_APPLY_STATE_NOT_PASS = 2;
    /* 3...通过 */
    public static final int LIVE_APPLY_STATE_PASS = 3;

    //	申请状态
    //（状态：（-1...删除，0...无记录，1...待审核，2...未通过，3...通过））
    private int state;
    //	申请状态备注
    private String stateReason;

    // 直播间图片地址
    private String avatarUrl;
    // 直播间名字
    private String name;
    // 直播间简介
    private String description;
    //直播人id
    private long liveUserId;
    /**
     * Separate from liveUserId; neither is set from the other.
     */
    private long userId;
    // 直播间关注数
    private int followCount;
    // 直播间课程数
    private int liveCount;
    // 直播间图片
    private String imageUrl;
    // 当前用户是否关注
    private int hadFollow;
    /* 性别 */
    private int gender;
    private String liveRoomId;

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    /**
     * Raw int; no gender values are defined here.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHadFollow(int hadFollow) {
        this.hadFollow = hadFollow;
    }

    /**
     * Only a stored 1 is true; 0 and any other value give false.
     */
    public boolean isHandFollow() {
        return hadFollow == 1;
    }

    /**
     * The default 0 equals LIVE_APPLY_STATE_NONE, so an instance whose state was never set reads
     * as having no application record; values outside -1 to 3 match no constant.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    /**
     * Course count as a raw int; 0 when unset.
     */
    public int getLiveCount() {

        return liveCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {

        return imageUrl;
    }

    /**
     * Accepts any int, negatives included; nothing is checked.
     */
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFollowCount() {

        return followCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {

        return description;
    }

    /**
     * Raw value for callers that need the exact int; isHandFollow gives the boolean view.
     */
    public int getHadFollow() {

        return hadFollow;
    }

    /**
     * @return the avatarUrl
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * @param avatarUrl the avatarUrl to set
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the liveUserId
     */
    public long getLiveUserId() {
        return liveUserId;
    }

    /**
     * @param liveUserId the liveUserId to set
     */
    public void setLiveUserId(long liveUserId) {
        this.liveUserId = liveUserId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Free text stored as given; null when never set.
     */
    public String getStateReason() {
        return stateReason;
    }

    public void setStateReason(String stateReason) {
        this.stateReason = stateReason;
    }
}
