/*
 * Copies the key version and the key from the KeyUtil singleton into static fields when this class
 * is first used. KeyUtil's static getters are called only when the singleton's field still equals
 * the empty string.
 */
package com.pingan.jar.utils;

import com.pingan.jar.utils.encrypt.KeyUtil;

/**
 * Description:密钥相关数据获取以及初始化
 */
public final class EncryptionConfig {

    public static String keyVersion;
    public static String key;

    static {
        KeyUtil keyUtil = KeyUtil.getInstance();
        if (keyUtil.keyVersion == "") {
            keyUtil.keyVersion = KeyUtil.getKeyVesion();
        }
        keyVersion = keyUtil.keyVersion;
        KeyUtil keyHolder = KeyUtil.getInstance();
        if (keyHolder.key == "") {
            keyHolder.key = KeyUtil.getKey();
        }
        key = keyHolder.key;
    }
}
