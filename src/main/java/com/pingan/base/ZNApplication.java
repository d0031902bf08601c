/*
 * Holds one static Context and three static Intents for the whole process. setContext must run
 * before getContext, getInstance or isDebug can give anything useful, and getContext and
 * getInstance return the same value.
 */
package com.pingan.base;

import android.content.Context;
import android.content.Intent;

/**
 * The context that the practice and AI modules run in, handed in by the app that hosts them
 * (ZnPracticeManager), with the screens the host opens on a refused session.
 */
public class ZNApplication {

    private static Context context;

    /** Set by the host app: its login screen, its notice for a user signed in elsewhere, its API error screen. */
    public static Intent loginIntent;
    public static Intent kickedOutIntent;
    public static Intent apiErrorIntent;

    public static void setContext(Context context) {
        ZNApplication.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    /**
     * Decided by the debuggable flag of the context's app, and false while no context is set.
     */
    public static boolean isDebug() {
        return context != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
