/*
 * Groups a folder's name and path with the Video entries that belong to it.
 */
package com.sylefen.saas_reconfiguration.function.video.bean;

import java.util.List;

public class VideoFolder {
    private String mName;
    private String mPath;
    private List<Video> mVideoList;

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    public List<Video> getVideoList() {
        return mVideoList;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getVideoList; the
     * field is null until this is called.
     */
    public void setVideoList(List<Video> videoList) {
        mVideoList = videoList;
    }
}
