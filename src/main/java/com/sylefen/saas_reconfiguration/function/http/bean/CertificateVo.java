/*
 * Plain bean holding a signature string and a list of fingerprint strings, filled and read only
 * through its getters and setters, with no checks on either value.
 */
package com.sylefen.saas_reconfiguration.function.http.bean;

import java.util.List;

public class CertificateVo {
    private String      signature;              //签名
    private List<String> fingerprints;

    public List<String> getFingerprints() {
        return fingerprints;
    }

    public String getSignature() {
        return signature;
    }

    public void setFingerprints(List<String> fingerprints) {
        this.fingerprints = fingerprints;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
