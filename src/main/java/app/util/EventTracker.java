package app.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service that counted clicks ("page_action" names): it only logs
 * each event.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, eventId);
    }

    public static void track(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }
}
