/*
 * Stand-in for the Baidu speech SDK's event callback (no registry serves it).
 */
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
