/*
 * Puts a password, the current time and a random eight-digit nonce into an EncryptPassword object,
 * turns it into JSON and RSA-encrypts it with the key from ServerConfig. The result gets
 * ServerConfig's prefix, and any failure returns null.
 */
package app.security;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.function.encrypt.bean.EncryptPassword;

import app.net.api.ServerConfig;
import app.util.JsonUtils;

import java.util.Random;

public class PasswordEncoder {

    /**
     * Returns null when the configured key can't be parsed; otherwise returns the Base64
     * ciphertext, which is an empty string if UTF-8 encoding fails.
     */
    public static String encryptWithConfigKey(String plainText) {
        String publicKey = ServerConfig.getRsaPublicKey();
        RsaCipher rsa = RsaCipher.parsePublicKey(publicKey);
        if (rsa == null) {
            return null;
        }
        return rsa.encrypt(plainText);
    }

    public static String encryptPassword(String password) {
        EncryptPassword content = new EncryptPassword();
        content.setText(password);
        content.setTimestamp(System.currentTimeMillis());
        Random rd = new Random();
        // nextInt(90000000) yields 0..89999999, so the nonce always has eight digits, from
        // 10000000 to 99999999.
        content.setNonce(String.valueOf(10000000 + rd.nextInt(90000000)));

        String cryptText = encryptWithConfigKey(JsonUtils.objectToJson(content));
        // Catches both failure forms: null from an unparsable key and "" from RsaCipher.encrypt.
        if (TextUtils.isEmpty(cryptText)) {
            return null;
        }
        return ServerConfig.getEncryptPrefix() + cryptText;
    }

}
