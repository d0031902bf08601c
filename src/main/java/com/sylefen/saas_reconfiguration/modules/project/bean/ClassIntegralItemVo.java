/*
 * Holds one entry of a class member's points history as four text fields, set and read through
 * plain accessors with no logic of their own.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * One change of a class member's points.
 */
public class ClassIntegralItemVo implements Serializable {

    private String remark;
    private String realName;
    /**
     * The time comes already formatted as text; nothing here parses it or reformats it.
     */
    private String createTimeStr;
    /**
     * The points amount is kept as text, so any sign or formatting arrives as given and no
     * arithmetic is done on it here.
     */
    private String integral;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
