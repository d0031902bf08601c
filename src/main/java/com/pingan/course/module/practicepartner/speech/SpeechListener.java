/*
 * Adapts recognizer events to a SpeechCallback held in a public field that may be null, and
 * forwards an event only when that field is set. Results arrive as JSON strings and are flattened
 * into plain text for showResult. Errors are always logged, then mapped by code to a
 * permission-denied report, a silent stop, or a toast plus stop.
 */
package com.pingan.course.module.practicepartner.speech;

import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.pingan.base.util.SpeechModule;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.base.PinganBaseApplication;

/**
 * 语音识别监听器
 */

public final class SpeechListener implements RecognizerListener {

    /**
     * tag
     */
    private String tag = SpeechListener.class.getSimpleName();
    /**
     * gson
     */
    private Gson gson = new Gson();
    /**
     * Set by SpeechManager.setCallback and cleared by its reset; while it is null, events are not
     * forwarded, although errors are still logged and toasted.
     */
    public SpeechCallback callback;

    @Override
    public final void onBeginOfSpeech() {
        if (callback != null) {
            callback.onBegin();
        }
    }

    @Override
    public final void onEndOfSpeech() {
        // End of speech reports onStop and then onRecordEnd.
        if (callback != null) {
            callback.onStop();
            callback.onRecordEnd();
        }
    }

    @Override
    public final void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

    }

    @Override
    public final void onResult(RecognizerResult recognizerResult, boolean b) {
        if (recognizerResult != null) {

            // The result string is parsed into SpeechModule, and the w of every cw in every ws is
            // joined without separators. For example, ws [{cw:[{w:"你"}]},{cw:[{w:"好"}]}] yields
            // "你好". The boolean flag is not read, so each onResult call produces its own
            // showResult.
            StringBuilder sb = new StringBuilder();
            CoreLogger.info(tag, String.format("recognizer result :%s", recognizerResult.getResultString()));
            SpeechModule module = gson.fromJson(recognizerResult.getResultString(), SpeechModule.class);
            for (SpeechModule.WsBean ws : module.getWs()) {
                for (SpeechModule.WsBean.CwBean word : ws.getCw()) {
                    sb.append(word.getW());
                }
            }
            if (null != callback) {
                callback.showResult(sb.toString());
            }
        } else {
            // A null result is reported as onStop.
            CoreLogger.warn(tag, "recognizer result : null");
            if (null != callback) {
                callback.onStop();
            }
        }
    }

    @Override
    public final void onError(SpeechError speechError) {
        CoreLogger.error(tag, String.format("start listener failed : code = %s | message = %s", speechError.getErrorCode(), speechError.getErrorDescription()));
        //没有权限
        if (speechError.getErrorCode() == 20006) {
            // Code 20006 shows the permission message from application resources and reports
            // onPermissionDenied instead of onStop.
            ToastUtils.show(PinganBaseApplication.getApplication(), PinganBaseApplication.getApplication().getString(R.string.dialogue_practice_audio_permission), Toast.LENGTH_SHORT);
            if (null != callback) {
                callback.onPermissionDenied();
            }
            return;
        }
        // For 10118, only onStop is sent here, with no toast.
        if (speechError.getErrorCode() == 10118) {
            //10118在语音monitor函数中会Toast
            if (null != callback) {
                callback.onStop();
            }
            return;
        }
        // Any other code toasts the error description and then sends onStop.
        ToastUtils.show(PinganBaseApplication.getApplication(), speechError.getErrorDescription(), Toast.LENGTH_SHORT);
        if (null != callback) {
            callback.onStop();
        }
    }

    @Override
    public final void onVolumeChanged(int volume, byte[] bytes) {
        if (null != callback) {
            // The volume is forwarded unchanged; the byte array is not used.
            callback.showVolume(volume);
        }
    }
}
