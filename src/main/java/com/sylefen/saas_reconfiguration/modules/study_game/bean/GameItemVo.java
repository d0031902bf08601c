/*
 * Serializable record for a round inside a game. It appears in GameDetailVo.roundLs and,
 * recursively, in its own subRoundLs, so rounds can nest to any depth. It carries gameId,
 * gameInstId, questId and questInstId, names and descriptions, a home page title and URL, star and
 * pass thresholds, the best result, lock, join, pass, exam and supervision flags, linked courses
 * and an optional certificate. It has no logic: every accessor stores or returns its field as-is.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;

public class GameItemVo implements Serializable {
    /**
     * An explicit value keeps serialized rounds readable after field changes that keep this id.
     */
    private static final long serialVersionUID = -6318292370785976636L;
    /**
     * Held as text, unlike the int passScore, so any numeric use needs parsing, and
     * Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private String bestQuestScore;
    /**
     * Primitive fields such as this one, passScore and the boolean flags read 0 or false when
     * never set, so an unset value cannot be told from a real zero or false.
     */
    private int bestQuestStarNum;
    private CertificateQuestVo certificateInfo;
    /**
     * Serializing a populated instance needs these RoundCourseVo entries, and every other nested
     * object, to be serializable, or ObjectOutputStream throws NotSerializableException.
     */
    private List<RoundCourseVo> courseLs;
    private boolean examFlag;
    private String gameId;
    private String gameInstId;
    private String homePageTitle;
    private String homePageUrl;
    private String image;
    /**
     * A boxed Integer, so it is null when unset, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer limitTime;
    /**
     * Text rather than a boolean, and the class gives its values no meaning.
     */
    private String lockFlag;
    private boolean needStudySupervision;

    private String name;
    /**
     * The one-, two- and three-star thresholds are all Strings, set separately with no check on
     * their order.
     */
    private String oneStarScore;
    private int passScore;
    private String questDesc;
    private String questId;
    private String questInstId;
    private boolean questJoin;
    private String questName;

    private boolean questPass;

    private String questTarget;

    /**
     * Its elements are this same type, so a round can contain rounds, and code that walks the tree
     * must stop at null or empty lists.
     */
    private List<GameItemVo> subRoundLs;
    private String threeStarScore;

    private String twoStarScore;

    /**
     * Boxed like limitTime, and null when not set.
     */
    private Integer weight;

    public String getBestQuestScore() {
        return bestQuestScore;
    }

    public int getBestQuestStarNum() {
        return bestQuestStarNum;
    }

    public CertificateQuestVo getCertificateInfo() {
        return certificateInfo;
    }

    public List<RoundCourseVo> getCourseLs() {
        return courseLs;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameInstId() {
        return gameInstId;
    }

    public String getHomePageTitle() {
        return homePageTitle;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public String getImage() {
        return image;
    }

    public Integer getLimitTime() {
        return limitTime;
    }

    public String getLockFlag() {
        return lockFlag;
    }

    public String getName() {
        return name;
    }

    public String getOneStarScore() {
        return oneStarScore;
    }

    public int getPassScore() {
        return passScore;
    }

    public String getQuestDesc() {
        return questDesc;
    }

    public String getQuestId() {
        return questId;
    }

    public String getQuestInstId() {
        return questInstId;
    }

    public String getQuestName() {
        return questName;
    }

    public String getQuestTarget() {
        return questTarget;
    }

    public List<GameItemVo> getSubRoundLs() {
        return subRoundLs;
    }

    public String getThreeStarScore() {
        return threeStarScore;
    }

    public String getTwoStarScore() {
        return twoStarScore;
    }

    public Integer getWeight() {
        return weight;
    }

    public boolean isExamFlag() {
        return examFlag;
    }

    public boolean isNeedStudySupervision() {
        return needStudySupervision;
    }

    public boolean isQuestJoin() {
        return questJoin;
    }

    public boolean isQuestPass() {
        return questPass;
    }

    public void setBestQuestScore(String bestQuestScore) {
        this.bestQuestScore = bestQuestScore;
    }

    public void setBestQuestStarNum(int bestQuestStarNum) {
        this.bestQuestStarNum = bestQuestStarNum;
    }

    public void setCertificateInfo(CertificateQuestVo certificateInfo) {
        this.certificateInfo = certificateInfo;
    }

    public void setCourseLs(List<RoundCourseVo> courseLs) {
        this.courseLs = courseLs;
    }

    public void setExamFlag(boolean examFlag) {
        this.examFlag = examFlag;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameInstId(String gameInstId) {
        this.gameInstId = gameInstId;
    }

    public void setHomePageTitle(String homePageTitle) {
        this.homePageTitle = homePageTitle;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLimitTime(Integer limitTime) {
        this.limitTime = limitTime;
    }

    public void setLockFlag(String lockFlag) {
        this.lockFlag = lockFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedStudySupervision(boolean needStudySupervision) {
        this.needStudySupervision = needStudySupervision;
    }

    public void setOneStarScore(String oneStarScore) {
        this.oneStarScore = oneStarScore;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public void setQuestDesc(String questDesc) {
        this.questDesc = questDesc;
    }

    public void setQuestId(String questId) {
        this.questId = questId;
    }

    public void setQuestInstId(String questInstId) {
        this.questInstId = questInstId;
    }

    public void setQuestJoin(boolean questJoin) {
        this.questJoin = questJoin;
    }

    public void setQuestName(String questName) {
        this.questName = questName;
    }

    public void setQuestPass(boolean questPass) {
        this.questPass = questPass;
    }

    public void setQuestTarget(String questTarget) {
        this.questTarget = questTarget;
    }

    public void setSubRoundLs(List<GameItemVo> subRoundLs) {
        this.subRoundLs = subRoundLs;
    }

    public void setThreeStarScore(String threeStarScore) {
        this.threeStarScore = threeStarScore;
    }

    public void setTwoStarScore(String twoStarScore) {
        this.twoStarScore = twoStarScore;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
