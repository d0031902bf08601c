/*
 * Static wrapper over android.util.Base64: encode uses NO_WRAP, so its chars contain no line
 * breaks, and decode reads text with the DEFAULT flags.
 */
package thirdparty.codec.binary.base64;

import android.util.Base64;

/**
 * Base64 (RFC 4648, with padding, no line breaks) for the licence crypto.
 */
public final class Base64Coder {
    private Base64Coder() {
    }

    public static char[] encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
