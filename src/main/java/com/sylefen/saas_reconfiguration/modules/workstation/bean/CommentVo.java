/*
 * Represents one comment as a serializable bean, with author display fields, content, an int
 * anonymity flag, a long replyTime and an optional nested CommentVo. All accessors are direct
 * field reads and writes.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class CommentVo implements Serializable {
    private String avatar;
    private String content;
    private long id;
    private int isAnonymous;
    private String realName;
    /**
     * replyTime is a long that defaults to 0, and its unit is not fixed by this class.
     */
    private long replyTime;
    /**
     * A CommentVo can hold another CommentVo here, so replies form a chain that ends where replyVo
     * is null. Nothing stops a chain from pointing back to an earlier object, and a loop that
     * keeps following getReplyVo would then never end.
     */
    private CommentVo replyVo;
    private int sex;
    private long userId;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public String getRealName() {
        return realName;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public CommentVo getReplyVo() {
        return replyVo;
    }

    public int getSex() {
        return sex;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setReplyVo(CommentVo replyVo) {
        this.replyVo = replyVo;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
