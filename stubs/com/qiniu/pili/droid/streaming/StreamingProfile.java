/*
 * Stand-in for the Qiniu PLDroid media streaming SDK's encoding profile (no registry serves the SDK).
 */
package com.qiniu.pili.droid.streaming;

public class StreamingProfile {
    private String publishUrl;
    private int videoQuality;
    private int audioQuality;
    private int encodingSizeLevel;
    private EncoderRCModes encoderRCMode;
    private ENCODING_ORIENTATION encodingOrientation;

    public enum EncoderRCModes {
        QUALITY_PRIORITY
    }

    public enum ENCODING_ORIENTATION {
        LAND,
        PORT
    }

    public StreamingProfile setPublishUrl(String url) {
        publishUrl = url;
        return this;
    }

    public StreamingProfile setVideoQuality(int level) {
        videoQuality = level;
        return this;
    }

    public StreamingProfile setAudioQuality(int level) {
        audioQuality = level;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        encoderRCMode = mode;
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        encodingOrientation = orientation;
        return this;
    }
}
