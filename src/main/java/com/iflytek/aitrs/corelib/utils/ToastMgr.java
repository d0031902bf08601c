/*
 * Holds one context, set by init, which BaseActivity.onCreate calls with the application context,
 * and shows toasts with it.
 */
package com.iflytek.aitrs.corelib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the SDK's toasts from any class, with the application context given at init.
 */
public class ToastMgr {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    /** A duration of 500 and more is shown long, others short. */
    public static void show(String message, int duration) {
        // Before init, or for a null message, nothing is shown and no error is raised.
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, duration >= 500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
