/*
 * A singleton holds one HomePressListener, and the nested receiver reads it on each broadcast to
 * call the method that matches the broadcast's reason extra. The receiver must be registered for
 * the close-dialogs action by whoever uses it, and setting a new listener replaces the old one.
 */
package com.iflytek.aitrs.sdk.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes presses of the home and recent-apps keys (the system's close-dialogs broadcast) to the
 * listener that the drill page sets.
 */
public class HomeListener {
    /**
     * Created eagerly, so the receiver can reach the listener through INSTANCE without any setup.
     */
    private static final HomeListener INSTANCE = new HomeListener();
    private HomeKeyListener.HomePressListener listener;

    public static HomeListener getInstance() {
        return INSTANCE;
    }

    public void setHomeKeylistener(HomeKeyListener.HomePressListener listener) {
        this.listener = listener;
    }

    /** Receiver of Intent.ACTION_CLOSE_SYSTEM_DIALOGS. */
    public static class HomeKeyListener extends BroadcastReceiver {

        public interface HomePressListener {
            void onHomePress();

            void onHomeRecentAppsPress();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Copied to a local so that the null check and the call use the same listener.
            HomePressListener listener = INSTANCE.listener;
            if (listener == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra("reason");
            // Any other reason, or a missing extra, calls nothing.
            if ("homekey".equals(reason)) {
                listener.onHomePress();
            } else if ("recentapps".equals(reason)) {
                listener.onHomeRecentAppsPress();
            }
        }
    }
}
