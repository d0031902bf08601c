/*
 * Stand-in for the Qiniu PLDroid media streaming SDK's codec choice (no registry serves the SDK).
 */
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
