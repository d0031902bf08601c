/*
 * Decodes Base64 key text to DER bytes and hands them to the platform's RSA KeyFactory, with one
 * method for each key format.
 */
package com.pingan.ai.auth.encrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Loads the RSA keys of the licence crypto from their Base64 text (X.509 public, PKCS#8 private).
 */
public class RSA {

    public static RSAPublicKey loadPublicKey(String base64) throws Exception {
        // DEFAULT decoding tolerates line breaks in the text. Bad Base64 throws
        // IllegalArgumentException, and bytes that are not in the expected format throw
        // InvalidKeySpecException to the caller.
        byte[] der = Base64.decode(base64, Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static RSAPrivateKey loadPrivateKey(String base64) throws Exception {
        byte[] der = Base64.decode(base64, Base64.DEFAULT);
        return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }
}
