/*
 * Holds one award as two integer amounts, coin and point, plus a free-form extra string. There are
 * plain getters and setters with no validation, so an unset instance reports 0, 0 and null.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p> 奖励Vo </p>
 *
 */
public class PkAwardVo {
    /**
     * 赠送金币
     **/
    private int coin;

    /**
     * 赠送额外奖励
     **/
    private String extra;

    /**
     * 赠送积分
     **/
    private int point;


    public int getCoin() {
        return coin;
    }

    public String getExtra() {
        return extra;
    }

    public int getPoint() {
        return point;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
