/*
 * Stand-in for the PAAI voiceprint SDK's server result callback (the SDK is not in the tree and no
 * registry serves it).
 */
package com.pingan.paai.recorder;

public abstract class ResultListener {

    /** The server's JSON answer. */
    public void onResult(String result) {
    }

    public void onFailed(int code, String errorInfo) {
    }

    public void onNetworkUnavailable() {
    }
}
