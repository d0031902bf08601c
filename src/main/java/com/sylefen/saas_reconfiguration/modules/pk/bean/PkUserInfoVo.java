/*
 * Holds a player's PK profile: identity, avatar, sex, level and level details, coins and points,
 * match counts, rank, daily count, settlement amounts and state, stars and victories. Every field
 * is a plain value set on its own. Nothing here keeps lv in step with lvInfo, keeps winNum within
 * totalNum, or keeps the settlement amounts in step with settlementType.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p> PK 所需用户信息Vo </p>
 *
 */
public class PkUserInfoVo {
    /**
     * 用户id
     **/
    private long id;

    /**
     * 真实姓名
     **/
    private String realName;

    /**
     * 头像
     **/
    private String avatar;

    /**
     * 性别
     **/
    private int sex;

    /**
     * 等级
     **/
    private int lv;

    /**
     * 等级详细信息
     **/
    private PkLevelVo lvInfo;

    /**
     * 金币
     **/
    private int coin;

    /**
     * PK相关信息
     **/
    private int point;
    /**
     * totalNum and winNum are separate counters; any win rate must be computed by the caller,
     * guarding against a totalNum of 0.
     */
    private int totalNum;
    private int winNum;
    /**
     * rank defaults to 0 when unset, which cannot be told apart from an explicit 0.
     */
    private int rank;
    private int countOfDay;
    private int settlementCoin;
    private int settlementPoint;
    /**
     * Only 0 and 1 are named by the inline note. settlementCoin and settlementPoint are stored
     * separately and are not cleared when this value changes.
     */
    private int settlementType; //0 未结算 1 金币结算完成

    /**
     * 总星星数量, 连胜场数
     **/
    private int star;
    /**
     * victories is the streak count described together with star above; setVictories stores any
     * int, negatives included.
     */
    private int victories;

    public String getAvatar() {
        return avatar;
    }

    public int getCoin() {
        return coin;
    }

    public int getCountOfDay() {
        return countOfDay;
    }

    public long getId() {
        return id;
    }

    public int getLv() {
        return lv;
    }

    public PkLevelVo getLvInfo() {
        return lvInfo;
    }

    public int getPoint() {
        return point;
    }

    public int getRank() {
        return rank;
    }

    public String getRealName() {
        return realName;
    }

    public int getSettlementCoin() {
        return settlementCoin;
    }

    public int getSettlementPoint() {
        return settlementPoint;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public int getSex() {
        return sex;
    }

    public int getStar() {
        return star;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getVictories() {
        return victories;
    }

    public int getWinNum() {
        return winNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCountOfDay(int countOfDay) {
        this.countOfDay = countOfDay;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * setLv does not update lvInfo, so both must be set together to stay consistent.
     */
    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setLvInfo(PkLevelVo lvInfo) {
        this.lvInfo = lvInfo;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSettlementCoin(int settlementCoin) {
        this.settlementCoin = settlementCoin;
    }

    public void setSettlementPoint(int settlementPoint) {
        this.settlementPoint = settlementPoint;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setVictories(int victories) {
        this.victories = victories;
    }

    public void setWinNum(int winNum) {
        this.winNum = winNum;
    }
}
