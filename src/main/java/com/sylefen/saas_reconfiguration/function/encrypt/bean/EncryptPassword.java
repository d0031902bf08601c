/*
 * Holds the three values set before encryption; it has setters only, so nothing in this class
 * reads them back.
 */
package com.sylefen.saas_reconfiguration.function.encrypt.bean;

/** The password payload encrypted at login: the text, when it was made, and a random nonce. */
public class EncryptPassword {
    private String text;
    private long timestamp;
    private String nonce;

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
