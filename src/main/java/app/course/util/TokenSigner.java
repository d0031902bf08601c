/*
 * Builds a token of the form VERSION|part2|r|hash|CLIENT_ID. Here r is a random 16-character hex
 * nonce, and hash is part1 run through five chained SHA-256 rounds salted with timestampOrUa, a
 * fixed salt and r.
 */
package app.course.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class TokenSigner {

    public static String toHex(byte[] hash) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : hash) {
            String hex = Integer.toHexString(0xff & b);
            // Integer.toHexString drops leading zeros, so byte 0x0a would give "a"; padding makes
            // every byte two lowercase hex characters.
            if (hex.length() < 2) hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }

    public static String hashIteratively(String input, String salt, int rounds)
            throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        String result = null;
        // Each round hashes the previous round's hex joined to the salt by |; rounds of 0 or less
        // return null.
        for (int i = 0; i < rounds; i++) {
            result = toHex(md.digest(input.getBytes(StandardCharsets.UTF_8))).toLowerCase();
            input = String.format("%s|%s", result, salt);
        }
        return result;
    }

    public static String buildToken(String part1, String part2, String timestampOrUa)
            throws NoSuchAlgorithmException {

        String VERSION         = "V1.0";
        String FIXED_SALT      = "YOUR_SALT";
        String CLIENT_ID       = "YOUR_CLIENT_ID";
        int    ROUNDS          = 5;

        // A UUID without dashes has 32 hex characters; substring(16) keeps the last 16 as the
        // nonce, which also appears in the token.
        String r = UUID.randomUUID().toString().replaceAll("-", "").substring(16);
        String salt = String.format("%s_%s_%s", timestampOrUa, FIXED_SALT, r);
        String hash = hashIteratively(part1, salt, ROUNDS);
        return String.format("%s|%s|%s|%s|%s", VERSION, part2, r, hash, CLIENT_ID);
    }
}
