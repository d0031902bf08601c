/*
 * Told only when a heartbeat answer carries a nonzero code, with no details passed.
 */
package com.iflytek.aitrs.sdk.request.interfaces;

public interface KeepAliveCallback {
    void keepAliveFailed();
}
