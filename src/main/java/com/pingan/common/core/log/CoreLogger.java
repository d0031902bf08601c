/*
 * Gates Android logging on a release flag. Until init sees a "prd" or "beta" config tag, messages
 * reach android.util.Log; after that, nothing is logged.
 */
package com.pingan.common.core.log;

import android.util.Log;

import com.pingan.common.core.env.EnvConfig;

/**
 * 描述:Log日志控制
 */
public class CoreLogger {
    private static boolean release = false;
    private static final String TAG = "a";

    /**
     * init only ever sets release to true, so calling it again with a non-release tag does not
     * re-enable logging.
     */
    public static void init() {
        String tag = EnvConfig.getConfigTag();
        if ("prd".equals(tag) || "beta".equals(tag)) {
            release = true;
        }
    }

    public static void warn(String tag, String text) {
        // Null text is skipped rather than passed to Log.
        if (!release && null != text) {
            Log.w(tag, text);
        }
    }

    public static void debug(String tag, String text) {
        if (!release && null != text) {
            Log.d(tag, text);
        }

    }

    public static void info(String tag, String text) {
        if (!release && null != text) {
            Log.i(tag, text);
        }

    }

    public static void verbose(String tag, String text) {
        if (!release && null != text) {
            Log.v(tag, text);
        }

    }

    public static void error(String tag, String text) {
        if (!release && null != text) {
            Log.e(tag, text);
        }
    }

    /**
     * Logs the throwable under the fixed class TAG, because this method takes no caller tag.
     */
    public static void warnThrowable(Throwable throwable) {
        if (!release) {
            Log.w(TAG, throwable);
        }
    }
}
