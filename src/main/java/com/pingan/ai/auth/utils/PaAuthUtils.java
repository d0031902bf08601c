/*
 * Two independent helpers: one reads the platform's per-device ANDROID_ID, and the other reads a
 * whole file as UTF-8 text.
 */
package com.pingan.ai.auth.utils;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Device id and licence-file helpers of the licence check.
 */
public class PaAuthUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The file's text, trimmed, or null when it can't be read. */
    public static String readFile(String path) {
        File file = new File(path);
        // A missing path or a directory gives null without any attempt to open it.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length, which is read once.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read() may return fewer bytes than asked for, so the loop continues until the buffer
            // is full or the stream ends; a 1000-byte file might arrive as 512 and then 488.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded, so a file that shrank in the meantime
            // gives no trailing zeros; trim() drops whitespace and line breaks at both ends.
            return new String(data, 0, read, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
