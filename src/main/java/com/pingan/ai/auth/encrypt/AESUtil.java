/*
 * Symmetric AES/CBC/PKCS5Padding encryption of strings, with Base64 text as the ciphertext form.
 * encryptAES UTF-8 encodes, encrypts and Base64 encodes. decryptAES reverses those steps in the
 * opposite order. Both methods build the key from the caller's string and use the same fixed IV,
 * so text encrypted by one decrypts with the other only when the key string is identical.
 */
package com.pingan.ai.auth.encrypt;

import thirdparty.codec.binary.base64.Base64Coder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description: AES加密工具类
 */

public class AESUtil {

    /**
     * CBC needs an IV equal to the 16-byte AES block size. These 16 ASCII characters give exactly
     * 16 bytes.
     */
    private static final String IV_STRING = "16-Bytes--String";

    /**
     * AES解密
     *
     * @param src  加密后的数据
     * @param key  秘钥
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws IOException
     */
    public static String decryptAES(String src, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, IOException {
        byte[] raw = Base64Coder.decode(src);
        // The key bytes come from the platform default charset. Cipher.init rejects keys that are
        // not 16, 24 or 32 bytes long with InvalidKeyException.
        byte[] keyb = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(keyb, "AES");
        byte[] ivb = IV_STRING.getBytes();
        IvParameterSpec iv = new IvParameterSpec(ivb);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        // With a wrong key or damaged input, the padding check here usually fails with
        // BadPaddingException.
        byte[] plain = cipher.doFinal(raw);
        return new String(plain, "UTF-8");
    }

    /**
     * AES加密
     *
     * @param src 原字符串
     * @param key 秘钥
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws UnsupportedEncodingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static String encryptAES(String src, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            UnsupportedEncodingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        // Encoding to UTF-8 here matches the UTF-8 decoding in decryptAES, so non-ASCII text
        // survives a round trip.
        byte[] raw = src.getBytes("UTF-8");
        byte[] keyb = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(keyb, "AES");
        byte[] ivb = IV_STRING.getBytes();
        IvParameterSpec iv = new IvParameterSpec(ivb);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // PKCS5 padding always adds 1 to 16 bytes. A 5-byte input gives 16 bytes of ciphertext, or
        // 24 Base64 characters. A 16-byte input gives 32 bytes, or 44 characters.
        byte[] encrypted = cipher.doFinal(raw);
        return new String(Base64Coder.encode(encrypted));
    }


    public static void main(String[] args) {

    }
}
