/*
 * Stand-in for the Xiaomi push SDK's command result (no registry serves it).
 */
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage {
    /**
     * Nothing fills this list, so it is always empty, unlike the SDK's.
     */
    private final List<String> commandArguments = new ArrayList<>();

    /** The command's results; for a registration, the registration id first. */
    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
