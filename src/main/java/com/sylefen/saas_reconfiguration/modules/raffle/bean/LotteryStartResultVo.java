/*
 * Holds the lottery id and ticket from starting a draw; both have getters only and no setters.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.bean;

import java.io.Serializable;

/**
 * 开始抽奖的结果：抽奖 id 与本次抽奖凭证，翻牌时随点击一并提交。
 */
public class LotteryStartResultVo implements Serializable {

    private long lotteryId;
    private String ticket;

    public long getLotteryId() {
        return lotteryId;
    }

    public String getTicket() {
        return ticket;
    }
}
