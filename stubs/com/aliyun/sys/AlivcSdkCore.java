/*
 * Stand-in for the Aliyun video SDK's core setup (no registry serves the SDK).
 */
package com.aliyun.sys;

import android.content.Context;

public class AlivcSdkCore {

    public enum AlivcLogLevel {
        AlivcLogDebug
    }

    public static void register(Context context) {
    }

    public static void setLogLevel(AlivcLogLevel level) {
    }
}
