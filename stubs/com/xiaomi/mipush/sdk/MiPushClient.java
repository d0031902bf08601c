/*
 * Stand-in for the Xiaomi push client (no registry serves it). Xiaomi push is an outside service:
 * registering reaches no server, so no registration result ever arrives.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
