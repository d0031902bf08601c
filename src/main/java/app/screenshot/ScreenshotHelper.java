/*
 * Watches the external image store and, on each change, reads the newest image path; the listener
 * gets that path when it looks like a screenshot. Call create, then setListener, then start. stop
 * unregisters the observer, and start may be called again afterwards. The observer's handler uses
 * the main looper, so checkLatestImage and onShot run on the main thread.
 */
package app.screenshot;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * 截屏监听：观察系统图库，新增的图片路径含 "screenshot" 时把路径交给监听器。
 */
public class ScreenshotHelper {

    public interface ScreenshotListener {
        void onShot(String target);
    }

    public Activity activity;
    public ScreenshotListener listener;
    public ContentObserver observer;
    /** 上次回调的路径，同一张截图的多次变更只回调一次 */
    public String lastPath;

    public static ScreenshotHelper create(Activity activity) {
        ScreenshotHelper helper = new ScreenshotHelper();
        helper.activity = activity;
        return helper;
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start while already observing does nothing, so the observer is never registered
        // twice.
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatestImage();
            }
        };
        // Passing true also reports changes to child URIs, such as the URI of a single new image.
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    public final void checkLatestImage() {
        String path = null;
        Cursor cursor = null;
        try {
            // Only the first row is read, meaning the newest image by DATE_ADDED. One saved image
            // can fire several onChange calls for that same row.
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A failed query drops this change without calling the listener. The finally block
            // still closes any cursor that was opened.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Example: "/DCIM/Screenshots/a.png" lowercased contains "screenshot" and is reported
        // once. A repeat change with the same path, or a path like "/DCIM/Camera/b.jpg", returns
        // here instead.
        if (path == null || path.equals(lastPath) || !path.toLowerCase().contains("screenshot")) {
            return;
        }
        lastPath = path;
        if (listener != null) {
            listener.onShot(path);
        }
    }
}
