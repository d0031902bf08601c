/*
 * A single eagerly created instance holds two public mutable strings. The static getters read that
 * same instance, so a value set through getInstance() is what they return.
 */
package com.pingan.jar.utils.encrypt;

/**
 * Holds the encryption key and its version. No key ships with the app, so both stay empty
 * until one is set.
 */
public final class KeyUtil {
    private static final KeyUtil INSTANCE = new KeyUtil();

    public String key = "";
    public String keyVersion = "";

    private KeyUtil() {
    }

    public static KeyUtil getInstance() {
        return INSTANCE;
    }

    public static String getKey() {
        return INSTANCE.key;
    }

    public static String getKeyVesion() {
        return INSTANCE.keyVersion;
    }
}
