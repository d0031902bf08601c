/*
 * Pairs an int code with a list of CertificateQuestVo entries. Unlike those entries, this wrapper
 * does not implement Serializable, and its setter keeps the caller's list itself.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.util.List;

public class CertificateQuestResultVo {
    private int code;

    private List<CertificateQuestVo> certificateList;

    public List<CertificateQuestVo> getCertificateList() {
        return certificateList;
    }

    public int getCode() {
        return code;
    }

    public void setCertificateList(List<CertificateQuestVo> certificateList) {
        this.certificateList = certificateList;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
