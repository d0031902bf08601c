package com.pingan.jar.utils.callback;

/**
 * Callback types of the jar's utilities.
 */
public class Callbacks {

    /** Told the result of a request; VerifyCodePopup holds one. */
    public interface ResultCallback {
    }
}
