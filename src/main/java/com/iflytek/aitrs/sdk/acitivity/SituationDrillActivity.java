/*
 * Hosts the web page named by the "url" intent extra in a WebView and serves as that page's native
 * bridge. The page sends commands as the text of JavaScript prompt() calls. onJsPrompt matches
 * these strings and routes them to live recording, voice-file recording, image picking, IP lookup,
 * logout or exit. Results go back by loading javascript: URLs that call page functions such as
 * androidAudioBufferCB, getVoiceFromApp and selectedImageCallBack. Voice recording writes PCM into
 * temp.pcm through a stream shared under lock, and the stop call sends the whole file. Home
 * presses, screenshots and pauses all make the page run cutScreen('hide').
 */
package com.iflytek.aitrs.sdk.acitivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.aitrs.corelib.base.BaseActivity;
import com.iflytek.aitrs.corelib.base.BasePresenter;
import com.iflytek.aitrs.corelib.common.AppManager;
import com.iflytek.aitrs.corelib.utils.ToastMgr;
import com.iflytek.aitrs.sdk.R;
import com.iflytek.aitrs.sdk.audio.AudioRecorder;
import com.iflytek.aitrs.sdk.audio.IRecordCallback;
import com.iflytek.aitrs.sdk.manager.SdkManager;
import com.iflytek.aitrs.sdk.utils.FileUtils;
import com.iflytek.aitrs.sdk.utils.ScreenshotContentObserver;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;
import com.iflytek.aitrs.sdk.utils.Utils;
import com.iflytek.aitrs.sdk.view.HomeListener;
import com.iflytek.aitrs.sdk.view.ProgressWebView;
import com.iflytek.aitrs.sdk.view.SelectDialog;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@SuppressLint("NewApi")
public class SituationDrillActivity extends BaseActivity {
    private static final String TAG = "SituationDrillActivity";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult: 4 for
     * the gallery picker, 2 for the camera.
     */
    public static final int RESULT_CODE_PHOTO = 4;
    public static final int RESULT_CODE_CAMERA = 2;
    /**
     * Set to true by shouldOverrideUrlLoading and reset to false in onPageStarted.
     */
    private boolean mIsRedirect;
    /**
     * Holds the callback that the WebView hands to onShowFileChooser.
     */
    public ValueCallback<Uri[]> mFilePathCallback;
    private String title = "场景演练";
    private String htmlUrl;
    /**
     * Stream to temp.pcm, open from createFile until closeFile and null otherwise; the recorder
     * callback writes to it from outside the UI thread, so every access holds lock.
     */
    private FileOutputStream fileOutputStream = null;
    /**
     * Monitor guarding fileOutputStream across createFile, closeFile and
     * IRecordCallbackImpl.onAudioInputData, so the stream is never closed or replaced in the
     * middle of a write.
     */
    private Object lock = new Object();
    public Uri mPhotoUri;
    /**
     * Becomes true once startRecord passes its permission check and is never reset in this class,
     * so after live recording has begun, main-frame load errors no longer show the error view.
     */
    private boolean isDissconnect=false;
    /**
     * Single recorder shared by both recording modes; the stop methods null it, so the next start
     * builds a fresh one.
     */
    public AudioRecorder audioRecorder;
    /**
     * Built on first use by openFileChooserImpl and reused for later picks.
     */
    public SelectDialog dialog;
    public ScreenshotContentObserver screenshotContentObserver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_situation_drill;
    }

    public ImageView back_iv;
    public TextView error_tv;
    public ProgressWebView mWebView;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void init(Bundle savedInstanceState) {
        Intent it = getIntent();
        clearCacheFile();
        htmlUrl = it.getStringExtra("url");

        Log.v("htqi","htmlUrl = "+htmlUrl);

        error_tv = findViewById(R.id.error_tv);
        back_iv = findViewById(R.id.back_iv);
        mWebView = findViewById(R.id.webview);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("htqi","back_iv onClick");
                finish();
            }
        });

        // Screenshots detected by the observer go to listener, which makes the page hide its
        // content.
        screenshotContentObserver = new ScreenshotContentObserver(this);
        screenshotContentObserver.setListener(listener);
        Utils.openKeepScreenLongLight(this);//设置屏幕常亮
        WebSettings wSet = mWebView.getSettings();
        wSet.setPluginState(WebSettings.PluginState.ON);
        // JavaScript must be on for the page to run and to reach AndroidJs and prompt-based
        // commands.
        wSet.setJavaScriptEnabled(true);
        wSet.setAllowContentAccess(true);
        wSet.setAllowFileAccess(true);
        wSet.setBuiltInZoomControls(true);
        wSet.setDisplayZoomControls(false);
        wSet.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wSet.setSafeBrowsingEnabled(true);  //是否开启安全模式
        }
        wSet.setDomStorageEnabled(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page still load some insecure subresources instead
            // of having them all blocked.
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page audio and video start without a tap.
            wSet.setMediaPlaybackRequiresUserGesture(false);
        }
        mWebView.setBackgroundColor(Color.TRANSPARENT);

        // Exposes JsInterface to the page as window.AndroidJs; only methods marked
        // @JavascriptInterface are callable from script.
        mWebView.addJavascriptInterface(new JsInterface(this), "AndroidJs");

        mWebView.setWebChromeClient(mWebView.new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                Log.d(TAG, "----onJsAlert==== " + message);
                result.confirm();
                return false;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, final JsResult result) {
                Log.d(TAG, "----onJsConfirm==== " + message);
                return false;

            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.d(TAG, "----onJsPrompt==== " + message);
                if ("StartRecord".equals(message)) {
                    startRecord();
                    result.confirm();
                }
                else if ("EndRecord".equals(message)) {
                    stopRecord();
                    result.confirm();
                }
                else if ("endExam".equals(message)) {
                    // Result code 1 tells the calling activity that the exam ended, and it is set
                    // before finish() so it is delivered.
                    setResult(1);
                    finish();
                    result.confirm();
                }
                else if ("choiceImage".equals(message)) {
                    openFileChooserImpl();
                    result.confirm();
                }
                else if ("startRecordVoice".equals(message)) {
                    startRecordVoice();
                    result.confirm();
                }
                else if ("stopRecordVoice".equals(message)) {
                    stopRecordVoice();
                    result.confirm();
                }
                else if ("needVoiceAuth".equals(message)) {
                    needVoiceAuth();
                    result.confirm();
                }
                else if ("reLogin".equals(message)) {
                    reLogin();
                    result.confirm();
                }

                else if ("getIp".equals(message)) {
                    getIp();
                    result.confirm();
                }

                else if ("errCode=4004".equals(message)||"errCode=4001".equals(message)||"errCode=4002".equals(message)) {
                    stopRecord();
                    String err_msg=null;
                    if ("errCode=4004".equals(message)) {
                        err_msg="当前人数较多，请稍后再试！";
                    }else if ("errCode=4002".equals(message)) {
                        err_msg="当前服务器繁忙，请稍后再试！！";
                    }else if ("errCode=4001".equals(message)) {
                        err_msg="当前服务器繁忙，请稍后再试！";
                    }
                    ToastMgr.show(err_msg);
                    result.confirm();
                }
                else {
                    result.cancel();
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
        // Home and recent-apps presses make the page hide its content; runOnUiThread is used
        // because WebView calls must run on the UI thread.
        HomeListener.getInstance().setHomeKeylistener(new HomeListener.HomeKeyListener.HomePressListener() {
            @Override
            public void onHomePress() {
                Log.v("htqi","onHomePress");
                SituationDrillActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SituationDrillActivity.this.mWebView.loadUrl("javascript:cutScreen('hide')");
                    }
                });
            }

            @Override
            public void onHomeRecentAppsPress() {
                Log.v("htqi","onHomeRecentAppsPress");
                SituationDrillActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SituationDrillActivity.this.mWebView.loadUrl("javascript:cutScreen('hide')");
                    }
                });
            }

        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mIsRedirect) {
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, "----onPageStarted--URL=" + url);
                super.onPageStarted(view, url, favicon);
                mIsRedirect = false;
                super.onPageStarted(view, url, favicon);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.d(TAG, "----onReceivedError error=" + error.getDescription().toString());
                if (!isDissconnect && request.isForMainFrame()) {
                    back_iv.setVisibility(View.VISIBLE);
                    error_tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                Log.d(TAG, "----onReceivedSslError");
                // Cancelling stops any load whose certificate check failed, so such pages never
                // display.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e(TAG, "----shouldOverrideUrlLoading-" + view.getUrl());
                mIsRedirect = true;
                return true;
            }
        });

        try {
            final Runnable runnable1 = new Runnable() {
                @SuppressLint("JavascriptInterface")
                @Override
                public void run() {
                    mWebView.loadUrl(htmlUrl);
                }
            };
            // Posting queues the first load on the view's message queue, so it runs after init has
            // finished setting up the clients and the bridge.
            mWebView.post(runnable1);
        } catch (Exception e) {
        }

    }

    /**
     * Acts only while Utils.isRunBackground reports the app in the foreground: it closes every
     * activity AppManager tracks, opens VoiceAuthActivity and finishes this one; in the background
     * the command is ignored.
     */
    public void needVoiceAuth() {
        boolean runBackground = Utils.isRunBackground(this);
        if (!runBackground) {
            AppManager.getAppManager().finishAllActivity();
            startActivity(new Intent(SituationDrillActivity.this, VoiceAuthActivity.class));
            finish();
        }
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package,
     * and returns false when the ActivityManager or any part of the task info is missing.
     */
    public boolean isRunningForeground() {
        boolean isRunningForeground = false;
        @SuppressLint("WrongConstant") ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            if (am.getRunningTasks(1) != null && am.getRunningTasks(1).size() > 0 && am.getRunningTasks(1).get(0) != null && am.getRunningTasks(1).get(0).topActivity != null) {
                if (TextUtils.equals((am.getRunningTasks(1).get(0).topActivity.getPackageName()), getPackageName())) {
                    isRunningForeground = true;
                }
            }
        }
        return isRunningForeground;
    }

    public void getIp() {
        // Reads USER_IP from preferences, falling back to a built-in default, and sends it to the
        // page's getIpCallBack as a single-quoted string argument.
        final String ip = SharePrefsUtils.getValue("USER_IP", "https://server.example/service/");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:getIpCallBack('" + ip + "')");
            }
        });
    }

    public void reLogin() {
        boolean isVoice = SharePrefsUtils.getValue("isVoice",false);
        // Logs the user out through SdkManager; this activity stays open.
        SdkManager.getInstance().logout();//注销
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or camera leaves resultCode not OK, so the page gets no callback at
        // all.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RESULT_CODE_PHOTO: {
                Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
                if (null == result) {
                    return;
                }
                Log.v("SituationDrillActivity", "result = " + result);
                // Turns the content URI into a file path, because getImageByte hands Luban a path.
                String realPathFromURI = FileUtils.getPath(this, result);
                getImageByte(realPathFromURI);
            }
            break;
            case RESULT_CODE_CAMERA: {
                if (null == mPhotoUri) {
                    return;
                }
                String realPathFromURI = FileUtils.getPath(this, mPhotoUri);
                getImageByte(realPathFromURI);
                // Cleared so a later camera result cannot reuse an old photo.
                mPhotoUri = null;
            }
            break;
            default:
                break;
        }
    }

    /**
     * Reads the whole file into a buffer sized by available() and returns it as Base64 text; files
     * over 10 * 1024 * 1024 = 10,485,760 bytes, and any exception, give "".
     */
    public String getFileToBase64(File file) {
        String base64 = "";
        Log.v(TAG, "file = " + file.getPath());
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            Log.v("htqi", "File size = " + inputStream.available());
            if (inputStream.available() > 10 * 1024 * 1024) {
                inputStream.close();
                return "";
            }
            // The buffer is sized once and filled in 1000-byte chunks; a 2,500-byte file is read
            // as 1000, 1000 and 500.
            ByteBuffer buffer = ByteBuffer.allocate(inputStream.available());
            byte[] temp = new byte[1000];
            int k = 0;
            while ((k = inputStream.read(temp)) > 0) {
                buffer.put(temp, 0, k);
            }
            inputStream.close();
            return Base64.encodeToString(buffer.array(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
        return base64;
    }

    public void getImageByte(String path) {
        Log.v("htqi", "getImageByte path = " + path);
        // Luban compresses the picked image into the cache directory, skipping files below the
        // ignoreBy threshold of 100 (kilobytes). onSuccess gets the output file, and onError does
        // nothing, so a failed compression sends nothing to the page.
        Luban.with(this).load(path).ignoreBy(100)
                .setTargetDir(getCacheFileDirectory())// 设置压缩后文件存储位置存储。
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.v(TAG, "file = " + file.getPath());
                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(file);
                            long lengthLong = inputStream.available();
                            Log.v("htqi", "File size = " + lengthLong);
                            // 0.1 * 100 * 1024 * 1024 evaluates to 10,485,760.0, so larger
                            // compressed files return without any callback to the page.
                            if (inputStream.available() > 0.1 * 100 * 1024 * 1024) {
                                inputStream.close();
                                return;
                            }
                            ByteBuffer buffer = ByteBuffer.allocate(inputStream.available());
                            byte[] temp = new byte[1000];
                            int k = 0;
                            while ((k = inputStream.read(temp)) > 0) {
                                buffer.put(temp, 0, k);
                            }
                            inputStream.close();
                            final String imageData = Base64.encodeToString(buffer.array(), Base64.DEFAULT);
                            SituationDrillActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.v("htqi", "imageData = " + imageData.length());
                                    // Base64 text has no quote characters, so it fits inside the
                                    // single-quoted argument of selectedImageCallBack.
                                    mWebView.loadUrl("javascript:selectedImageCallBack('" + imageData + "')");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();

    }

    @Override
    public void onBackPressed() {
        // The back key is handed to the page's androidBack() instead of closing the activity; the
        // page closes it by calling AndroidJs.ok().
        mWebView.loadUrl("javascript:androidBack()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        // Stops a live recording that may still be running, so its callback no longer targets the
        // destroyed WebView.
        stopRecord();
        if (screenshotContentObserver!=null){
            screenshotContentObserver.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("htqi", "onPause");
        if (mWebView != null) {
            // Hides page content before pausing; pauseTimers affects all WebViews in the process
            // and is undone by resumeTimers in onResume.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:cutScreen('hide')");
                    mWebView.pauseTimers();
                    mWebView.onPause();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.v("htqi", "onWindowFocusChanged hasFocus =" + hasFocus);
    }

    /**
     * Needs both READ_EXTERNAL_STORAGE and CAMERA; if either is missing, it requests the full
     * permission set and returns without a dialog, so the page must send choiceImage again after
     * the grant.
     */
    public void openFileChooserImpl() {
        int result = checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
        Log.v("htqi","READ_EXTERNAL_STORAGE result = "+result);
        if (result != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
            return;
        }else {
            result = checkCallingOrSelfPermission("android.permission.CAMERA");
            Log.v("htqi","CAMERA result = "+result);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestPermission();
                return;
            }
        }
        if (dialog == null) {
            dialog = new SelectDialog(this, new SelectDialog.SelectCallback() {
                @Override
                public void onClickPhoto() {
                    startPhoto();
                }

                @Override
                public void onClickCamera() {
                    startCamera();
                }

                @Override
                public void onClickCancel() {
                }
            });

        }
        dialog.showDialog();
    }

    public void startPhoto() {
        // ACTION_GET_CONTENT with an image type lets any gallery or file app return one image URI,
        // which arrives in onActivityResult under RESULT_CODE_PHOTO.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), RESULT_CODE_PHOTO);
    }

    /**
     * Uses the fixed file test.jpg at the external storage root, deleted and recreated on each
     * call, as the camera's output target; if createNewFile throws, mPhotoUri keeps whatever value
     * it had before.
     */
    public void startCamera() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/test.jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            mPhotoUri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        startActivityForResult(imageCaptureIntent, RESULT_CODE_CAMERA);
    }

    /**
     * Methods here are called by page script on a WebView background thread, so UI work is posted
     * with runOnUiThread.
     */
    public class JsInterface {
        private Context mContext;

        @SuppressLint("JavascriptInterface")
        public JsInterface(Context c) {
            mContext = c;
        }

        @SuppressLint("JavascriptInterface")
        @android.webkit.JavascriptInterface
        public void openFileChooser() {
            Log.v("SituationDrillActivity", "openFileChooser");
            SituationDrillActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openFileChooserImpl();
                }
            });
        }

        @JavascriptInterface
        public void start(String flag) {
        }

        @JavascriptInterface
        public void ok() {
            Log.d(TAG, "----调用ok()");
            SituationDrillActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Calls the superclass's back handling directly, because this class's
                    // onBackPressed would only call androidBack() again instead of closing.
                    SituationDrillActivity.super.onBackPressed();
                }
            });
        }
    }

    /**
     * Needs RECORD_AUDIO and READ_EXTERNAL_STORAGE; when either is missing, it requests
     * permissions and calls the page's noVoiceAuth() without recording.
     */
    public void startRecordVoice() {
        int result = checkCallingOrSelfPermission("android.permission.RECORD_AUDIO");
        if (result != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:noVoiceAuth()");
                }
            });
            return;
        } else {
            result = checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestPermission();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:noVoiceAuth()");
                    }
                });
                return;
            }
        }
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder();
        }
        // The file must be opened before recording starts, so IRecordCallbackImpl has a stream for
        // the first buffer; opening it again truncates the previous recording.
        createFile(getCacheFileDirectory(), "temp.pcm");
        audioRecorder.startRecord(IRecordCallbackImpl);
    }

    /**
     * Live mode checks only RECORD_AUDIO and streams every buffer to the page through
     * audioListener; an existing recorder is reused rather than replaced.
     */
    public void startRecord() {
        int result = checkCallingOrSelfPermission("android.permission.RECORD_AUDIO");
        if (result != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:noVoiceAuth()");
                }
            });
            return;
        }
        isDissconnect=true;//设置断网标志
        Log.d(TAG, "----startRecord");
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder();
        }
        audioRecorder.startRecord(audioListener);
    }

    /**
     * Does nothing when no recorder exists, so it can be called from error handling and onDestroy
     * without checks.
     */
    public void stopRecord() {
        Log.d(TAG, "----stopRecord");
        if (audioRecorder == null) {
            return;
        }
        audioRecorder.stopRecord();
        audioRecorder = null;
    }

    /**
     * The order matters: stop the recorder, then closeFile to flush temp.pcm, then read the file.
     * It has the same 10,485,760-byte limit as the image path and sends the Base64 result to
     * getVoiceFromApp.
     */
    public void stopRecordVoice() {
        if (audioRecorder == null) {
            return;
        }
        audioRecorder.stopRecord();
        audioRecorder = null;
        closeFile();
        File file = new File(getCacheFileDirectory() + File.separator + "temp.pcm");
        Log.v(TAG, "file = " + file.getPath());
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            long lengthLong = inputStream.available();
            Log.v("htqi", "File size = " + lengthLong);
            if (inputStream.available() > 0.1 * 100 * 1024 * 1024) {
                inputStream.close();
                return;
            }
            ByteBuffer buffer = ByteBuffer.allocate(inputStream.available());
            byte[] temp = new byte[1000];
            int k = 0;
            while ((k = inputStream.read(temp)) > 0) {
                buffer.put(temp, 0, k);
            }
            inputStream.close();
            final String audioData = Base64.encodeToString(buffer.array(), Base64.DEFAULT);
            SituationDrillActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.v("htqi", "audioData = " + audioData.length());
                    mWebView.loadUrl("javascript:getVoiceFromApp('" + audioData + "')");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    public void closeFile() {
        synchronized (lock) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // The finally block also sets the stream to null when flush or close throws,
                    // so later callback writes skip it.
                    fileOutputStream = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    fileOutputStream = null;
                }
            }
        }
    }

    /**
     * Creates at most one missing directory level and opens a stream that truncates any existing
     * file; on failure the stream stays null and recorded buffers are dropped.
     */
    public void createFile(String filePath, String fileName) {
        synchronized (lock) {
            if (fileName != null) {
                try {
                    File destDir = new File(filePath);
                    if (!destDir.exists()) {
                        destDir.mkdir();
                    }
                    File file = new File(filePath + File.separator + fileName);
                    file.createNewFile();
                    fileOutputStream = new FileOutputStream(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    fileOutputStream = null;
                }
            }
        }
    }

    private void requestPermission() {
        SoulPermission.getInstance().checkSinglePermission("android.permission.RECORD_AUDIO");
        // Requests storage, audio and camera together whichever permission the caller lacked; both
        // listener branches only log, so callers do not retry on their own.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                Log.d(TAG, "----onAllPermissionOk");
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                Log.d(TAG, "----onPermissionDenied");
            }
        });
    }

    /**
     * Callback for live recording: each non-empty buffer is Base64-encoded on its own and passed
     * in a separate androidAudioBufferCB call.
     */
    public IRecordCallback audioListener = new IRecordCallback() {
        @Override
        public void onStartRecording() {
        }

        @Override
        public void onStopRecording() {
        }

        @Override
        public void onError(int errorCode) {
        }

        @Override
        public void onAudioInputData(byte[] buffer) {
            Log.v("htqi", "data length = " + buffer.length);
            if (buffer != null && buffer.length > 0) {
                final String voiceData = Base64.encodeToString(buffer, Base64.DEFAULT);
                SituationDrillActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:androidAudioBufferCB('" + voiceData + "')");
                    }
                });
            }
        }

        @Override
        public void onLog(String msg) {
        }

    };

    public IRecordCallback IRecordCallbackImpl = new IRecordCallback() {
        @Override
        public void onStartRecording() {
        }

        @Override
        public void onStopRecording() {
        }

        @Override
        public void onError(int errorCode) {
            // 错误回调

        }

        @Override
        public void onAudioInputData(byte[] buffer) {
            // Writing under lock means closeFile cannot close the stream mid-write; buffers that
            // arrive after closeFile find null and are dropped.
            synchronized (lock) {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.write(buffer, 0, buffer.length);
                    }
                } catch (Exception e) {
                    Log.d("SituationDrillActivity", "-----onAudioInputData Exception=" + e.getMessage());
                }
            }
        }

        @Override
        public void onLog(String msg) {
            // 对应的log回调
        }
    };

    /**
     * A detected screenshot makes the page run cutScreen('hide'), the same reaction as a home
     * press or pause.
     */
    public ScreenshotContentObserver.Listener listener = new ScreenshotContentObserver.Listener() {
        @Override
        public void onDetectScreenshot(Uri contentUri, String path, int orientation) {
            Log.v("htqi", "onDetectScreenshot");
            SituationDrillActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:cutScreen('hide')");
                }
            });
        }
    };
}
