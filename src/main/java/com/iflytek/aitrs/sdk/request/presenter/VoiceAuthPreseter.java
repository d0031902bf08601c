/*
 * Handles voice authentication: getVoiceAuthTxt fetches training text through VoiceAuthApi, and
 * registerVoiceAuth uploads one recorded file as a multipart form through its own OkHttp client.
 * attachView creates both the api and okHttpClient, so it must run before either method. If it has
 * not, the null field throws inside the try and the view receives the failure callback. Upload
 * results arrive on an OkHttp worker thread, not on the Android main thread.
 */
package com.iflytek.aitrs.sdk.request.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.aitrs.corelib.base.BasePresenter;
import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.corelib.httpapi.ResponseTransformer;
import com.iflytek.aitrs.corelib.utils.Md5Util;
import com.iflytek.aitrs.sdk.request.api.VoiceAuthApi;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.VoiceAuthTextBean;
import com.iflytek.aitrs.sdk.request.interfaces.VoiceAuthView;
import com.iflytek.aitrs.sdk.utils.AESUtils;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VoiceAuthPreseter extends BasePresenter<VoiceAuthView> {
    public static final String TAG = "VoiceAuthPreseter";

    private VoiceAuthApi api;

    /**
     * Generic binary type for the uploaded file part; no audio format is declared to the server.
     */
    private MediaType FileType = MediaType.parse("application/octet-stream");

    /**
     * Seconds, applied separately to connect, read and write. The write limit covers each write
     * operation, not the whole upload.
     */
    private static final int TIME_OUT = 30;
    private OkHttpClient okHttpClient;

    @Override
    public void attachView(VoiceAuthView view) {
        // The view is set first; the API and HTTP client are then built once per attach and reused
        // by every later call.
        super.attachView(view);
        api = ApiFactory.getFactory().create("USER_IP", VoiceAuthApi.class);
        //创建OKHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.followRedirects(true);
        okHttpClient = builder.build();
    }

    /**
     * Subscribes with a full Observer, whose onSubscribe and onComplete do nothing, so only onNext
     * and onError report to the view.
     */
    public void getVoiceAuthTxt() {
        try {
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appId = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");
            String timeSpan = String.valueOf(System.currentTimeMillis());
            String signature = "";
            try {
                // Same two-round MD5 signature as the other presenters, ending here with
                // "voice/getTrainText", which is also passed as the path argument.
                signature = Md5Util.encode(Md5Util.encode(appId + timeSpan + "1" + secret).toUpperCase() + "voice/getTrainText").toUpperCase();
            } catch (Exception e) {

            }
            api.getVoiceAuthTxt(appId, timeSpan, signature, 1, userId, "voice/getTrainText", token).
                    compose(new ResponseTransformer<BaseData<Object>>(bindUntilEvent(ActivityEvent.DESTROY)))
                    .subscribe(new Observer<BaseData<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseData<Object> t) {
                            // Code 0 is decoded by the is_secret_data rule: 1 means decrypt an
                            // encrypted string, anything else means re-serialize the parsed value
                            // to JSON.
                            if (t.code == 0) {
                                String data = "";
                                if (SharePrefsUtils.getValue("is_secret_data", 2)==1){
                                    data = AESUtils.aesDecrypt((String) t.value,"YOUR_AES_KEY_16B");
                                }else {
                                    data = new Gson().toJson(t.value);
                                }
                                VoiceAuthTextBean voiceAuthTextBean = new Gson().fromJson(data, VoiceAuthTextBean.class);
                                if (view != null)
                                    view.getVoiceAuthTxtSuccess(voiceAuthTextBean);
                            } else {
                                if (view != null)
                                    view.getVoiceAuthTxtFailed(t.message);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "--onError e=" + e.getMessage());
                            if (view != null)
                                view.getVoiceAuthTxtFailed(null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // Reached when api is still null because attachView has not run, or when setup throws.
            // The view gets a null message, the same as onError.
            if (view != null)
                view.getVoiceAuthTxtFailed(null);
        }
    }

    /**
     * sessionId and voiceIndex travel as plain form fields next to the file. voiceIndex is sent as
     * decimal text, so 2 becomes "2".
     */
    public void registerVoiceAuth(String sessionId, int voiceIndex, String filePath) {
        try {
            // The base address comes from the same "USER_IP" preference key given to ApiFactory.
            // "voice/uploadVoice" is appended directly, so the stored base must end with a slash.
            String baseUrl = SharePrefsUtils.getValue("USER_IP", "https://server.example/api/");
            // The full filePath, directories included, becomes the file name of the "file" form
            // part below.
            File file = new File(filePath);
            //生成RequestBody
            MultipartBody.Builder builder = new MultipartBody.Builder();
            //设置类型
            builder.setType(MultipartBody.FORM);
            //追加参数 key 和 value 分别代表 服务器得到的key和参数
            builder.addFormDataPart("file", filePath, RequestBody.create(FileType, file));
            //传递值
            builder.addFormDataPart("sessionId", sessionId);
            builder.addFormDataPart("voiceIndex", String.valueOf(voiceIndex));

            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appId = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");
            String timeSpan = String.valueOf(System.currentTimeMillis());
            String signature = "";
            try {
                // The hashed path must match both the "method" header and the URL suffix below,
                // which repeat "voice/uploadVoice".
                signature = Md5Util.encode(Md5Util.encode(appId + timeSpan + "1" + secret).toUpperCase() + "voice/uploadVoice").toUpperCase();
            } catch (Exception e) {

            }
            Log.v(TAG, "signature = " + signature);
            // 生成request
            Request request = new Request.Builder()
                    .addHeader("channel", "1")
                    .addHeader("userId", userId)
                    .addHeader("timestamp", timeSpan)
                    .addHeader("method", "voice/uploadVoice")
                    .addHeader("appId", appId)
                    .addHeader("signature", signature)
                    .addHeader("channel", String.valueOf(1))
                    .addHeader("token", token)
                    .addHeader("Content-Type", "multipart/form-data; boundary=xxxxxxx")
                    .url(baseUrl + "voice/uploadVoice")
                    .post(builder.build())
                    .build();
            // enqueue returns at once. Either onFailure or onResponse then runs on an OkHttp
            // thread, so any UI work in the view callbacks has to be moved to the main thread by
            // the view.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    /** 提交失败后的操作 */
                    Log.v(TAG, "----uploadFile onFailure = " + e.getMessage());
                    // Network-level failure is reported as code -1 with an empty message.
                    if (view != null)
                        view.voiceAuthRegisterFailed(-1, "");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    /** 提交成功后的操作 */
                    String responseBody = response.body().string();
                    // The body has already been read in full into responseBody, and it can be read
                    // only once.
                    Log.v(TAG, "----uploadFile onResponse = " + responseBody);
                    // Checked after reading the body, so the response is consumed even when no
                    // view remains.
                    if(view==null)
                        return;
                    // An empty body is treated as a local failure (-1, null) rather than passed to
                    // Gson.
                    if (responseBody.isEmpty()) {
                        view.voiceAuthRegisterFailed(-1, null);
                    } else {
                        try {
                            // Parsed as raw BaseData, and only code and message are inspected. A
                            // whitespace-only body makes fromJson return null, so reading code
                            // throws and the catch below reports -1.
                            BaseData baseData = new Gson().fromJson(responseBody, BaseData.class);
                            if (baseData.code == 0) {
                                view.voiceAuthRegisterSuccess(baseData);
                            } else {
                                // The server's own non-zero code passes through, so the view can
                                // tell server rejections from the local -1.
                                view.voiceAuthRegisterFailed(baseData.code, baseData.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            /** 防止空值或json格式错误 */
                            view.voiceAuthRegisterFailed(-1, null);
                        }


                    }
                }
            });
        } catch (Exception e) {
            // Covers setup errors such as a null okHttpClient or an unusable URL. These report -1
            // with the fixed message, or nothing if no view is attached.
            if(view==null)
                return;
            view.voiceAuthRegisterFailed(-1, "声纹注册失败");
        }


    }
}
