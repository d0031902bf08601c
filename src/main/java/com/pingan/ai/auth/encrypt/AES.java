/*
 * Builds a 32-character key string, with each character drawn by SecureRandom from the 62 letters
 * and digits.
 */
package com.pingan.ai.auth.encrypt;

import java.security.SecureRandom;

/**
 * Makes a random AES key as text; the licence crypto uses its first 16 characters.
 */
public class AES {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int LENGTH = 32;

    public static String generateKeyString() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder(LENGTH);
        // Every character is picked independently, which gives 32 × log2(62), about 190 bits of
        // randomness.
        for (int i = 0; i < LENGTH; i++) {
            key.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return key.toString();
    }
}
