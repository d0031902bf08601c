/*
 * Stand-in for the Qiniu PLDroid media streaming SDK's audio callback (no registry serves the SDK).
 */
package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

public interface AudioSourceCallback {
    void onAudioSourceAvailable(ByteBuffer buffer, int size, long presentationTimeUs, boolean isEof);
}
