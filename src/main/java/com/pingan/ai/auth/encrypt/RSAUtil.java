/*
 * Encrypts text with an RSA public key and decrypts it with the private key, carrying the cipher
 * text as Base64; each call makes a fresh Cipher, so nothing is shared between calls.
 */
package com.pingan.ai.auth.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 padding) of short texts such as the AES key, with the cipher text in Base64.
 */
public class RSAUtil {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String encryptWithBase64(String text, RSAPublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // With PKCS#1 padding the UTF-8 text may be at most the key size in bytes minus 11, for
        // example 245 bytes for a 2048-bit key; longer text throws.
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decryptWithBase64(String base64, RSAPrivateKey key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Failures such as a wrong key or damaged text are thrown to the caller, not turned into
        // null.
        byte[] plain = cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
