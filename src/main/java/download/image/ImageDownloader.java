/*
 * Compresses a list of local image paths with Luban and reports the output paths and a failure
 * count through CompressCallback. download starts one Luban job for the whole list, and each
 * success or error from its listener goes to handleResult. handleResult pairs that result with
 * urls.get(index), so the code relies on one listener call per entry, in list order. A failed
 * entry that starts with "http" is kept as its original string instead of being counted.
 * onComplete fires once index reaches the list size.
 */
package download.image;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.FileUtil;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片压缩类
 */

public class ImageDownloader {
    /**
     * 请求的url
     */
    public List<String> urls;

    /**
     * 失败的数量
     */
    public int failCount;

    /**
     * 当前处理的图片索引
     */
    public int index;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 回调
     */
    public CompressCallback callback;

    /**
     * 返回的图片地址
     */
    public List<String> results;

    /**
     * 构造函数
     *
     * @param urls
     * @param callback
     */
    public ImageDownloader(Context context, List<String> urls, CompressCallback callback) {
        this.context = context;
        this.urls = urls;
        this.callback = callback;
        failCount = 0;
        index = 0;
        results = new ArrayList<>();
    }

    /**
     * Wraps the single path in a new one-element list, so the rest of the class treats it like the
     * list form.
     */
    public ImageDownloader(Context context, String url, CompressCallback callback) {
        this.context = context;
        this.urls = new ArrayList<>();
        urls.add(url);
        this.callback = callback;
        failCount = 0;
        index = 0;
        results = new ArrayList<>();
    }


    /**
     * Takes one result for the entry at index, where null means failure. Example with three
     * entries where only the second fails and starts with "http": results ends as [out1, second
     * original, out3] and failCount stays 0. If that failed entry were a local path, it would be
     * left out and failCount would be 1.
     */
    public final void handleResult(String result) {
        if (result == null) {
            // 压缩失败时，网络地址原样返回，否则计为失败
            String orginalUrl = this.urls.get(index);
            if (null != orginalUrl && orginalUrl.startsWith("http"))
                results.add(orginalUrl);
            else
                failCount++;
        } else
            results.add(result);
        // Index advances on success and failure alike, so onComplete is reached only on the call
        // for the last entry.
        index++;
        if (index >= urls.size())
            callback.onComplete(results, failCount);
    }

    /**
     * 开始压缩
     */
    public void start() {
        download();
    }

    public void download() {
        Luban.Builder builder = Luban.with(this.context);
        // Sets Luban's size threshold, in kilobytes, below which a file is not compressed.
        builder.ignoreBy(200);
        builder.load(urls);
        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // A null or missing output file is treated as a failure, the same as onError.
                if (file == null || file.exists() == false) {
                    handleResult(null);
                } else {
                    handleResult(file.getPath());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                handleResult(null);
            }
        });
        builder.setTargetDir(FileUtil.createPictureCompressDir(this.context));
        // Results arrive only through the listener above, not from this call.
        builder.launch();
    }

    /**
     * 回调
     */
    public static interface CompressCallback {
        /**
         * 处理完成
         *
         * @param files       图片组
         * @param failedCount 失败的次数
         */
        public void onComplete(List<String> files, int failedCount);
    }

    /** The same callback under its other name. */
    public interface Callback extends CompressCallback {
    }
}
