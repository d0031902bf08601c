/*
 * Stand-in for the Xiaomi push SDK's message (no registry serves it).
 */
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    /**
     * Nothing fills this map, so it is always empty.
     */
    private final Map<String, String> extra = new HashMap<>();

    /** The key-value pairs the sender attached. */
    public Map<String, String> getExtra() {
        return extra;
    }
}
