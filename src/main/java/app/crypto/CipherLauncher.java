/*
 * Starts file encryption or decryption in the background. Both methods build the matching task
 * with the same fixed key string, so a file encrypted here decrypts here. Each task is started
 * with execute() and returned already running.
 */
package app.crypto;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 文件加密、解密工具
 */
public class CipherLauncher {
    
    /**
     * 文件加密
     *
     * @param src
     *            原文件
     * @param targetPath
     *            目标文件路径
     * @param listener
     *            加密监听器
     * @return 已启动的异步任务
     */
    public static AsyncTask encrypt(File src, String targetPath, EncryptTask.EncryptListener listener) {
        // The task calls the listener in onPreExecute without a null check, so it must not be
        // null; the file at targetPath is created or overwritten.
        return new EncryptTask(src, targetPath, "AES_KEY_16_BYTES", listener).execute();
    }
    
    /**
     * 文件解密
     *
     * @param src
     *            原文件
     * @param targetPath
     *            目标文件路径
     * @param listener
     *            解密监听器
     * @return 已启动的异步任务
     */
    public static AsyncTask decrypt(File src, String targetPath, @NonNull DecryptTask.DecryptListener listener) {
        return new DecryptTask(src, targetPath, "AES_KEY_16_BYTES", listener).execute();
    }
    
}
