/*
 * Thin wrappers over the external images table of MediaStore: look up the content Uri for a file
 * path, insert a row for a titled image, or rewrite the title and path of an existing row. All
 * three go through the context's ContentResolver and key rows by the DATA column. A path inserted
 * by insertImage is therefore what queryImageUri later looks up.
 */
package com.pingan.jar.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pingan.common.core.log.CoreLogger;

/**
 * Description: MediaStore帮助类
 */
public class MediaStoreHelper {

    private static final String TAG = "g";

    /**
     * Returns the row's content Uri only when exactly one row has this path. Any other count, zero
     * included, deletes every row with that path and returns null, after which insertImage can add
     * a fresh row.
     */
    public static Uri queryImageUri(Context context, String filePath) {
        String selection = MediaStore.Images.Media.DATA + "=?";
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, selection, new String[]{filePath},
                null);

        int count = cursor.getCount();
        if (count != 1) {
            CoreLogger.error(TAG, "more than one, so delete all data " + filePath);
            cursor.close();
            String where = MediaStore.Images.Media.DATA + "=?";
            context.getContentResolver().delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{filePath});
            return null;
        }
        Uri uri = null;
        if (cursor.moveToFirst()) {
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            long id = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Images.Media._ID));
            uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            CoreLogger.verbose(TAG, "generateUri: " + path + ", " + id);
        } else {
            CoreLogger.verbose(TAG, "not found  " + filePath);
        }
        // The cursor is closed on both exits to release the query's resources.
        cursor.close();
        return uri;
    }

    public static Uri insertImage(Context context, String title, String imagePath) {
        // The capacity hint of 1 only sizes the initial map; both the title and the path are still
        // stored.
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
    }

    //设置图片标题和路径
    public static void updateImage(Context context, Uri uri, String title, String imagePath) {
        // Logs the target at error level before writing; the row count returned by update is
        // ignored.
        CoreLogger.error(TAG, uri.toString() + ", " + title + ", " + imagePath);
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
        context.getContentResolver().update(uri, values, null, null);
    }
}
