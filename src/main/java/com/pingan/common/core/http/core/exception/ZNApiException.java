/*
 * Unchecked, so it can be thrown from stream operators without being declared; the server's code
 * is kept exactly as given, negative values such as -4 included.
 */
package com.pingan.common.core.http.core.exception;

/**
 * The server refused the request for the session as a whole (a negative code in a
 * {@link com.pingan.common.core.http.model.ZNResp}, such as -4 for a user signed in elsewhere).
 */
public class ZNApiException extends RuntimeException {

    private final int code;

    public ZNApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
