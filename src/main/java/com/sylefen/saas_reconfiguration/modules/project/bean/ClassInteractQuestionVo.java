/*
 * Holds one question in a class interaction: title, text, images, author, reward, answer and
 * favourite counts, and the viewer's favourite flag. Each value sits in its own field behind a
 * getter and setter, with no checks and no link between fields. For instance, hadAdopt stays as
 * set regardless of answerCount.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, the List in imgURLs and the UserInfo3rdVo in user must be
 * serializable at run time for an instance to be written.
 */
public class ClassInteractQuestionVo implements Serializable {
    private int adoptAward;// 采纳奖励
    private int answerCount;// 回答数
    /**
     * canEditFlag is an int on which only 1 is given a meaning. It starts at 0 when never set.
     */
    private int canEditFlag;// 1表示可以编辑、删除
    private String content;
    private long createDate;
    private int favoriteCount;// 收藏次数
    private boolean hadAdopt;// 是否有回答被采纳
    /**
     * Starts null rather than empty, and the getter hands back the stored list itself.
     */
    private List<String> imgURLs;
    private long interactId;
    private String title;
    private int topFlag;// 推荐标识。0：否；1：是
    private UserInfo3rdVo user;
    private boolean doYouFavorite;// 已收藏,可以与favoriteCount通过数量
    // 一同显示，来处理点击收藏时更改状态

    public int getAdoptAward() {
        return adoptAward;
    }

    public int getAnswerCount() {
        return answerCount;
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

    public List<String> getImgURLs() {
        return imgURLs;
    }

    public long getInteractId() {
        return interactId;
    }

    public String getTitle() {
        return title;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public boolean isDoYouFavorite() {
        return doYouFavorite;
    }

    public boolean isHadAdopt() {
        return hadAdopt;
    }

    public void setAdoptAward(int adoptAward) {
        this.adoptAward = adoptAward;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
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

    public void setDoYouFavorite(boolean doYouFavorite) {
        this.doYouFavorite = doYouFavorite;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setHadAdopt(boolean hadAdopt) {
        this.hadAdopt = hadAdopt;
    }

    public void setImgURLs(List<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setInteractId(long interactId) {
        this.interactId = interactId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

}
