/*
 * Detects screenshots by watching the external images collection. The constructor registers the
 * observer at once. Each change notification queries the changed row's file path and orientation,
 * and a path containing "screenshot" in any case is passed to the listener. onDestroy must be
 * called to unregister it, or the observer and its context stay registered.
 */
package com.iflytek.aitrs.sdk.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the media store for new images whose path names a screenshot, and tells the listener.
 */
public class ScreenshotContentObserver extends ContentObserver {
    private final Context context;
    private Listener listener;

    public interface Listener {
        void onDetectScreenshot(Uri contentUri, String path, int orientation);
    }

    public ScreenshotContentObserver(Context context) {
        // The main-looper handler makes onChange, and so the listener, run on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        // notifyForDescendants is true, so changes to single image rows under the collection Uri
        // arrive as well.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onDestroy() {
        context.getContentResolver().unregisterContentObserver(this);
        listener = null;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Without a listener nothing is queried, and a null Uri leaves no row to query.
        if (listener == null || uri == null) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Indexes 0 and 1 follow the order of the projection above: file path first, then
                // orientation.
                String path = cursor.getString(0);
                // Root-locale lowercasing makes the match case-insensitive, so both
                // "Screenshot_01.png" and ".../Screenshots/..." match.
                if (path != null && path.toLowerCase(Locale.ROOT).contains("screenshot")) {
                    listener.onDetectScreenshot(uri, path, cursor.getInt(1));
                }
            }
        } catch (RuntimeException ignored) {
            // the row may be gone or unreadable
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
