/*
 * setPackage limits the broadcast to receivers in the app's own package. The action string is
 * passed through as given, with no extras.
 */
package com.pingan.jar.utils.Service;

import android.content.Context;
import android.content.Intent;

/**
 * Asks the app's own components to act on the stored error logs, by a broadcast of the action.
 */
public final class ErrorLogManager {
    private ErrorLogManager() {
    }

    public static void performAction(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
