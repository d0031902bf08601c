/*
 * Bottom dialog that records audio into one file with a capped length, and lets the user pause,
 * resume, redo, close or finish. onCreate builds the views and a wake lock, and prepares a
 * recorder through startRecording without capturing. The start and continue buttons request
 * RECORD_AUDIO, and on grant startRecorder begins capture and a 200 ms timer. The timer advances
 * elapsedMillis and the volume bar until the cap calls stopRecording, which pauses. Close and
 * finish cancel the dialog, whose cancel listener runs releaseResources, and then report to
 * RecordListener. Re-recording goes through releaseResources and startRecording, and the hosting
 * activity passes permission results in through onRequestPermissionsResult.
 */
package app.main.core.modules.base.course.record;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_puyi.R;

import app.ui.dialog.BaseDialog;
import app.ui.dialog.ConfirmDialog;
import app.util.PermissionHelper;
import app.event.UpdateEvent;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.FileUtil;
import app.util.TimeUtils;

import com.github.lassana.recorder.ApiHelper;
import com.github.lassana.recorder.AudioRecorder;
import com.github.lassana.recorder.AudioRecorderBuilder;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * ClassName: RecordDialog
 * <p>
 * 录音弹窗
 */

public class RecordDialog extends BaseDialog<RecordDialog> implements View.OnClickListener {

    /**
     * Destination file. It is deleted before each new recorder is built, and again when a close
     * with a recording is confirmed.
     */
    public String filePath;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms. It is also the wake-lock timeout and the ceiling
     * elapsedMillis is clamped to.
     */
    public long maxDuration = 30 * 60 * 1000; // 最大录音时长 30分钟

    /**
     * Null until startRecording gets a non-empty path. It is rebuilt on every re-record.
     */
    public AudioRecorder recorder;
    /**
     * Created afresh on each start or continue click. onRequestPermissionsResult forwards to the
     * latest one.
     */
    public PermissionHelper permissionHelper;

    public TextView tvRecordTips;
    public TextView tvRecordTime;
    public ImageView ivRecord;
    public View viewVolume;
    public LinearLayout layoutRecord;
    public LinearLayout layoutContinue;
    public RelativeLayout layoutRecording;

    /**
     * Built once in onCreate. Acquired when capture starts and released on pause and in
     * releaseResources.
     */
    public PowerManager.WakeLock wakeLock;

    public RecordListener listener;

    /**
     * Becomes true only once the recorder reports it started, and decides whether closing asks
     * before deleting the file.
     */
    public boolean hasRecorded = false; // 是否有录音

    /**
     * Null when no timer runs. disposeTimer and releaseResources dispose it and null it.
     */
    public Disposable timerDisposable;
    /**
     * Grows by a nominal 200 ms per timer tick while recording, not by measured clock time. It is
     * clamped to maxDuration and passed to onFinish as the duration.
     */
    public long elapsedMillis = 0; // 录音时间：毫秒


