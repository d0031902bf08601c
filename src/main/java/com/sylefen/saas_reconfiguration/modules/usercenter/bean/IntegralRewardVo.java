package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

/**
 * 积分奖励记录; MyIntegralActivity only counts them to decide whether the reward tab shows.
 */
public class IntegralRewardVo {
}
