/*
 * Carries the match countdown in seconds as a long, with no bound checks; an unset value reads as
 * 0.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p> 规则Vo </p>
 *
 */
public class PkMatchRulesVo {

    /**
     * 倒计时 单位为秒
     **/
    private long countdown;

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }
}
