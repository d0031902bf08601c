/*
 * Encrypts and decrypts text with AES and turns the cipher bytes into Base64 and back. Both
 * directions use the key's UTF-8 bytes directly as the AES key and UTF-8 for the text, so text
 * encrypted here decrypts with the same key.
 */
package com.iflytek.aitrs.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 16-character key, as Base64 text: the server's encrypted fields.
 */
public class AESUtils {

    public static String aesEncrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must be 16, 24 or 32 long; any other length makes init throw,
            // which the catch turns into null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the result on one line, with no line break every 76 characters.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null content or key, gives null rather than an exception,
            // so callers must check the result.
            return null;
        }
    }

    public static String aesDecrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // DEFAULT decoding accepts text with or without line breaks; a wrong key, bad Base64
            // or bad padding throws here and ends in null.
            byte[] out = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
