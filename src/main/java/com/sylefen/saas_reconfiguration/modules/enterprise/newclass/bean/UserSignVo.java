/*
 * Serializable row object for one person in a class sign-in list, pairing the person's identity
 * and avatar with the sign definition's id, name, time window, sign time and sign state. All
 * members are plain getters and setters. signState is meant to hold one of the three SIGN_STATE
 * constants, but setSignState stores any int without checking.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级签到人员VO
 */
public class UserSignVo implements Serializable {

    /**
     * Codes for the signState field; its int default 0 matches none of them, so an object whose
     * state was never set falls outside all three.
     */
    public static final int SIGN_STATE_SIGNED = 1; //已签到
    public static final int SIGN_STATE_NOT_SIGN = 2; //未签到
    public static final int SIGN_STATE_LATE = 3; //迟到

    private long userId;
    private String realName;
    private String nickName;
    private String avatarUrl;
    /**
     * Plain int code; this class defines no constants for it, so its meaning comes from whoever
     * fills it.
     */
    private int gender;

    private long signDefineId;
    private String signDefineName;
    /**
     * startTime, endTime and signTime are raw longs; no ordering or window check between them is
     * made here.
     */
    private long startTime;
    private long endTime;
    private long signTime;

    /**
     * 签到状态；1.已签到  2.未签到  3.迟到
     */
    private int signState;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getSignDefineId() {
        return signDefineId;
    }

    public void setSignDefineId(long signDefineId) {
        this.signDefineId = signDefineId;
    }

    public String getSignDefineName() {
        return signDefineName;
    }

    public void setSignDefineName(String signDefineName) {
        this.signDefineName = signDefineName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public int getSignState() {
        return signState;
    }

    /**
     * Stores the value as given; callers should pass one of the SIGN_STATE constants to stay
     * within the documented 1 to 3 range.
     */
    public void setSignState(int signState) {
        this.signState = signState;
    }
}
