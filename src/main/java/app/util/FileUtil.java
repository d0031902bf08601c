package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders (temp, caches, downloads, practise packages, company images) and file deletion.
 * The application creates one instance at start, which fixes the root folder.
 */
public class FileUtil {

    private static String rootPath;

    public FileUtil(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        rootPath = root.getAbsolutePath();
    }

    private static String dir(String parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static String dir(String name) {
        return dir(rootPath, name);
    }

    private static String dir(Context context, String name) {
        return dir(context.getFilesDir().getAbsolutePath(), name);
    }

    public static String getAppRootPath() {
        return rootPath;
    }

    public static String getTempPath() {
        return dir("temp");
    }

    public static String getCacheDir() {
        return dir("cache");
    }

    /** The root of offline course files; the same folder as getCacheDir. */
    public static String getStorageRoot() {
        return getCacheDir();
    }

    public static String getCachePath() {
        return dir("data_cache");
    }

    public static String getImageCachePath() {
        return dir("image_cache");
    }

    public static String getKJCachePath() {
        return dir("kj_cache");
    }

    public static String getFilePath() {
        return dir("files");
    }

    public static String getDownloadPath() {
        return dir("download");
    }

    public static String getPractisePath() {
        return dir("practise");
    }

    public static String getAsrPath() {
        return dir("asr");
    }

    public static String getCameraPicturePath(Context context) {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictures == null) {
            return dir(context, "pictures");
        }
        return dir(pictures.getAbsolutePath(), "camera");
    }

    public static String getCompanyLogoPath(Context context) {
        return new File(context.getFilesDir(), "company_logo").getAbsolutePath();
    }

    public static String createCompanyLogoDir(Context context) {
        return dir(context, "company_logo");
    }

    public static String getTitleBarBackgroundPath(Context context) {
        return new File(context.getFilesDir(), "title_bar_background").getAbsolutePath();
    }

    public static String createTitleBarBackgroundDir(Context context) {
        return dir(context, "title_bar_background");
    }

    public static String getLeaningIconPath(Context context) {
        return new File(context.getFilesDir(), "leaning_icon").getAbsolutePath();
    }

    public static String createLeaningIconDir(Context context) {
        return dir(context, "leaning_icon");
    }

    public static String getSplashImagePath(Context context) {
        return new File(context.getFilesDir(), "splash_image").getAbsolutePath();
    }

    public static String createSplashImageDir(Context context) {
        return dir(context, "splash_image");
    }

    public static String getLoginBackgroundPath(Context context) {
        return new File(context.getFilesDir(), "login_background").getAbsolutePath();
    }

    public static String createLoginBackgroundDir(Context context) {
        return dir(context, "login_background");
    }

    public static String getIntroductionPicturePath(Context context) {
        return new File(context.getFilesDir(), "introduction_picture").getAbsolutePath();
    }

    public static String createIntroductionPictureDir(Context context) {
        return dir(context, "introduction_picture");
    }

    public static String getMessageIconDir(Context context) {
        return new File(context.getFilesDir(), "message_icon").getAbsolutePath();
    }

    public static String getMessageIconPath(Context context) {
        return dir(context, "message_icon");
    }

    public static String getPictureCompressPath(Context context) {
        return new File(context.getCacheDir(), "picture_compress").getAbsolutePath();
    }

    public static String createPictureCompressDir(Context context) {
        return dir(context.getCacheDir().getAbsolutePath(), "picture_compress");
    }

    public static String getPractiseCachePath(Context context) {
        return new File(context.getFilesDir(), "practise_cache").getAbsolutePath();
    }

    public static String createPractiseCacheDir(Context context) {
        return dir(context, "practise_cache");
    }

    public static String createPractiseDownloadDir(Context context) {
        return dir(context, "practise_download");
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    public static boolean deleteDirectory(String path) {
        return deleteFile(path);
    }

    public static void deleteFileQuietly(File file) {
        try {
            deleteRecursively(file);
        } catch (Exception ignored) {
        }
    }

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * The file path behind a picked uri: a file uri's own path, a media uri's data column, or else a
     * copy of its content in the temp folder.
     */
    public static String getPathCompat(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (fileExists(path)) {
                    return path;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String name = uri.getLastPathSegment();
        File copy = new File(getTempPath(), System.currentTimeMillis() + "_" + (name == null ? "file" : new File(name).getName()));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
