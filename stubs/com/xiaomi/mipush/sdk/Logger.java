/*
 * Stand-in for the Xiaomi push SDK's logger setup (no registry serves it). The stand-in SDK has
 * nothing to log.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
