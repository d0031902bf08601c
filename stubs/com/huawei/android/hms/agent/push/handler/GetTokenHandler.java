/*
 * Stand-in for the Huawei HMS agent's token callback (no registry serves it). The token itself
 * arrives through PushReceiver.onToken.
 */
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
