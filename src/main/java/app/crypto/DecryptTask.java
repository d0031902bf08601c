/*
 * Decrypts a file on an AsyncTask worker thread: it reads the source through a CipherInputStream
 * keyed from the given string and writes the plain bytes to the target path. Progress, success and
 * failure leave the worker through publishProgress, tagged by a leading Long. onProgressUpdate
 * turns them into listener calls on the main thread. The listener hears onStart, then onProgress
 * updates, then onSuccess or onFailure, and finally onComplete with the success flag.
 */
package app.crypto;

import android.os.AsyncTask;

import app.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * 解密异步线程
 */
public class DecryptTask extends AsyncTask<Void, Object, File> {
    
    /**
     * 监听器
     */
    public DecryptListener listener;
    /**
     * 原文件
     */
    public File source;
    /**
     * 目标文件
     */
    public String target;
    /**
     * 密钥
     */
    public String key;
    /**
     * 执行是否成功
     */
    public boolean success = true;
    
    /**
     * Only stores its arguments; no file is opened until doInBackground runs.
     */
    public DecryptTask(File src, String target, String key, DecryptListener listener) {
        source = src;
        this.target = target;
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
        File newFile = null;
        try {
            total = source.length();
            FileInputStream in = new FileInputStream(source);
            newFile = new File(target);
            FileOutputStream out = new FileOutputStream(newFile);
            
            // The key string's bytes in the default charset become the AES key; AES accepts only
            // 16, 24 or 32 bytes, so any other length makes init throw and the task take the
            // failure path.
            SecretKeySpec aesKey = new SecretKeySpec(key.getBytes(), "AES");
            
            Cipher aesCipher = Cipher.getInstance("AES");
            aesCipher.init(Cipher.DECRYPT_MODE, aesKey);
            
            CipherInputStream cipherIn = new CipherInputStream(in, aesCipher);
            // The buffer is one cipher block, 16 bytes for AES. Since i starts at 0, the first
            // read and then every 100th read publish, about every 1600 bytes when reads fill the
            // buffer.
            byte[] buffer = new byte[aesCipher.getBlockSize()];
            int length;
            totalWrite = 0;
            percent = 0;
            int i = 0;
            
            while ((length = cipherIn.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                totalWrite += length;
                // Decrypted bytes are counted against the encrypted file's length, so the final
                // percent can stay below 100 once padding is stripped.
                percent = 100 * totalWrite / total;
                if (i++ % 100 == 0) {
                    publishProgress(totalWrite, percent);
                }
            }
            out.flush();
            out.close();
            cipherIn.close();
            
            // Sends the final totals, which the sampled updates in the loop may have skipped, and
            // then the -2 marker for success.
            publishProgress(totalWrite, percent);
            publishProgress(-2L);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            // The -1 marker carries the exception. newFile is still null here if opening the
            // source threw. The File is still returned to onComplete, together with success=false.
            publishProgress(-1L, e);
            FileUtil.deleteFileQuietly(newFile);
        }
        
        return newFile;
    }
    
    @Override
    public void onPostExecute(File file) {
        listener.onComplete(success, file);
    }
    
    @Override
    public void onProgressUpdate(Object... values) {
        // Byte counts are never negative, so the -1 and -2 markers cannot clash with progress
        // values; the Long is unboxed against the long literal, so == compares values.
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
    
    public interface DecryptListener {
        
        /**
         * 即将开始执行异步线程的回调
         */
        void onStart();
        
        /**
         * 异步线程解密进程的回调
         *
         * @param progress
         *            已写入的字节数
         * @param percent
         *            解密进度百分比
         */
        void onProgress(long progress, long percent);
        
        /**
         * 解密成功回调
         */
        void onSuccess();
        
        /**
         * 异步线程执行完毕后的回调
         *
         * @param success
         *            是否成功
         * @param file
         *            已经解密后的文件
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
