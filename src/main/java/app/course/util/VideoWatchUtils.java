/*
 * Reads durations from MP4-family media files and stores a playback position per video URL in the
 * local database. durationOf derives the extension and dispatches to durationForType, which parses
 * the movie header only for m4a, mov and mp4. getWatchTime and saveWatchTime both look up
 * VideoWatchHistoryVo rows whose videoUrl matches exactly.
 */
package app.course.util;

import com.coremedia.iso.IsoFile;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.sylefen.saas_reconfiguration.modules.course.bean.VideoWatchHistoryVo;

import app.util.DatabaseUtils;

import java.io.IOException;
import java.util.List;

/** 视频进度保存的相关功能插件类
 */
public class VideoWatchUtils {

    public static long durationOf(String path) {
        // The extension is lowercased first, so "/a/B.MP4" is read as mp4.
        return durationForType(path, extensionOf(path));
    }

    public static long durationForType(String path, String extension) {
        if (extension == null) {
            return 0;
        }
        switch (extension) {
            case "m4a":
            case "mov":
            case "mp4":
                return readMp4Duration(path);
            default:
                // Unsupported types return 0, the same value a read failure gives.
                return 0;
        }
    }

    public static long readMp4Duration(String path) {
        long ret = 0;
        IsoFile isoFile = null;
        try {
            isoFile = new IsoFile(path);
            // The value is the movie header's duration in the file's own timescale units, not
            // converted here; only IOException is caught.
            ret = isoFile.getMovieBox().getMovieHeaderBox().getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String extensionOf(String path) {
        String loweredPath = path.toLowerCase();
        // A path without a dot returns the whole lowercased path, because lastIndexOf gives -1 and
        // substring then starts at 0.
        return loweredPath.substring(loweredPath.lastIndexOf(".") + 1);
    }

    /**
     * 获取这视频记录的播放时间
     */
    public static int getWatchTime(String videoUrl) {
        int watchTime = 0;
        List<VideoWatchHistoryVo> list = DatabaseUtils.getDatabase()
                .query(new QueryBuilder(VideoWatchHistoryVo.class).whereEquals("videoUrl", videoUrl));
        // Returns 0 when no row matches; if several match, the first one returned is used.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            VideoWatchHistoryVo videoWatchHistoryVo = list.get(0);
            watchTime = videoWatchHistoryVo.getWatchTime();
        }
        return watchTime;
    }

    /**
     * 存储时间到数据库
     */
    public static void saveWatchTime(String videoUrl, int watchTime) {
        List<VideoWatchHistoryVo> list = DatabaseUtils.getDatabase()
                .query(new QueryBuilder(VideoWatchHistoryVo.class).whereEquals("videoUrl", videoUrl));
        // An existing row is updated in place, so repeated saves keep one row per URL; a new row
        // is saved only when none matches.
        if (list != null && list.size() > 0) {
            VideoWatchHistoryVo videoWatchHistoryVo = list.get(0);
            videoWatchHistoryVo.setWatchTime(watchTime);
            DatabaseUtils.getDatabase().update(videoWatchHistoryVo);
        } else {
            VideoWatchHistoryVo videoWatchHistoryVo = new VideoWatchHistoryVo();
            videoWatchHistoryVo.setVideoUrl(videoUrl);
            videoWatchHistoryVo.setWatchTime(watchTime);
            DatabaseUtils.getDatabase().save(videoWatchHistoryVo);
        }
    }
}
