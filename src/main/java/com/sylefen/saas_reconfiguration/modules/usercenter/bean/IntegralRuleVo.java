/*
 * Read-only pair of a rule's name and the whole number of points it gives; integral is 0 when
 * absent.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

/**
 * One way of earning points, as the points page's task tab lists it: what to do and the points
 * it gives.
 */
public class IntegralRuleVo {

    private String ruleName;
    private int integral;

    public String getRuleName() {
        return ruleName;
    }

    public int getIntegral() {
        return integral;
    }
}
