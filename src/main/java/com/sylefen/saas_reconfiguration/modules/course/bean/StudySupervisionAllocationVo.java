/*
 * Describes one study supervision allocation: its id, the user's certificate image address, a
 * verifying-method string, shot counters, pass and closed flags, and a list of
 * StudySupervisionVerifyingShotVo entries, each a security code with a fire time. It only stores
 * values. Unlike StudySupervisionAllocationResultVo, it holds shot entries rather than
 * verification results.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.util.List;

public class StudySupervisionAllocationVo {
    private long allocationId;
    private String userCertImgUrl;
    private String verifyingMethod;
    /**
     * The three counters are independent ints. Nothing ties passShotCount plus failShotCount to
     * totalShotCount, or totalShotCount to the size of verifyingShots, so values such as 3, 1 and
     * 2 are accepted as they are.
     */
    private int passShotCount;
    private int failShotCount;
    private int totalShotCount;
    /**
     * As in the result class, the accessors drop the is prefix: isPass() and setPass(boolean)
     * expose the property as pass.
     */
    private boolean isPass;
    private boolean isClosed;
    /**
     * Null until setVerifyingShots is called. The getter returns the stored list itself.
     */
    private List<StudySupervisionVerifyingShotVo> verifyingShots;

    public long getAllocationId() {
        return allocationId;
    }

    public int getFailShotCount() {
        return failShotCount;
    }

    public int getPassShotCount() {
        return passShotCount;
    }

    public int getTotalShotCount() {
        return totalShotCount;
    }

    public String getUserCertImgUrl() {
        return userCertImgUrl;
    }

    public String getVerifyingMethod() {
        return verifyingMethod;
    }

    public List<StudySupervisionVerifyingShotVo> getVerifyingShots() {
        return verifyingShots;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setAllocationId(long allocationId) {
        this.allocationId = allocationId;
    }

    public void setClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public void setFailShotCount(int failShotCount) {
        this.failShotCount = failShotCount;
    }

    public void setPass(boolean isPass) {
        this.isPass = isPass;
    }

    public void setPassShotCount(int passShotCount) {
        this.passShotCount = passShotCount;
    }

    public void setTotalShotCount(int totalShotCount) {
        this.totalShotCount = totalShotCount;
    }

    public void setUserCertImgUrl(String userCertImgUrl) {
        this.userCertImgUrl = userCertImgUrl;
    }

    public void setVerifyingMethod(String verifyingMethod) {
        this.verifyingMethod = verifyingMethod;
    }

    public void setVerifyingShots(List<StudySupervisionVerifyingShotVo> verifyingShots) {
        this.verifyingShots = verifyingShots;
    }
}
