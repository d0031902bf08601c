/*
 * Holds one awarded raffle result for the history list. There are no setters, so the values come
 * only from the parsed data. The ticket and awardResultId are sent together when the award is
 * received.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.bean;

import java.io.Serializable;

/**
 * 中奖记录：an award that the user drew in a raffle, received (receiveState 1) or still to receive
 * (0) with the draw's ticket.
 */
public class LotteryAwardVo implements Serializable {

    /**
     * Sent to receiveAward together with the ticket, to say which result to receive.
     */
    private long awardResultId;
    private String awardName;
    private String lotteryName;
    private String ticket;
    private int receiveState;
    /**
     * A numeric timestamp, formatted in the list as a dashed date and time.
     */
    private long createTime;

    public long getAwardResultId() {
        return awardResultId;
    }

    public String getAwardName() {
        return awardName;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public String getTicket() {
        return ticket;
    }

    public int getReceiveState() {
        return receiveState;
    }

    public long getCreateTime() {
        return createTime;
    }
}
