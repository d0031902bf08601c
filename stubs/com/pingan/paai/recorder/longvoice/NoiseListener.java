/*
 * Stand-in for the PAAI voiceprint SDK's noise check callback (the SDK is not in the tree and no
 * registry serves it).
 */
package com.pingan.paai.recorder.longvoice;

public abstract class NoiseListener {

    /** One level reading, in dB. */
    public void currentDb(double db) {
    }

    public void isNoisy(boolean noisy) {
    }

    public void error(String message) {
    }
}
