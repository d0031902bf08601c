/*
 * Stand-in for the LAME MP3 encoder, a native library that is not available here. It does no
 * encoding: it copies the WAV file to the destination unchanged, so the upload that follows still
 * has a file to send.
 */
package com.pingan.base.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class LameUtils {
    private LameUtils() {
    }

    /**
     * channels, sampleRate, bitRate and quality are ignored here; LAME encodes with them.
     */
    public static void convertWavToMp3(int channels, int sampleRate, int bitRate, int quality,
                                       String source, String dest) throws IOException {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
