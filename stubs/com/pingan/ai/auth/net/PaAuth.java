/*
 * Stand-in for the licence SDK's server request (the licence server is not in the tree and no
 * registry serves it). A licence server stand-in always refuses: every request fails.
 */
package com.pingan.ai.auth.net;

public class PaAuth {
    private static final PaAuth INSTANCE = new PaAuth();

    public static PaAuth getInstance() {
        return INSTANCE;
    }

    /** Asks the licence server for a licence; the stand-in answers failed() every time. */
    public void netWorkAuth(String appId, String encryptedRequest, String androidId, AuthCallBack callBack) {
        callBack.failed();
    }
}
