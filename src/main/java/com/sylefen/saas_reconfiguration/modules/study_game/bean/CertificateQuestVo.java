/*
 * Serializable record for one certificate: a long id, a name, a picture path and an int isObtain
 * value. CertificateQuestResultVo lists hold it, and GameInfoVo and GameItemVo each hold one as
 * certificateInfo. Its accessors only store and return values.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

public class CertificateQuestVo implements Serializable {
    private long certificateId;
    private String certificateName;
    private String certificatePicPath;
    /**
     * An int rather than a boolean, and the class fixes no meaning for its values.
     */
    private int isObtain;

    public long getCertificateId() {
        return certificateId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getCertificatePicPath() {
        return certificatePicPath;
    }

    public int getIsObtain() {
        return isObtain;
    }

    public void setCertificateId(long certificateId) {
        this.certificateId = certificateId;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setCertificatePicPath(String certificatePicPath) {
        this.certificatePicPath = certificatePicPath;
    }

    public void setIsObtain(int isObtain) {
        this.isObtain = isObtain;
    }

}
