/*
 * Identifies one match by id and reports its state as an int. Two public constants name the ending
 * (98) and ended (99) states.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p> 对局Vo </p>
 *
 */
public class PkMatchVo {

    /**
     * 对局状态（98:结束中 99:已结束）
     **/
    public static final int STATE_ENDING = 98;
    public static final int STATE_END = 99;
    private int state;

    /**
     * 比赛id
     **/
    private long matchId;


    public long getMatchId() {
        return matchId;
    }

    public int getState() {
        return state;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setState(int state) {
        this.state = state;
    }
}
