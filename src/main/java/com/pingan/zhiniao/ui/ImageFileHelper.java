/*
 * Resolves a picked image's Uri to a filesystem path and builds File objects for the session
 * user's photos, named from that user's umId. getPathFromUri picks a lookup by platform level and
 * Uri type, mostly a MediaStore DATA column query, and returns an empty string when no path is
 * found. The three file getters build a File in a StoragePathUtils directory and, when it does not
 * exist, create an empty file named by getPhotoFileName through openFileOutput in the app's
 * private files area, logging any failure.
 */
package com.pingan.zhiniao.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.pingan.common.core.log.CoreLogger;
import com.pingan.jar.utils.StoragePathUtils;
import com.pingan.jar.utils.session.SessionManager;

import java.io.File;

public final class ImageFileHelper {
	public interface PhotoCallback {
	}

	public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;

	public static PhotoCallback sharedHolder = null;

	@SuppressLint("NewApi")
	public static String getPathFromUri(final Intent data, final Context context) {
		// An empty string, not null, is the result for a missing Uri, an empty query or an
		// unusable document id.
		String path = "";
		final Uri uri = data.getData();
		if (uri == null) {
			return path;
		}
		// Below KitKat the Uri itself is queried for the DATA column of its first row.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			String res = "";
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(data.getData(), proj, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(proj[0]);
				res = cursor.getString(columnIndex);
				cursor.close();
			}
			path = res;
		} else if (DocumentsContract.isDocumentUri(context, uri)) {
			// Try to obtain real path of content through DocumentsContract
			String documentId = DocumentsContract.getDocumentId(uri);
			// Document ids are expected in the form type:id; without a colon no lookup is made.
			if (documentId == null || documentId.equals("") || !documentId.contains(":")) {
				return path;
			}
			// For a document id of image:42 the argument is 42, matched against the image _ID in
			// the external MediaStore images table.
			String selectionArgument = documentId.split(":")[1];
			String[] projection = { MediaStore.Images.Media.DATA };
			String selectionClause = MediaStore.Images.Media._ID + "=?";

			String resultPath = "";
			Cursor pathCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, selectionClause, new String[] { selectionArgument }, null);
			// A null or empty cursor leaves resultPath empty.
			if (pathCursor != null && pathCursor.getCount() > 0) {
				int columnIndex = pathCursor.getColumnIndex(projection[0]);
				if (pathCursor.moveToFirst()) {
					resultPath = pathCursor.getString(columnIndex);
				}
				pathCursor.close();
			}
			path = resultPath;
		} else {
			// file uris carry the path directly
			if ("file".equalsIgnoreCase(uri.getScheme())) {
				path = uri.getPath();
			} else {
				// Other non-document Uris fall back to the same DATA query as the pre-KitKat
				// branch.
				String res = "";
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = context.getContentResolver().query(data.getData(), proj, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(proj[0]);
					res = cursor.getString(columnIndex);
					cursor.close();
				}
				path = res;
			}
		}
		return path;
	}

	private static String getPhotoFileName() {
		// Requires a session user, since umId is read straight from it; for umId u1 the name is
		// u1.jpg.
		return SessionManager.getInstance().getUser().umId + ".jpg";
	}

	@SuppressLint({ "WorldReadableFiles", "WorldWriteableFiles" })
	public static File getPhotoFile(final Context context) {
		final File file = new File(StoragePathUtils.getHeadImageDir(context), getPhotoFileName());
		if (!file.exists()) {
			try {
				context.openFileOutput(getPhotoFileName(), Context.MODE_PRIVATE).close();
			} catch (final Exception e) {
				CoreLogger.warnThrowable(e);
			}
		}
		return file;

	}

	@SuppressLint({ "WorldReadableFiles", "WorldWriteableFiles" })
	public static File getPhotoFileWithSuffix(final Context context, final String suffix) {
		final File file = new File(StoragePathUtils.getImageDir(context),
				SessionManager.getInstance().getUser().umId + suffix + ".jpg");
		if (!file.exists()) {
			try {
				context.openFileOutput(getPhotoFileName(), Context.MODE_PRIVATE).close();
			} catch (final Exception e) {
				CoreLogger.warnThrowable(e);
			}
		}

		return file;
	}

	@SuppressLint({ "WorldReadableFiles", "WorldWriteableFiles" })
	public static File getTempPhotoFile(final Context context) {
		final File file = new File(StoragePathUtils.getHeadImageDir(context),
				SessionManager.getInstance().getUser().umId + "Temp.jpg");
		if (!file.exists()) {
			try {
				context.openFileOutput(getPhotoFileName(), Context.MODE_PRIVATE).close();
			} catch (final Exception e) {
				CoreLogger.warnThrowable(e);
			}
		}
		return file;
	}

}
