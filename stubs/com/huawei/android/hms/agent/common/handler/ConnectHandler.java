/*
 * Stand-in for the Huawei HMS agent's connect callback (no registry serves it).
 */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
