/*
 * Pairs a security code string with an integer fire time, with a getter and setter for each and no
 * other logic.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class StudySupervisionVerifyingShotVo {
    private String securityCode;
    private int fireTimeInSec;

    public int getFireTimeInSec() {
        return fireTimeInSec;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setFireTimeInSec(int fireTimeInSec) {
        this.fireTimeInSec = fireTimeInSec;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
