/*
 * Stand-in for the PAAI voiceprint SDK's recording callback (the SDK is not in the tree and no
 * registry serves it).
 */
package com.pingan.paai.recorder.longvoice;

public abstract class StageListener {

    /** The finished recording, Base64-encoded. */
    public void onRecordBase64String(String base64) {
    }

    public void onRecordTooShort() {
    }
}
