/*
 * Builds each OkHttp request from a ResponseData, runs it asynchronously and posts every outcome
 * to the main thread through mainHandler. The Call is wrapped in the returned RequestTask, so a
 * cancel suppresses the result but not onFinish. get and post differ only in where params go,
 * query string or JSON body, and both end in send. Downloads take a separate two-step path:
 * prepare stores a callback, and createController uses it, streaming the body into a file and
 * posting progress for each buffer.
 */
package app.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

/**
 * Sends the app's HTTP requests on OkHttp and reports each one to its {@link ResponseCallback}
 * on the main thread: onStart, then onHeaders (2xx) or onFailure, then onFinish. It keeps no
 * response cache, so useCache changes nothing (ApiRequests always passes false).
 */
public class HttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final RequestConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all downloads: prepare sets it and createController reads it, but nothing clears
     * it, so a later download without its own prepare reuses the last callback.
     */
    private ResponseCallback downloadCallback;

    public HttpManager() {
        this(new RequestConfig());
    }

    public HttpManager(RequestConfig config) {
        this.config = config;
    }

    /** GET url with the query fields of params. */
    public RequestTask get(String url, ResponseData params, boolean useCache, ResponseCallback callback) {
        // The query string starts with "?", so url must carry no query of its own or the result
        // has two.
        Request.Builder builder = new Request.Builder().url(url + params.getQueryString()).get();
        return send(builder, params, useCache, callback);
    }

    /** POST to url (which carries any query string) with params' body as JSON, or an empty body. */
    public RequestTask post(String url, ResponseData params, boolean useCache, final ResponseCallback callback) {
        // Encoded once, outside the RequestBody, so contentLength and writeTo agree even if OkHttp
        // writes the body more than once.
        final byte[] content = params.getBody() == null ? new byte[0]
                : params.getBody().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return JSON;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content);
                // Progress is reported once, after the whole body is written, as total of total;
                // there are no partial updates.
                final long total = content.length;
                post(new Runnable() {
                    public void run() {
                        callback.onUploadProgress(total, total);
                    }
                });
            }
        };
        return send(new Request.Builder().url(url).post(body), params, useCache, callback);
    }

    private RequestTask send(Request.Builder builder, final ResponseData params, boolean useCache,
                             final ResponseCallback callback) {
        // Headers with null values are skipped, since OkHttp's builder rejects a null header
        // value.
        for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // onStart runs synchronously on the calling thread before the call is queued; unlike the
        // other events, it is not posted.
        callback.onStart();
        final Call call = config.client.okHttpClient.newCall(builder.build());
        final RequestTask task = new RequestTask(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverFailure(task, callback, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    // Written on OkHttp's worker thread before the result is posted, so callbacks
                    // reading params see the code.
                    params.statusCode = response.code();
                    final byte[] bytes = body.bytes();
                    if (response.isSuccessful()) {
                        // onChunk runs here on the worker thread and is not skipped by cancel,
                        // unlike the posted events.
                        callback.onChunk(bytes);
                        deliverSuccess(task, callback, headers(response), bytes);
                    } else {
                        // An error status sends the body text as the error. A transport failure
                        // sends -1 and the exception message, which String.valueOf turns into
                        // "null" when the message is missing.
                        deliverFailure(task, callback, response.code(),
                                new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
                    }
                } catch (IOException e) {
                    deliverFailure(task, callback, -1, String.valueOf(e.getMessage()));
                }
            }
        });
        return task;
    }

    /** Keeps the callback for the download that createController starts next. */
    public void prepare(String storePath, String url, ResponseCallback callback) {
        // Only the callback is kept; storePath and url are ignored here and must be given to
        // createController again.
        this.downloadCallback = callback;
    }

    /**
     * Downloads url into the file storePath with the callback given to prepare: onProgress while
     * it is written, then onHeaders with the response headers and an empty body.
     */
    public DownloadController createController(final String storePath, String url) {
        final ResponseCallback callback =
                downloadCallback != null ? downloadCallback : new ResponseCallback();
        callback.onStart();
        Call call = config.client.okHttpClient.newCall(new Request.Builder().url(url).build());
        final DownloadController controller = new DownloadController(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverFailure(controller, callback, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        deliverFailure(controller, callback, response.code(), body.string());
                        return;
                    }
                    // Set before the file is opened, so started is true even if writing then
                    // fails.
                    controller.started = true;
                    final long total = body.contentLength();
                    File file = new File(storePath);
                    if (file.getParentFile() != null) {
                        // Missing parent directories are created. The mkdirs result is not
                        // checked, so a failure surfaces as the FileOutputStream's IOException.
                        file.getParentFile().mkdirs();
                    }
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            // A final copy is made for each chunk because the posted Runnable runs
                            // later and must report the count at this point, not the running
                            // total.
                            final long done = current;
                            // One main-thread post per read of up to 8192 bytes: a 1 MB file
                            // queues at least 128 progress events.
                            post(new Runnable() {
                                public void run() {
                                    callback.onProgress(total, done);
                                }
                            });
                        }
                    }
                    // Success carries the headers and an empty body, since the content is in the
                    // file.
                    deliverSuccess(controller, callback, headers(response), new byte[0]);
                } catch (IOException e) {
                    deliverFailure(controller, callback, -1, String.valueOf(e.getMessage()));
                }
            }
        });
        return controller;
    }

    private static Map<String, String> headers(Response response) {
        Map<String, String> map = new HashMap<>();
        for (String name : response.headers().names()) {
            map.put(name, response.header(name));
        }
        return map;
    }

    private void deliverSuccess(final RequestTask task, final ResponseCallback callback,
                                final Map<String, String> headers, final byte[] body) {
        post(new Runnable() {
            public void run() {
                // A cancel that comes after the response still suppresses the event, because the
                // check runs on the main thread at delivery; onFinish is sent either way.
                if (!task.isCanceled()) {
                    callback.onHeaders(headers, body);
                }
                callback.onFinish();
            }
        });
    }

    private void deliverFailure(final RequestTask task, final ResponseCallback callback,
                                final int statusCode, final String error) {
        post(new Runnable() {
            public void run() {
                if (!task.isCanceled()) {
                    callback.onFailure(statusCode, error);
                }
                callback.onFinish();
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
