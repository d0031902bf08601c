/*
 * Serializable user record with a getter and setter for every field and no other logic. Besides
 * id, nickname, avatar and sex it carries an expert flag, real name, remark, teacher id and tag
 * list.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the circle and comment lists show it: id, nickname, avatar and sex.
 */
public class UserInfo3rdVo implements Serializable {

    /**
     * A primitive long and 0 when unset; MyFriendActivity compares these ids with == and boxes
     * them into its Long list.
     */
    private long userId;
    private String nickName;
    private String avasterURL;
    /**
     * A raw int; nothing here says which values mean what.
     */
    private int sex;
    private boolean circleExpert;
    private String realName;
    private String remark;
    /**
     * 0 when unset, like userId.
     */
    private long teacherId;
    /**
     * Null until set; the setter stores the given list itself.
     */
    private List<TagInfoVo> userTagList;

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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public List<TagInfoVo> getUserTagList() {
        return userTagList;
    }

    public void setUserTagList(List<TagInfoVo> userTagList) {
        this.userTagList = userTagList;
    }
}
