/*
 * Stand-in for the iFlytek MSC speech SDK's result (no registry serves it).
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    /** The result JSON. */
    public String getResultString() {
        return resultString;
    }
}
