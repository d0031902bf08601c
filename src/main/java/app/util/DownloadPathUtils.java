/*
 * Helpers for offline course downloads: a suffix check on the download url, and a passthrough to
 * the stored path of a download record.
 */
package app.util;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

/**
 * Offline download of courses: whether a course has a file to download, and where a download is
 * stored.
 */
public class DownloadPathUtils {

    /**
     * A course can be downloaded when its download url ends in a file name with a suffix, the
     * same rule the download service applies.
     */
    public static boolean isDownloadable(CourseVo course) {
        if (course == null || TextUtils.isEmpty(course.getDownloadUrl())) {
            return false;
        }
        String url = course.getDownloadUrl();
        // The name is everything after the last slash, or the whole url if there is none. For
        // example, "a/b/c.mp4" gives "c.mp4" with the dot at index 1, so the result is true, while
        // "a/b/file." and "a/b/file" both give false.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1;
    }

    public static boolean supportsOffline(CourseVo course) {
        return isDownloadable(course);
    }

    public static String getDownloadPath(DownloadInfo info) {
        // info must not be null.
        return info.getStorePath();
    }
}
