/*
 * Serializable holder for one live session's full detail: planned and actual times, host and room,
 * playback and review addresses, chat room, and viewer flags. The state is a plain int matched
 * against the LIVE_STATE_ constants. Several flags are stored as ints where exactly 1 means yes.
 * Paired is... methods collapse them to booleans, while the int getters return the raw value.
 * Every setter stores its argument as given and every getter returns the field, with no checks or
 * copies.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播详情实体类
 */

public class LiveDetailVo implements Serializable {
    /* -1, "删除" */
    public static final int LIVE_STATE_DELETE = -1;
    /* 1, "预告" */
    public static final int LIVE_STATE_TRAILER = 1;
    /* 2, "直播中" */
    public static final int LIVE_STATE_LIVING = 2;
    /* 3, "回放" */
    public static final int LIVE_STATE_PLAYBACK = 3;
    /* 4, "结束" */
    public static final int LIVE_STATE_END = 4;

    // 是否已预约，1表示是
    private int hadReservation;

    //直播id
    private long liveId;
    //直播间id
    private String liveRoomId;
    //直播间图片地址
    private String avatarUrl;
    //直播间名字
    private String liveUserName;
    //直播封面图片
    private String imageUrl;
    //直播标题
    private String name;
    //直播描述
    private String description;
    //直播开始时间
    private long beginTime;
    //直播结束时间
    private long endTime;
    //直播状态，1 预告，2直播中，3 回放， 4 结束
    private int state;
    private int timeLimit;
    //直播播放地址
    private String playUrl;
    //直播者id
    private long userId;
    //直播者uuid
    private String userUuid;
    // 是否可以回看，1表示可以
    private int canReview;
    //回看地址
    private String reviewUrl;
    private String liveUserImageUrl;// 直播者头像
    private int hadFollow;// 是否关注主讲人
    private int gender;
    private long resourceId;
    private String originalName;
    private long orgId;
    /* 直播类型 */
    private int liveType;
    private long liveUserId;
    // 发送通知
    private int sendNotice;
    //课程标签
    private String tag;
    /**
     * The setter and getter hand over the same list reference, so edits made through
     * getTaUserUuids change this object's list; it is null when never set.
     */
    private List<String> taUserUuids;
    //互动聊天app标识
    private String chatRoomUuid;
    //互动聊天对应的房间id
    private long chatRoomId;
    //直播的实际开始时间
    private long realBeginTime;
    //直播的实际结束时间
    private long realEndTime;

    public List<String> getTaUserUuids() {
        return taUserUuids;
    }

    public String getChatRoomUuid() {
        return chatRoomUuid;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    /**
     * Independent of userId; each has its own setter, and neither is derived from the other.
     */
    public long getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(long liveUserId) {
        this.liveUserId = liveUserId;
    }

    /**
     * Raw int; this class declares no type constants to compare it with.
     */
    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getSendNotice() {
        return sendNotice;
    }

    public void setSendNotice(int sendNotice) {
        this.sendNotice = sendNotice;
    }

    /**
     * Only exactly 1 is true; 0, 2 or -1 all give false.
     */
    public boolean isSendNotice() {
        return sendNotice == 1;
    }

    /**
     * Same rule: a canReview of 1 is true, and anything else is false, including the default 0 of
     * a field never set.
     */
    public boolean isCanReview() {
        return canReview == 1;
    }

    public boolean isHadFollow() {
        return hadFollow == 1;
    }

    public boolean isHadReservation() {
        return hadReservation == 1;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Raw int for callers that need the exact stored value; isHadFollow gives the boolean view.
     */
    public int getHadFollow() {
        return hadFollow;
    }

    public void setHadFollow(int hadFollow) {
        this.hadFollow = hadFollow;
    }

    public String getLiveUserName() {
        return liveUserName;
    }

    public void setLiveUserName(String liveUserName) {
        this.liveUserName = liveUserName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public int getCanReview() {
        return canReview;
    }

    public void setCanReview(int canReview) {
        this.canReview = canReview;
    }

    public int getHadReservation() {
        return hadReservation;
    }

    /**
     * The parameter named hasReservation is stored into hadReservation, where 1 marks a
     * reservation.
     */
    public void setHadReservation(int hasReservation) {
        this.hadReservation = hasReservation;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Returns the raw value with no range check. Compare it with the LIVE_STATE_ constants, which
     * also define -1 for deleted besides the 1 to 4 listed on the field. An unset field reads 0,
     * which matches none of them.
     */
    public int getState() {
        return state;
    }

    /**
     * Accepts any int, including values that match no LIVE_STATE_ constant.
     */
    public void setState(int state) {
        this.state = state;
    }

    public long getLiveId() {

        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    /**
     * Stored as an int and returned unchanged; no unit or range is enforced here.
     */
    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getLiveUserImageUrl() {
        return liveUserImageUrl;
    }

    public void setLiveUserImageUrl(String liveUserImageUrl) {
        this.liveUserImageUrl = liveUserImageUrl;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setChatRoomUuid(String chatRoomUuid) {
        this.chatRoomUuid = chatRoomUuid;
    }

    public void setChatRoomId(long chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setTaUserUuids(List<String> taUserUuids) {
        this.taUserUuids = taUserUuids;
    }

    /**
     * realBeginTime and realEndTime are kept apart from beginTime and endTime, so setting one pair
     * leaves the other unchanged.
     */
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
}
