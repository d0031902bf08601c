/*
 * Holds a named list of Video items; the constructor keeps the given list reference, so later
 * changes to that list show through getVideos.
 */
package app.video.model;

import com.sylefen.saas_reconfiguration.function.video.bean.Video;

import java.util.List;

/**
 * 视频分组
 *
 */
public class VideoGroup {

    public String name;

    public List<Video> videos;

    public VideoGroup(String name, List<Video> videos) {
        this.name = name;
        this.videos = videos;
    }

    public String getName() {
        return name;
    }

    public List<Video> getVideos() {
        return videos;
    }
}
