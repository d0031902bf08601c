/*
 * Carries the outcome of a study supervision allocation: the user's certificate image address,
 * pass and closed flags, and a list of StudySupervisionVerificationResultVo entries kept by
 * reference.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.util.List;

public class StudySupervisionAllocationResultVo {
    private String userCertImgUrl;
    /**
     * The fields are named isPass and isClosed, but the accessors are isPass/setPass and
     * isClosed/setClosed, so getter-based tools see the properties as pass and closed. Both start
     * false.
     */
    private boolean isPass;
    private boolean isClosed;
    private List<StudySupervisionVerificationResultVo> verifyingShots;

    public String getUserCertImgUrl() {
        return userCertImgUrl;
    }

    public List<StudySupervisionVerificationResultVo> getVerifyingShots() {
        return verifyingShots;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public void setPass(boolean isPass) {
        this.isPass = isPass;
    }

    public void setUserCertImgUrl(String userCertImgUrl) {
        this.userCertImgUrl = userCertImgUrl;
    }

    public void setVerifyingShots(List<StudySupervisionVerificationResultVo> verifyingShots) {
        this.verifyingShots = verifyingShots;
    }
}
