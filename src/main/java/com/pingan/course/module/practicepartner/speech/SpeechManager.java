/*
 * A process-wide singleton wraps a cloud SpeechRecognizer that saves each recognized utterance to
 * a wav file. The constructor builds a per-user base directory, creates the recognizer and a
 * SpeechListener, and applies default parameters through configureRecognizer. Callers set a
 * callback, which is stored on the listener, and may set a sub-directory and VadParams before
 * calling startRecording. startRecording builds a timestamped .wav path, sets it as the audio path
 * with the optional accent, and starts listening. subDir, recordParams and accentEnabled persist
 * across recordings until reset or until new params are applied.
 */
package com.pingan.course.module.practicepartner.speech;

import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.pingan.base.ZNApplication;
import com.pingan.base.util.FileUtils;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.session.SessionManager;

import java.io.File;
import java.util.Map;

/**
 * 语音识别管理类
 */

public final class SpeechManager {

    /**
     * tag
     */
    public String tag = SpeechManager.class.getSimpleName();

    /**
     * 底层存储
     */
    private String    baseDir;
    /**
     * 录音参数
     */
    private VadParams recordParams;
    /**
     * 方言开关
     */
    private boolean accentEnabled;


    /**
     * 识别监听器
     */
    private SpeechListener     listener;

    /**
     * 录制时文件要保存的路径
     * @param subDir dir
     */
    public final void setSubDir(String subDir) {
        // The separator is prepended so that buildFilePath can append subDir directly.
        // setSubDir("") still stores a lone separator, which is not empty, whereas reset stores ""
        // so that no sub-directory is added.
        this.subDir = File.separator + subDir;
    }

    private String subDir;
    /**
     * 录制工具
     */
    private SpeechRecognizer   recognizer;

    /**
     * 设置回调
     * @param callback callback
     */
    public final void setCallback(SpeechCallback callback) {
        // The callback lives on the listener; the constructor always creates the listener, so on
        // the instance from getInstance this assignment always takes effect.
        if (listener != null) {
            listener.callback = callback;
        }
    }

    /**
     * 录制音频文件根路径ZNRecord_PP
     */
    private static final String RECORD_BASE_PATH_PP = "ZNRecord_PP";

    /**
     * 设置录制参数并应用到识别器
     * @param recordParams 录制时候的参数
     */
    public final void applyRecordParams(VadParams recordParams) {
        // Returns early if the params or the recognizer are null, keeping the previous
        // recordParams and accent flag.
        if (recordParams == null) {
            return;
        }
        if (recognizer == null) {
            return;
        }
        // Defaults are reapplied first, so every entry in params overrides them; running
        // configureRecognizer after the loop would wipe these values.
        configureRecognizer();
        this.recordParams = recordParams;
        for (Map.Entry<String, String> entry : this.recordParams.params.entrySet()) {
            recognizer.setParameter(entry.getKey(), entry.getValue());
        }
        // accentEnabled takes the value of useVad; setAudioPath reads it on each recording.
        this.accentEnabled = recordParams.useVad;
    }

    /**
     * 配置识别器
     */
    private void configureRecognizer() {
        if (recognizer == null) {
            return;
        }
        //清空参数
        recognizer.setParameter("params", null);
        //设置引擎
        recognizer.setParameter("engine_type", "cloud");
        //设置返回结果格式
        recognizer.setParameter("result_type", "json");

        // These fixed defaults are applied on every configure; applyRecordParams can override any
        // of them because it sets its entries afterwards.
        recognizer.setParameter("audio_format", "wav");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("vad_bos", "10000");
        recognizer.setParameter("vad_eos", "60000");

        recognizer.setParameter("asr_ptt", "1");
        recognizer.setParameter("asr_dwa", "1");
        recognizer.setParameter("ivw_channel_num", "1");

        //设置方言
        recognizer.setParameter("accent", "mandarin");
    }

    /**
     * 复位部分参数
     * 重置语音识别路径
     * 关闭地域模式
     */
    public final void reset() {
        // reset clears subDir, stops any running session, drops the accent flag, restores the
        // defaults (accent back to mandarin) and detaches the callback, in that order.
        // recordParams stays stored, but its entries are no longer applied until applyRecordParams
        // runs again.
        subDir = "";
        this.stopListening();
        accentEnabled = false;
        configureRecognizer();
        listener.callback = null;
    }

