/*
 * Encrypts a file on an AsyncTask worker thread: it reads plain bytes in 512-byte chunks and
 * writes them through a CipherOutputStream to the target path. It shares DecryptTask's protocol:
 * publishProgress carries either (bytes, percent) or a leading -1 or -2 marker. onProgressUpdate
 * maps these to listener calls on the main thread, and onComplete comes last.
 */
package app.crypto;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密异步线程
 */
public class EncryptTask extends AsyncTask<Void, Object, File> {
    
    /**
     * 监听器
     */
    public EncryptListener listener;
    /**
     * 原文件
     */
    public File source;
    /**
     * 目标文件
     */
    public String targetPath;
    /**
     * 加密密钥
     */
    public String key;
    /**
     * 执行是否成功
     */
    public boolean success = true;
    
    public EncryptTask(File src, String targetPath, String key, EncryptListener listener) {
        source = src;
        this.targetPath = targetPath;
        this.key = key;
        this.listener = listener;
    }
    
    @Override
    public void onPreExecute() {
        listener.onStart();
    }
    
    @Override
    public File doInBackground(Void... job) {
        long total;
        long totalWrite;
        long percent;
        String storagePath = targetPath;
        File newFile = null;
        try {
            total = source.length();
            FileInputStream in = new FileInputStream(source);
            newFile = new File(storagePath);
            FileOutputStream out = new FileOutputStream(newFile);
            
            // The string's default-charset bytes must be 16, 24 or 32 long or init throws and the
            // task fails. Decryption must use the same key string and the same "AES"
            // transformation to reverse this output.
            SecretKeySpec aesKey = new SecretKeySpec(key.getBytes(), "AES");
            
            Cipher aesCipher = Cipher.getInstance("AES");
            aesCipher.init(Cipher.ENCRYPT_MODE, aesKey);
            
            CipherOutputStream cipherOut = new CipherOutputStream(out, aesCipher);
            byte[] buffer = new byte[512];
            int length;
            totalWrite = 0;
            
            while ((length = in.read(buffer)) != -1) {
                cipherOut.write(buffer, 0, length);
                totalWrite += length;
                // Progress counts plain bytes read, so it ends at exactly 100: a 1024-byte file
                // gives (512, 50) and then (1024, 100). An empty file never enters the loop, so
                // this division never runs with a zero total.
                percent = 100 * totalWrite / total;
                publishProgress(totalWrite, percent);
            }
            cipherOut.flush();
            // Closing the cipher stream writes the final padded block and closes the underlying
            // FileOutputStream, so the last block depends on this call.
            cipherOut.close();
            in.close();
            
            publishProgress(-2L);
        } catch (Exception e) {
            success = false;
            // On failure onComplete receives a null file along with success=false.
            newFile = null;
            publishProgress(-1L, e);
        }
        return newFile;
    }
    
    @Override
    public void onPostExecute(File file) {
        listener.onComplete(success, file);
    }
    
    @Override
    public void onProgressUpdate(Object... values) {
        // Same marker scheme as DecryptTask: -1 carries the exception, -2 means success, and any
        // other value is a (bytes, percent) pair.
        Long progressKey = (Long) values[0];
        if (progressKey == -1L) {
            listener.onFailure((Exception) values[1]);
        } else if (progressKey == -2L) {
            listener.onSuccess();
        } else {
            Long totalWrite = (Long) values[0];
            Long percent = (Long) values[1];
            listener.onProgress(totalWrite, percent);
        }
    }
    
    public interface EncryptListener {
        
        /**
         * 即将开始执行异步线程的回调
         */
        void onStart();
        
        /**
         * 异步线程加密进程的回调
         *
         * @param progress
         *            已读取的字节数
         * @param percent
         *            加密进度百分比
         */
        void onProgress(long progress, long percent);
        
        /**
         * 加密成功回调
         */
        void onSuccess();
        
        /**
         * 异步线程执行完毕后的回调
         *
         * @param success
         *            是否成功
         * @param file
         *            已经加密后的文件
         */
        void onComplete(boolean success, File file);
        
        /**
         * 异步线程因发生异常而执行失败的回调
         *
         * @param e
         *            异常
         */
        void onFailure(Exception e);
    }
    
}
