/*
 * Stand-in for the continuous audio recorder's defaults (no registry serves the library).
 */
package com.github.lassana.recorder;

import android.media.MediaRecorder;

public class ApiHelper {
    public static final int DEFAULT_AUDIO_ENCODER = MediaRecorder.AudioEncoder.AAC;
}