    /**
     * 停止语音识别
     */
    public final void stopListening() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    /**
     * 开始录制
     */
    public final String startRecording(String filePath) {
        // Missing params only log an error in debug builds; recording still starts with the
        // defaults.
        if (recordParams == null && ZNApplication.isDebug()) {
            CoreLogger.error(tag, "please set RecordParams !");
        }
        // Example: with subDir "/lesson" and filePath "q1", the directory is baseDir +
        // "/lesson/q1/". ensureDir is called on it, and the file becomes that directory plus the
        // current millis plus ".wav".
        String recordFilePath = buildFilePath(filePath);
        FileUtils.ensureDir(recordFilePath);
        // Without a recognizer, the directory path is returned with no file name and nothing is
        // recorded.
        if (recognizer != null) {
            recordFilePath = recordFilePath + System.currentTimeMillis() + ".wav";
            // The audio path is set before startListening so that this session writes to the new
            // file.
            setAudioPath(recordFilePath);
            recognizer.startListening(listener);
        }
        CoreLogger.error(tag, recordFilePath);

        return recordFilePath;
    }

    private String buildFilePath(String filePath) {
        // With an empty filePath the result is baseDir, plus subDir if set, plus a separator;
        // otherwise filePath is wrapped in separators. Either way it ends with a separator, so
        // startRecording can append the file name.
        StringBuilder builder = new StringBuilder(baseDir);
        if (!TextUtils.isEmpty(subDir)){
            builder.append(subDir);
        }

        if (TextUtils.isEmpty(filePath)) {
            return builder.append(File.separator).toString();
        }
        return builder.append(File.separator).append(filePath).append(File.separator).toString();
    }

    /**
     * 设置音频输出路径
     *
     * @param path 路径
     */
    private void setAudioPath(String path) {
        if (recognizer != null) {
            recognizer.setParameter("asr_audio_path", path);
            //设置方言
            if (accentEnabled){
                // The DialectManager accent replaces the mandarin default until
                // configureRecognizer runs again; with accentEnabled false, the accent last set
                // remains.
                recognizer.setParameter("accent", DialectManager.InstanceHolder.getInstance().getCurrent().key);
            }
        }
    }

    /**
     * Java initializes the holder class, and with it the single manager, on the first getInstance
     * call.
     */
    public static final class SingletonHolder {
        private static SpeechManager instance = new SpeechManager();

        public static SpeechManager getInstance() {
            return instance;
        }

    }

    /**
     * Runs once per process. The base directory is the SD card directory if present, else the
     * internal directory, then RECORD_BASE_PATH_PP, a package-named folder and the session user's
     * umId. getUser() must be non-null at first access, and that user's folder is kept for the
     * life of the instance.
     */
    private SpeechManager() {
        baseDir = FileUtils.hasSdCard()
                ? FileUtils.getSdCardDir()
                : FileUtils.getInternalDir();
        baseDir += RECORD_BASE_PATH_PP + File.separator + "com.pingan.zhiniao" + File.separator + SessionManager.getInstance().getUser().umId;

        if (com.blankj.utilcode.util.FileUtils.isFileExists(baseDir)) {
            FileUtils.createDirs(baseDir);
        }
        //开发密钥
        SpeechUtility.createUtility(PinganBaseApplication.getApplication(), "appid=YOUR_APP_ID,server_url=http://speech.example/msp.do");
        //1.创建SpeechRecognizer对象，第二个参数：本地识别时传 InitListener
        recognizer = SpeechRecognizer.createRecognizer(PinganBaseApplication.getApplication(), new InitListener() {
            // The init result code is only logged, not checked.
            @Override
            public void onInit(int i) {
                CoreLogger.error(tag, "code:" + i);
            }
        });
        //2.丰富识别参数
        listener = new SpeechListener();
        // Defaults are applied once the listener exists, so recording works right after
        // construction; startRecording still logs an error in debug builds until applyRecordParams
        // succeeds.
        configureRecognizer();
    }

}
