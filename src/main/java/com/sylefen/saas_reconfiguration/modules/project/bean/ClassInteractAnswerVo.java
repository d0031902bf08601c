/*
 * Carries one answer in a class interaction: its text, author, attached courses and the question
 * it belongs to. It also keeps counters alongside the viewer's own like, favourite and flower
 * flags. The counters and the matching booleans are separate fields with separate setters, so
 * changing one never changes the other; a caller toggling a like must set both doYouAwesomed and
 * awesomeCount. Lists and the question object are stored and returned as the same references the
 * caller passed.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, writing an instance also needs the objects held in
 * attachCourses, questionVo and user to be serializable at run time. Otherwise the write fails
 * with NotSerializableException.
 */
public class ClassInteractAnswerVo implements Serializable {
    /**
     * adopted is a boolean while canAdoptFlag is an int flag. The two are independent, and setting
     * one does not keep the other in step.
     */
    private boolean adopted;// 已被采纳
    /**
     * anonymousFlag has no listed codes and starts at 0 when never set.
     */
    private int anonymousFlag;
    private List<CourseItemBean> attachCourses;// 附件视频课程
    private int awesomeCount;// 点赞数
    private int canAdoptFlag;// 可以采纳
    private int canEditFlag;// 1表示可以编辑、删除
    private String content;
    private long createDate;
    private boolean doYouAwesomed;// 已点赞
    private boolean doYouFavorite;// 已收藏
    private boolean doYouOffered;// 已献花
    private int favoriteCount;// 收藏数
    private long interactId;
    private int offeredCount;// 献花数
    /**
     * Links the answer to its question as a full ClassInteractVo, which stays null when never set.
     */
    private ClassInteractVo questionVo;
    private int topFlag;// 推荐标识 0：否；1：是
    private int unableComment;// 是否可以评论,1：可以；0：不可以
    private UserInfo3rdVo user;

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public List<CourseItemBean> getAttachCourses() {
        return attachCourses;
    }

    public int getAwesomeCount() {
        return awesomeCount;
    }

    public int getCanAdoptFlag() {
        return canAdoptFlag;
    }

    public int getCanEditFlag() {
        return canEditFlag;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public long getInteractId() {
        return interactId;
    }

    public int getOfferedCount() {
        return offeredCount;
    }

    public ClassInteractVo getQuestionVo() {
        return questionVo;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public int getUnableComment() {
        return unableComment;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public boolean isAdopted() {
        return adopted;
    }

    public boolean isDoYouAwesomed() {
        return doYouAwesomed;
    }

    public boolean isDoYouFavorite() {
        return doYouFavorite;
    }

    public boolean isDoYouOffered() {
        return doYouOffered;
    }

    public void setAdopted(boolean adopted) {
        this.adopted = adopted;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getAttachCourses.
     */
    public void setAttachCourses(List<CourseItemBean> attachCourses) {
        this.attachCourses = attachCourses;
    }

    public void setAwesomeCount(int awesomeCount) {
        this.awesomeCount = awesomeCount;
    }

    public void setCanAdoptFlag(int canAdoptFlag) {
        this.canAdoptFlag = canAdoptFlag;
    }

    public void setCanEditFlag(int canEditFlag) {
        this.canEditFlag = canEditFlag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDoYouAwesomed(boolean doYouAwesomed) {
        this.doYouAwesomed = doYouAwesomed;
    }

    public void setDoYouFavorite(boolean doYouFavorite) {
        this.doYouFavorite = doYouFavorite;
    }

    public void setDoYouOffered(boolean doYouOffered) {
        this.doYouOffered = doYouOffered;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setInteractId(long interactId) {
        this.interactId = interactId;
    }

    public void setOfferedCount(int offeredCount) {
        this.offeredCount = offeredCount;
    }

    public void setQuestionVo(ClassInteractVo questionVo) {
        this.questionVo = questionVo;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setUnableComment(int unableComment) {
        this.unableComment = unableComment;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

}
