/*
 * Stand-in for the continuous audio recorder's builder (no registry serves the library).
 */
package com.github.lassana.recorder;

import android.content.Context;

public class AudioRecorderBuilder {
    private final Context context;
    private String fileName;
    private AudioRecorder.MediaRecorderConfig config;

    private AudioRecorderBuilder(Context context) {
        this.context = context;
    }

    public static AudioRecorderBuilder with(Context context) {
        return new AudioRecorderBuilder(context);
    }

    /** The .m4a file that the takes are joined into. */
    public AudioRecorderBuilder fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public AudioRecorderBuilder config(AudioRecorder.MediaRecorderConfig config) {
        this.config = config;
        return this;
    }

    /** Logging of the library; the stand-in logs nothing. */
    public AudioRecorderBuilder loggable() {
        return this;
    }

    public AudioRecorder build() {
        return new AudioRecorder(context, fileName, config);
    }
}
