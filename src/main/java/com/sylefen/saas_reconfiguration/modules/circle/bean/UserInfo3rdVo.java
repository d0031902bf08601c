package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

/**
 * A user as the circle and comment lists show it: id, nickname, avatar and sex.
 */
public class UserInfo3rdVo implements Serializable {

    private long userId;
    private String nickName;
    private String avasterURL;
    private int sex;
    private boolean circleExpert;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvasterURL() {
        return avasterURL;
    }

    public void setAvasterURL(String avasterURL) {
        this.avasterURL = avasterURL;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isCircleExpert() {
        return circleExpert;
    }

    public void setCircleExpert(boolean circleExpert) {
        this.circleExpert = circleExpert;
    }
}
