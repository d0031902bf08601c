/*
 * Stand-in for xUtils 2's HTTP client (no registry serves xUtils): a small working replacement on
 * the served OkHttp. download() fetches the URL into the target file on OkHttp's threads and
 * reports start, progress, success (the file), failure or cancellation on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final long PROGRESS_STEP_MS = 300;
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpHandler<File> download(String url, final String target, final RequestCallBack<File> callback) {
        Call call = CLIENT.newCall(new Request.Builder().url(url).build());
        final HttpHandler<File> handler = new HttpHandler<>(call);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, callback, new HttpException(0, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        fail(handler, callback, new HttpException(response.code(), response.message(), null));
                        return;
                    }
                    File file = save(body, new File(target), handler, callback);
                    done(callback, new ResponseInfo<>(file, response.code()));
                } catch (IOException e) {
                    fail(handler, callback, new HttpException(response.code(), e.getMessage(), e));
                }
            }
        });
        return handler;
    }

    private File save(ResponseBody body, File file, HttpHandler<File> handler, final RequestCallBack<File> callback)
            throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        final long total = body.contentLength();
        long current = 0;
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (handler.isCancelled()) {
                    throw new IOException("Canceled");
                }
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                // Progress is paced at 300 ms here, whereas xUtils paces onLoading by the
                // callback's rate, 1000 ms unless setRate changes it.
                if (now - lastReport >= PROGRESS_STEP_MS) {
                    lastReport = now;
                    progress(callback, total, current);
                }
            }
        }
        progress(callback, total, current);
        return file;
    }

    private void progress(final RequestCallBack<File> callback, final long total, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(total, current, false);
            }
        });
    }

    private void done(final RequestCallBack<File> callback, final ResponseInfo<File> info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(info);
            }
        });
    }

    private void fail(final HttpHandler<File> handler, final RequestCallBack<File> callback, final HttpException error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (handler.isCancelled()) {
                    callback.onCancelled();
                } else {
                    callback.onFailure(error, error.getMessage());
                }
            }
        });
    }
}
