/*
 * Hashes the UTF-8 bytes with MessageDigest and writes each byte as two lower-case hex digits, 32
 * characters in all.
 */
package com.iflytek.aitrs.corelib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string, as lower-case hex, for the request signatures.
 */
public class Md5Util {

    public static String encode(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff gives the unsigned value, so byte -1 becomes 255 and is written
            // "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
