/*
 * Carries only a lottery id, exposed through a getter and with no setter.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.bean;

import java.io.Serializable;

/**
 * 可参加的抽奖活动（登录礼包、课程、考试结果页的抽奖入口）。
 */
public class LotteryInfoVo implements Serializable {

    private long lotteryId;

    public long getLotteryId() {
        return lotteryId;
    }
}
