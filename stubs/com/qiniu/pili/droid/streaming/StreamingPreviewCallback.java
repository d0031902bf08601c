/*
 * Stand-in for the Qiniu PLDroid media streaming SDK's preview callback (no registry serves the SDK).
 */
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {
    /** True when the frame buffer was changed. */
    boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int format, long timestampNs);
}
