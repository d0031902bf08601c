/*
 * Holds a user's profile as a serializable bean: display and department fields, an id, an
 * anonymity flag, a lock state, a sex, a type and a list of TagInfoVo tags. Besides the plain
 * accessors, isLocked interprets the locked int against the LOCKED constant. userType has a named
 * constant, USER_TYPE_LEADER, that callers can compare against.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;

import java.io.Serializable;
import java.util.List;

public class UserInfoVo implements Serializable {

    /**
     * 用户上锁标志
     *
     * @see #locked
     */
    public static final int LOCKED = 1;

    /**
     * 领导
     *
     * @see #userType
     */
    public static final int USER_TYPE_LEADER = 2;

    private String avatar;
    private String certifyPhotoUrl;
    private String deptName;
    private String deptPath;
    private long id;
    private int isAnonymous;
    /**
     * locked defaults to 0, which isLocked reports as unlocked. setLocked accepts any int and does
     * not normalise it.
     */
    private int locked;
    private String realName;
    private int sex;
    /**
     * userTagList starts null and is stored by reference, so changes to the caller's list show up
     * through getUserTagList.
     */
    private List<TagInfoVo> userTagList;
    private int userType;

    public String getAvatar() {
        return avatar;
    }

    public String getCertifyPhotoUrl() {
        return certifyPhotoUrl;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptPath() {
        return deptPath;
    }

    public long getId() {
        return id;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public int getLocked() {
        return locked;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public List<TagInfoVo> getUserTagList() {
        return userTagList;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Only the exact value LOCKED, which is 1, counts as locked: a stored 0, 2 or -1 all return
     * false. A caller that writes some other non-zero value to mean locked will therefore see
     * false here.
     */
    public boolean isLocked() {
        return this.locked == LOCKED;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCertifyPhotoUrl(String certifyPhotoUrl) {
        this.certifyPhotoUrl = certifyPhotoUrl;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDeptPath(String deptPath) {
        this.deptPath = deptPath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserTagList(List<TagInfoVo> userTagList) {
        this.userTagList = userTagList;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
