/*
 * Hybrid RSA plus AES encryption for authorization traffic, held as a process-wide singleton.
 * bledEncrypt makes a fresh 16-character AES key and RSA-encrypts it with the embedded public key.
 * It then AES-encrypts the data, apiKey and timestamp with that one key and joins the four pieces
 * with '|'. bledDecrypt takes a separate RSA-encrypted key and AES-encrypted data, recovers the
 * key with the private key and decrypts the data.
 */
package com.pingan.ai.auth.encrypt;

import android.content.Context;

import com.pingan.ai.auth.manager.PaLicenseManager;

import java.security.interfaces.RSAPublicKey;

/**
 * @description: 混合加密工具类
 */

public class PaBlendCryptManager {

    /**
     * Volatile, so the double-checked lock in getInstance never publishes a half-built instance.
     */
    private static volatile PaBlendCryptManager blendCryptManager;

    private Context mContext;

    private String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAw13DcSQAUfJ2DHOY7TwZAToiBp9OIU\n" +
            "OWKVgD2EEf+pA8XUQaasQTsuS9kZ7WDYtfm4kTjvr5Wu45je+ivsfsYEeMkAH11Km+nOUl0t+Mb\n" +
            "TcsQpZp94CyR3ewc/5zT+8u45Uk2dQNFh6y+GQFDqtpDVdXA+XX8X5J9Vg+Kt74TFNqgxBF+KRD\n" +
            "v+t9BCyZ7MZ5WQ7IjqljdYWb3chiPvTQBJ5mU40ibqkoTXEuchom5U6EfxPNE6Y4v1hOKeuT3FVw\n" +
            "DzeRgWlbprARNdh89PfwciONbyaTrIMyDex4XuyqZuA6M9y+yElZxrpfczkbI1Nh/Ekwc2KCjk8P\n" +
            "leJ/ySOtrwIDAQAB";

    private String privateKey = "RSA_PRIVATE_KEY_PLACEHOLDER";

    private PaBlendCryptManager() {
    }

    /**
     * The lock is the PaLicenseManager class object, not this class. Only the Context from the
     * first call is kept, and later arguments are ignored.
     */
    public static PaBlendCryptManager getInstance(Context context) {
        if (blendCryptManager == null) {
            synchronized (PaLicenseManager.class) {
                if (blendCryptManager == null) {
                    blendCryptManager = new PaBlendCryptManager(context);
                }
            }
        }
        return blendCryptManager;
    }

    private PaBlendCryptManager(Context context) {
        mContext = context;
    }

    /**
     * 解密
     *
     * @param key  公钥加密后的key
     * @param data AES加密后的数据
     * @throws Exception
     */
    public String bledDecrypt(String key, String data) throws Exception {
        // The RSA-decrypted text is used directly as the AES key string. It must therefore encode
        // to a valid AES key length, as the 16-character keys from bledEncrypt do.
        String keyStr = RSAUtil.decryptWithBase64(key, RSA.loadPrivateKey(this.privateKey));
        return AESUtil.decryptAES(data, keyStr);
    }


    /**
     * RSA加密的AES密钥|AES加密的data|AES加密的apiKey|AES加密的timestamp
     *
     * @param data
     * @param apiKey
     * @param timestamp
     * @throws Exception
     */
    public String bledEncrypt(String data, String apiKey, String timestamp) throws Exception {
        RSAPublicKey publicKey = RSA.loadPublicKey(this.publicKey);
        // Taking 16 characters gives a 16-byte AES-128 key when they are single-byte characters.
        // This throws if the generated string is shorter than 16.
        String keyStr = AES.generateKeyString().substring(0, 16);
        String keyRsa = RSAUtil.encryptWithBase64(keyStr, publicKey);
        String dataStr = AESUtil.encryptAES(data, keyStr);
        String apiKeyStr = AESUtil.encryptAES(apiKey, keyStr);
        String timestampStr = AESUtil.encryptAES(timestamp, keyStr);
        // The AES parts are Base64 text, which never contains '|', so the receiver can split these
        // four fields on that separator.
        StringBuffer sb = new StringBuffer();
        sb.append(keyRsa).append("|").
                append(dataStr).append("|").
                append(apiKeyStr).append("|").
                append(timestampStr);
        return sb.toString();
    }
}
