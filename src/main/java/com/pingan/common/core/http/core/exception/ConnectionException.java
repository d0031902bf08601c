/*
 * Carries a fixed message and no cause; as an IOException it reaches any handler of I/O failures.
 */
package com.pingan.common.core.http.core.exception;

import java.io.IOException;

/**
 * The server could not be reached.
 */
public class ConnectionException extends IOException {

    public ConnectionException() {
        super("connection failed");
    }
}
