/*
 * Turns a Base64 X.509 RSA public key into a PublicKey and encrypts UTF-8 text with
 * RSA/ECB/PKCS1Padding, returning Base64 ciphertext. parsePublicKey has to succeed before encrypt
 * can be used. encryptBytes picks the public key when one is present.
 */
package app.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {

    public PublicKey publicKey;
    /**
     * Never assigned in this class; encryptBytes falls back to it only when publicKey is null.
     */
    public PrivateKey privateKey;

    public RsaCipher(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Base64 or key-spec failures are printed and turned into a null return, so callers must check
     * for null.
     */
    public static RsaCipher parsePublicKey(String key) {
        try {
            byte[] decodedKey = Base64.decode(key, Base64.DEFAULT);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(decodedKey);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            return new RsaCipher(factory.generatePublic(spec));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String encrypt(String data) {
        String result = "";
        try {
            // PKCS#1 v1.5 padding fits at most key size minus 11 bytes in one block, e.g. 245
            // bytes for a 2048-bit key; longer input makes doFinal fail, which reaches the caller
            // as a RuntimeException.
            byte[] encryptData = encryptBytes(data.getBytes("UTF-8"));
            // Base64.DEFAULT output includes line breaks, so the ciphertext string may span
            // several lines.
            result = Base64.encodeToString(encryptData, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public byte[] encryptBytes(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            if (publicKey != null) {
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Checked cipher errors are rethrown unchecked, so encrypt's catch handles only the
            // encoding case.
            throw new RuntimeException(e);
        }
    }
}
