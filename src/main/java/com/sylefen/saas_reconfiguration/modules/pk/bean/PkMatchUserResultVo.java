/*
 * Summarises one player's result in a match: time used in milliseconds, correct rate as a string,
 * total score, current level and sub-level, stars, victories, a result code and the star change.
 * The class only stores values. It does not derive correctRate, starChangeCount or levelStatus
 * from the other fields, so callers must keep them consistent.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p> 单次 PK 用户结果Vo </p>
 *
 */
public class PkMatchUserResultVo {

    /**
     * 使用时间 单位毫秒  千分之一秒
     **/
    private long usedTime;

    /**
     * 正确率
     **/
    private String correctRate;

    /**
     * 总积分
     **/
    private int score;

    /***
     * 目前的大等级
     */
    private PkLevelVo levelVo;

    /**
     * 目前的小等级
     * 1--3
     */
    private int levelStatus;

    /**
     * 目前的获得星星数量
     *
     */
    private int starStatus;


    /**
     * 胜场数
     *
     */
    private int victories;

    /**
     * 结果 1-win 2-lose 3-平局
     **/
    private int resultType;

    /**
     * 星星变化数量
     **/
    private int starChangeCount;

    public String getCorrectRate() {
        return correctRate;
    }

    public int getLevelStatus() {
        return levelStatus;
    }

    public PkLevelVo getLevelVo() {
        return levelVo;
    }

    public int getResultType() {
        return resultType;
    }

    public int getScore() {
        return score;
    }

    public int getStarChangeCount() {
        return starChangeCount;
    }

    public int getStarStatus() {
        return starStatus;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public int getVictories() {
        return victories;
    }

    /**
     * correctRate is a String, so its format, such as a percent sign or decimals, is chosen by
     * whoever sets it.
     */
    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    /**
     * The documented range is 1 to 3, but any int is accepted here.
     */
    public void setLevelStatus(int levelStatus) {
        this.levelStatus = levelStatus;
    }

    public void setLevelVo(PkLevelVo levelVo) {
        this.levelVo = levelVo;
    }

    /**
     * Expects the codes 1, 2 or 3 listed on the field; other values are stored unchanged.
     */
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStarChangeCount(int starChangeCount) {
        this.starChangeCount = starChangeCount;
    }

    public void setStarStatus(int starStatus) {
        this.starStatus = starStatus;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public void setVictories(int victories) {
        this.victories = victories;
    }
}
