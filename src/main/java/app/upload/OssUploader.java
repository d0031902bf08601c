/*
 * Uploads one local file to object storage in two phases. start sends the file's name, size, MD5,
 * type and objId, with the current org and user ids, to the URL a subclass returns from
 * getUploadUrl. uploadWithToken then parses the reply as an STS token naming the endpoint, bucket,
 * key and result URL, builds an OSS client from it and puts the file asynchronously. Progress,
 * success and storage failures are posted to the main thread through handler, while earlier
 * failures reach the listener on whatever thread raised them. request and task hold the in-flight
 * operations so cancel can stop either phase.
 */
package app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.upload.bean.OSSAcsToken;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.net.api.NullToEmptyParams;
import app.net.http.RequestTask;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.util.JsonUtils;

import java.io.File;
import java.io.IOException;

/**
 * OSS 上传辅助类
 */
public abstract class OssUploader {

    public Context context;
    public File file;
    public String type;
    public UploadListener listener;
    /**
     * Sent as objId with the token request; set it through setObjId before start, otherwise 0 is
     * sent.
     */
    public long objId;
    /**
     * Bound to the main looper so the OSS progress, success and failure callbacks reach the
     * listener on the main thread, whichever thread the SDK calls them on.
     */
    public Handler handler;

    /**
     * The pending token request, held only so cancel can abort it; each start call replaces it.
     */
    public RequestTask request;
    public OSSAsyncTask task;

    public OssUploader(Context context, File file, String type) {
        this.context = context;
        this.file = file;
        this.type = type;
        handler = new Handler(Looper.getMainLooper());
    }

    public abstract String getUploadUrl();

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void upload(UploadListener listener) {
        start(listener);
    }

    public void start(final UploadListener listener) {
        // 1、获取令牌
        this.listener = listener;
        // A missing file fails at once with error code 0 and a local string, on the caller's
        // thread, and no request is sent.
        if (!file.exists()) {
            if (this.listener != null) {
                this.listener.onFailure(0, context.getString(R.string.uploader_impl_001));
            }
            return;
        }
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("fileName", file.getName());
        params.putLong("fileSize", file.length());
        params.putLong("objId", objId);
        // If the MD5 cannot be computed, the stack trace is printed and base64Md5 is left out of
        // the request, while the upload still goes ahead.
        try {
            params.put("base64Md5", BinaryUtil.calculateBase64Md5(file.getPath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        params.put("type", type);
        // Callbacks read the listener field, not the parameter, so a later start on the same
        // instance redirects callbacks from an earlier run to the new listener.
        request = ApiRequests.executeRequest(getUploadUrl(), params, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorContext) {
                // Token request errors pass the server's errorCode and errorContext through
                // unchanged.
                if (OssUploader.this.listener != null) {
                    OssUploader.this.listener.onFailure(errorCode, errorContext);
                }
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorContext) {
                // 2、解析返回的令牌并进行上传
                uploadWithToken(response);
            }
        });
    }

    /**
     * Can also be called directly with a token JSON. Any exception while parsing or building the
     * request, for example a null parse result failing at the first getter, lands in the catch and
     * is reported as code 0 with a local message.
     */
    public final void uploadWithToken(String response) {
        try {
            OSSAcsToken perm = JsonUtils.parseJson(response, OSSAcsToken.class);
            String accessKeyId = perm.getAccessKeyId();
            String accessKeySecret = perm.getAccessKeySecret();
            String securityToken = perm.getSecurityToken();

            // 使用 StsToken (AccessKeyId、AccessKeySecret 和 SecurityToken) 创建凭证
            OSSStsTokenCredentialProvider credetialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret,
                    securityToken);

            // 客户端配置
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(30 * 1000); // 连接超时时间 30s
            conf.setSocketTimeout(30 * 1000); // Socket 超时时间 30s
            conf.setMaxConcurrentRequest(5); // 同时最大并发请求数量 5 个
            conf.setMaxErrorRetry(0); // 失败后不重试
            // The client gets the application context, so it does not keep a reference to the
            // caller's context.
            OSS oss = new OSSClient(context.getApplicationContext(), perm.getEndPoint(), credetialProvider, conf);

            // 文件在 OSS 中的 bucket 和 key 由令牌给出
            PutObjectRequest put = new PutObjectRequest(perm.getBucket(), perm.getKey(), file.getPath());

            // 获取文件的 ContentType
            String fmt = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
            // For a path ending in .MP4 the extension is lowercased to mp4 before lookup, giving
            // video/mp4; if no extension is found or no MIME type is known, no metadata is set on
            // the request.
            if (!TextUtils.isEmpty(fmt)) {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fmt.toLowerCase());
                if (!TextUtils.isEmpty(mimeType)) {
                    ObjectMetadata contentType = new ObjectMetadata();
                    contentType.setContentType(mimeType);
                    put.setMetadata(contentType);
                }
            }

            // 优先使用 CDN 地址
            String url = perm.getCdnUrl();
            // The URL reported on success comes from the token, not from the put result: the CDN
            // address when non-empty, otherwise getUrl().
            if (TextUtils.isEmpty(url)) {
                url = perm.getUrl();
            }

            final String finalUrl = url;
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                    // 在主线程中回调进度
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onProgress(currentSize, totalSize);
                            }
                        }
                    });
                }
            });

            // 异步上传操作
            task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(finalUrl);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, final ClientException clientExcepion,
                                      final ServiceException serviceException) {
                    // A failure on a canceled task is not reported. When both exceptions are null
                    // the listener gets no call, and in either reported case the code is 0 and
                    // only the message is passed.
                    if (!task.isCanceled()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    if (clientExcepion != null) {
                                        listener.onFailure(0, clientExcepion.getMessage());
                                    } else if (serviceException != null) {
                                        listener.onFailure(0, serviceException.getMessage());
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(0, context.getString(R.string.uploader_impl_002));
            }
        }
    }

    /**
     * Stops whichever phase has started: the token request if one was sent and the OSS put once it
     * exists; the fields stay set, so a second call only repeats those cancel calls.
     */
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
        if (task != null) {
            task.cancel();
        }
    }

}
