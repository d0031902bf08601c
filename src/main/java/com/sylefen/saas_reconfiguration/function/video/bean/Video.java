/*
 * Holds one video's path, thumbnail string, file name, duration and file length, plus a Bitmap
 * kept only in memory; every field is set through the constructors or setters and read back
 * unchanged.
 */
package com.sylefen.saas_reconfiguration.function.video.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Serializable marks this type as serializable. Bitmap is not Serializable, so mBitmap is
 * transient and is not written; it is null after an instance is read back.
 */
public class Video implements Serializable {

    private String mPath;
    private String mThumb;
    private String mFileName;
    private long mDuration;
    private long mFileLength;
    private transient Bitmap mBitmap;

    /**
     * Leaves every field at its default: null for the strings and the bitmap, 0 for duration and
     * file length.
     */
    public Video() {

    }

    /**
     * Sets only path, thumbnail and duration; the file name stays null and the file length 0 until
     * their setters run.
     */
    public Video(String path, String thumb, long duration) {
        mPath = path;
        mThumb = thumb;
        mDuration = duration;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getPath() {
        return mPath;
    }

    public String getThumb() {
        return mThumb;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setFileLength(long fileLength) {
        mFileLength = fileLength;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setThumb(String thumb) {
        mThumb = thumb;
    }

}