    /**
     * Only stores its arguments. The recorder and views are set up in onCreate, which a Dialog
     * runs on its first show.
     */
    public RecordDialog(Context context, String filePath, RecordListener listener) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.context = context;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the dialog to full width, drops the decor padding and pins it to the bottom of
        // the screen.
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(params);
        }
        setContentView(R.layout.record_dialog);

        // Registration here is undone in releaseResources; resetUi calls releaseResources and then
        // registers again before startRecording.
        EventBus.getDefault().register(this);

        findView(R.id.mIvClose).setOnClickListener(this);
        layoutRecord = findView(R.id.mLayoutRecord);
        findView(R.id.mIvStartRecord).setOnClickListener(this);
        layoutRecording = findView(R.id.mLayoutRecording);
        viewVolume = findView(R.id.mViewVolume);
        findView(R.id.mIvPauseRecord).setOnClickListener(this);
        layoutContinue = findView(R.id.mLayoutContinueRecord);
        tvRecordTime = findView(R.id.mTvRecordTime);
        ivRecord = findView(R.id.mIvContinueRecord);
        ivRecord.setOnClickListener(this);
        findView(R.id.mTvReRecord).setOnClickListener(this);
        findView(R.id.mTvFinish).setOnClickListener(this);
        tvRecordTips = findView(R.id.mTvContinueRecordTips);

        // Shows the starting time against the cap. Values set through setMaxDuration after the
        // first show are not reflected here.
        tvRecordTime.setText(String.format("%s / %s", TimeUtils.formatMillisClock(elapsedMillis), TimeUtils.formatMillisClock(maxDuration)));

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and CPU on during capture, and ACQUIRE_CAUSES_WAKEUP
        // turns the screen on when the lock is acquired.
        int flag = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        wakeLock = powerManager.newWakeLock(flag, "AUDIO");
        // Not reference-counted, so one release undoes any number of acquire calls made on resume.
        wakeLock.setReferenceCounted(false);

        // Only prepares the recorder. Capture waits for a start click and a granted permission.
        startRecording();

        // Any cancel, from back press, close or finish, goes through releaseResources. This stops
        // capture, frees the lock and timer, and unregisters from EventBus.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                releaseResources();
            }
        });
    }

    /**
     * Builder-style setter that ignores zero and negative values. Call it before show so the first
     * time text uses the new cap.
     */
    public RecordDialog setMaxDuration(long _maxDuration) {
        if (_maxDuration > 0) {
            maxDuration = _maxDuration;
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose: // 关闭
                onCloseClick();
                break;
            case R.id.mIvStartRecord: // 开始录音
            case R.id.mIvContinueRecord: // 继续录音
                if (AppUtils.isFastClick()) { // 防止快速点击
                    return;
                }
                // Once elapsedMillis reaches the cap, start and continue do nothing, so a capped
                // recording can only be finished or redone.
                if (elapsedMillis < maxDuration) {
                    // Capture starts in the permission helper's onGranted callback, not here.
                    requestPermission();
                }
                break;
            case R.id.mIvPauseRecord: // 暂停录音
                if (AppUtils.isFastClick()) { // 防止快速点击
                    return;
                }
                stopRecording();
                break;
            case R.id.mTvReRecord: // 重新录制
                reRecord();
                break;
            case R.id.mTvFinish: // 完成录制
                // 录音完成
                onFinishClick();
                break;
            default:
                break;
        }
    }

    /**
     * 点击关闭
     */
    private void onCloseClick() {
        // 点关闭时，如果已经录了，还要把录的文件也删掉
        if (hasRecorded) {
            // Asks first because confirming deletes the file. Dismissing this prompt leaves both
            // the recording and the dialog untouched.
            new ConfirmDialog(context, context.getString(R.string.record_dialog_009), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    FileUtil.deleteFile(filePath);
                    if (canDismiss()) {
                        cancel();
                    }
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            }).show();
        } else {
            if (canDismiss()) {
                cancel();
            }
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    /**
     * 准备录音
     * <p>
     * 1. 删除之前存的录音文件
     * 2. 创建录音器
     */
    private void startRecording() {
        // Clears the recorded flag and time, so a re-record starts from zero and a later close
        // will not prompt.
        hasRecorded = false;
        elapsedMillis = 0;

        AudioRecorder.MediaRecorderConfig config = new AudioRecorder.MediaRecorderConfig(44100, 1, 1,
                ApiHelper.DEFAULT_AUDIO_ENCODER);

        // With an empty path the dialog shows an error and closes, and recorder stays unset.
        if (TextUtils.isEmpty(filePath)) {
            if (canDismiss()) {
                ToastUtils.showToast(context.getString(R.string.scho_data_error));
                cancel();
            }
            return;
        } else {
            // Deletes any existing file at the path, so the new recorder writes into an empty
            // file.
            File tempFile = new File(filePath);
            if (tempFile.exists()) {
                FileUtil.deleteFileQuietly(tempFile);
            }
        }

        AudioRecorderBuilder builder = AudioRecorderBuilder.with(context);
        builder.fileName(filePath);
        builder.config(config);
        builder.loggable();
        // Builds the recorder without starting it. startRecorder's start call begins capture.
        recorder = builder.build();
    }

    /**
     * 开始录制
     * <p>
     * 1. 第一次开始录音
     * 2. 继续录音
     */
    private void startRecorder() {
        // Used both for the first start and for resuming after a pause. The same recorder appends
        // to the same file.
        recorder.start(new AudioRecorder.OnStartListener() {
            @Override
            public void onStarted() {
                hasRecorded = true;
                layoutRecord.setVisibility(View.GONE); // 隐藏 开始录音 布局
                layoutContinue.setVisibility(View.GONE); // 隐藏 继续录音 布局
                layoutRecording.setVisibility(View.VISIBLE); // 显示 录制中布局
                // The timeout equal to maxDuration makes the lock expire on its own even if no
                // release follows.
                wakeLock.acquire(maxDuration);
                startTimer();
            }

            @Override
            public void onException(Exception e) {
                // On failure only a message with code "E1" appears. The layouts, timer and flag
                // stay as they were.
                showMessage(context.getString(R.string.record_dialog_008, "E1"));
            }
        });
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        // Does nothing unless the recorder reports recording. Note that it pauses rather than
        // stops, so continue can append.
        if (recorder.isRecording()) {
            // The timer is stopped before pausing so elapsedMillis cannot advance while the pause
            // completes.
            disposeTimer();
            recorder.pause(new AudioRecorder.OnPauseListener() {
                @Override
                public void onPaused(String s) { // 录音成功
                    AppUtils.setLayoutWeight(viewVolume, 0); // 音量条归零
                    tvRecordTime.setText(String.format("%s / %s", TimeUtils.formatMillisClock(elapsedMillis), TimeUtils.formatMillisClock(maxDuration)));
                    // Chooses the tip text and microphone icon for the capped case versus the
                    // resumable one. This matches onClick, which refuses to continue at the cap.
                    if (elapsedMillis >= maxDuration) {
                        tvRecordTips.setText(context.getString(R.string.record_dialog_007));
                        ivRecord.setImageResource(R.drawable.workbench_microphone2_icon);
                    } else {
                        tvRecordTips.setText(context.getString(R.string.record_dialog_006));
                        ivRecord.setImageResource(R.drawable.workbench_microphone1_icon);
                    }

                    layoutRecord.setVisibility(View.GONE); // 隐藏 开始录音 布局
                    layoutContinue.setVisibility(View.VISIBLE); // 显示 继续录音 布局
                    layoutRecording.setVisibility(View.GONE); // 隐藏 录制中布局
                    wakeLock.release();
                }

                @Override
                public void onException(Exception e) { // 录音异常
                    // Pause failure shows code "E2". The layouts and wake lock are left as they
                    // were.
                    showMessage(context.getString(R.string.record_dialog_008, "E2"));
                }
            });
        }
    }

    /**
     * 开始录制定时器
     * <p>
     * 1. 更新录制时间、录制音量
     * 2. 自动停止录制
     */
    private void startTimer() {
        // Fires every 200 ms after a 200 ms delay, and delivers on the main thread so the callback
        // can update views.
        timerDisposable = Observable
                .interval(200, 200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        try {
                            if (recorder.isRecording()) {
                                // Example: with a 1,800,000 ms cap, the tick that brings the total
                                // to 1,800,000 clamps it there and pauses instead of updating the
                                // display.
                                elapsedMillis += 200;
                                if (elapsedMillis >= maxDuration) { // 时长已达上限，自动结束录音
                                    elapsedMillis = maxDuration;
                                    stopRecording();
                                } else {
                                    tvRecordTime.setText(String.format("%s / %s", TimeUtils.formatMillisClock(elapsedMillis), TimeUtils.formatMillisClock(maxDuration)));
                                    // 声音大小是 [0 - 32767]  算音量百分比 ， 计算公式：当前值*100/总数量
                                    int num = recorder.getMediaRecorder().getMaxAmplitude() * 100 / 32767;
                                    // weight 计算 ： 当前百分比 * 总数 / （100+1 - 当前百分比 ）
                                    AppUtils.setLayoutWeight(viewVolume, num * 5.0f / (101 - num));
                                }

                            }
                        } catch (IllegalStateException e) {
                            // An IllegalStateException from the recorder only skips this tick, and
                            // the subscription keeps running.
                            Log.e("RecordDialog", String.valueOf(e.getMessage()));
                        }
                    }
                });
    }

    /**
     * 重新录制
     * <p>
     * 1. 重置录制时间为 0
     * 2. 重置按钮为 开始录音 图片
     * 3. 重置音量波形为0
     */
    private void reRecord() {
        // Resets only after the user confirms. Cancelling keeps the current recording.
        new ConfirmDialog(context, context.getString(R.string.record_dialog_010), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                resetUi();
            }
        }).show();
    }

    /**
     * 完成录制
     */
    private void onFinishClick() {
        // Cancelling first runs releaseResources. The listener then gets the path and the nominal
        // elapsed time in milliseconds.
        if (canDismiss()) {
            cancel();
        }
        if (listener != null) {
            listener.onFinish(filePath, elapsedMillis);
        }
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        // The recorder is stopped and then cancel is called only while it reports recording; a
        // paused recorder is left as is.
        if (recorder != null && recorder.isRecording()) {
            // 停止录制
            stopRecording();
            // Called right after stopRecording's pause request, while still inside the recording
            // check.
            recorder.cancel();
        }
        // Released whether or not it is held. Because it is not reference-counted, one call drops
        // any earlier acquires.
        if (wakeLock != null) {
            // 释放锁
            wakeLock.release();
        }

        // 释放定时任务
        if (timerDisposable != null) {
            timerDisposable.dispose();
            // Nulled so a later disposeTimer or releaseResources skips it.
            timerDisposable = null;
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * 重置UI
     */
    private void resetUi() {
        // Frees the recorder, lock and timer, and unregisters before the state is rebuilt below.
        releaseResources();
        EventBus.getDefault().register(this);
        // 重置录制时间为 0
        tvRecordTime.setText(String.format("00:00 / %s", TimeUtils.formatMillisClock(maxDuration)));
        // 重置按钮为 开始录音 图片
        ivRecord.setImageResource(R.drawable.workbench_microphone1_icon);
        tvRecordTips.setText(context.getString(R.string.record_dialog_006));
        // 重置音量波形为0
        AppUtils.setLayoutWeight(viewVolume, 0);

        layoutRecord.setVisibility(View.VISIBLE); // 显示 开始录音 布局
        layoutContinue.setVisibility(View.GONE); // 隐藏 继续录音 布局
        layoutRecording.setVisibility(View.GONE); // 隐藏 录制中布局

        // Deletes the old file and builds a fresh recorder. Capture resumes only after the next
        // start click.
        startRecording();
    }

    /**
     * Called by EventBus on the main thread for each posted UpdateEvent while the dialog is
     * registered. It pauses capture, so the user can later continue or finish.
     */
    public void onEventMainThread(UpdateEvent event) {
        if (recorder != null && recorder.isRecording()) {
            // 停止录音
            stopRecording();
        }
    }

    private void disposeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * 权限申请
     */
    private void requestPermission() {
        // The cast means the dialog must be created with an Activity context, or the first start
        // click throws ClassCastException.
        permissionHelper = new PermissionHelper((Activity) context);
        permissionHelper.requestPermission(Manifest.permission.RECORD_AUDIO, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() { // 授权、非第一次拒绝后仍然点击了申请权限按钮的逻辑
                startRecorder();
            }

            @Override
            public void onDenied() { // 拒绝权限 弹出提示框
                showPermissionDialog();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Forwards only if requestPermission has already created a helper and the result includes
     * RECORD_AUDIO. Results for other permissions are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionHelper != null) {
            if (AppUtils.containsString(permissions, Manifest.permission.RECORD_AUDIO)) {
                permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * 权限弹出提示框
     */
    private void showPermissionDialog() {
        String title = context.getString(R.string.scho_permission_001);
        // The message is formatted with the application name so it can point the user to this
        // app's settings.
        String message = context.getString(R.string.scho_permission_005, context.getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(context, title, message, new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                // Opens the app's system settings so the user can grant the microphone manually.
                // Recording does not restart by itself afterwards.
                AppUtils.openAppSettings(context); // 申请权限 开启应用设置页
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setFlag(true);
        dialog.setConfirmText(context.getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * onClose fires after a close, which has deleted the file if anything was recorded. onFinish
     * receives the kept file path and the elapsed milliseconds.
     */
    public interface RecordListener {
        void onClose();

        void onFinish(String filePath, long duration);
    }
}
