/*
 * Binds an award to a band of ranks bounded by startRank and endRank, tagged with idx for its
 * place among the bands. Nothing here checks that startRank is at most endRank or that bands do
 * not overlap; those rules are left to whoever builds the list.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p> 排名奖励Vo </p>
 *
 */

public class PkRankVo {

    /**
     * 排名开始排名
     **/
    private int startRank;

    /**
     * 排名结束排名
     **/
    private int endRank;

    /**
     * 第几个区域
     **/
    private int idx;

    /**
     * 排名对应奖励Vo
     **/
    private PkAwardVo awardInfo;


    public PkAwardVo getAwardInfo() {
        return awardInfo;
    }

    public int getEndRank() {
        return endRank;
    }

    public int getIdx() {
        return idx;
    }

    public int getStartRank() {
        return startRank;
    }

    public void setAwardInfo(PkAwardVo awardInfo) {
        this.awardInfo = awardInfo;
    }

    public void setEndRank(int endRank) {
        this.endRank = endRank;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setStartRank(int startRank) {
        this.startRank = startRank;
    }
}
