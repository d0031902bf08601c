/*
 * Holds the result of checking one captured image: the capture address, a result code and
 * description, and the isPass and isVerifying flags.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class StudySupervisionVerificationResultVo {
    /**
     * Both flags start false, so a fresh instance reads as neither passed nor verifying. The
     * setters are named setPass and setVerifying, without the is prefix of the fields.
     */
    private boolean isPass;
    private boolean isVerifying;
    private String captureImgUrl;
    private String resultDesc;
    private String resultCode;

    public String getCaptureImgUrl() {
        return captureImgUrl;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public boolean isPass() {
        return isPass;
    }

    public boolean isVerifying() {
        return isVerifying;
    }

    public void setCaptureImgUrl(String captureImgUrl) {
        this.captureImgUrl = captureImgUrl;
    }

    public void setPass(boolean isPass) {
        this.isPass = isPass;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setVerifying(boolean isVerifying) {
        this.isVerifying = isVerifying;
    }
}
