/*
 * Runs the record button of an answer screen: a tap asks for the RECORD_AUDIO permission,
 * registers this view as the shared SpeechManager's callback and starts recognition. While a take
 * runs, recognized text goes into currentText for the take and fullText for the whole answer,
 * volume callbacks swell a pulsing halo, and a circular progress animation runs. When the
 * recognizer stops or the user taps again, stopRecordingUi either drops a take with no text or
 * shows undo and replay, and finishTake adds the take's path and duration to the shared AudioData.
 * The button's tag holds a Boolean that is true while a take runs, and setAudioData has to be
 * called before the first take because startRecording reads audioData.
 */
package com.pingan.course.module.practicepartner.speech;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.pingan.base.activity.widget.CircleProgressBar;
import com.pingan.common.core.listener.ClickListener;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.BaseWidget;
import com.pingan.course.module.practicepartner.practicelaunch.ViewAnimator;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Desc :  录音逻辑
 */
public class RecordView extends BaseWidget implements SpeechCallback {

    private static String TAG = "e";

    private ViewGroup container;
    private Activity activity;
    /**
     * Accumulates the takes; undo and permission denial reset it.
     */
    public AudioData audioData;
    /**
     * Text of the running take; cleared at each start and after a kept take, and whether it is
     * empty decides if a take is kept.
     */
    private StringBuilder currentText;
    /**
     * Text of all takes since the last setAudioData or undo; while it is non-empty,
     * prepareRecordUI shows undo and replay.
     */
    private StringBuilder fullText;

    public RecordListener listener;

    private View rootView;
    private CircleProgressBar progressBar;
    //录音按钮
    private FrameLayout recordButton;
    private ImageView recordButtonBg;
    @DrawableRes
    private int recordIcon = R.drawable.record_microphone_icon;
    @DrawableRes
    private int pauseIcon = R.drawable.record_pause_icon;
    private ImageView recordButtonIcon;

    //录音按钮背景脉冲动画
    public ValueAnimator pulseAnimator;
    private ImageView ovalEffect;

    //撤销
    private ViewGroup undoButton;
    //重新播放
    private ViewGroup playContainer;

    /**
     * Wall-clock time set in onBegin; finishTake subtracts it to get the take length and then
     * zeroes it.
     */
    private long startTime;
    /**
     * Key returned by SpeechManager.startRecording and stored in AudioData as the take's path; set
     * to "" when an empty take is cancelled.
     */
    private String resultKey;

    private EditText editText;
    /**
     * Set by the text watcher from bindEditText once the edited answer reaches 500 characters; it
     * blocks new takes and cancels a running take on its next result.
     */
    private boolean limitReached;

    //是否正在录音中
    public boolean recording;
    /**
     * Compared with the elapsed-realtime clock in onStop, not the wall clock.
     */
    private long lastClickTime;

    public RecordView(Activity activity, ViewGroup container) {
        super(activity);
        this.activity = activity;
        this.container = container;
        createView();
    }

    @Override
    public final View createView() {
        // With container passed as root, the layout is attached to container, and the view lookups
        // in bindViews run inside it.
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.zn_common_record_layout, container);
        // Views must be bound before bindListeners and createPulseAnimator use them.
        bindViews();
        initRecorder();
        bindListeners();
        createPulseAnimator();
        return rootView;
    }

    private void initRecorder() {
        SpeechManager instance = SpeechManager.SingletonHolder.getInstance();

        VadParams vadParams = new VadParams();
        // Only the VAD switch is set here; no timeout entries are added, so the parameter map
        // reaches SpeechManager empty.
        vadParams.useVad = true;

        instance.applyRecordParams(vadParams);

        // The builders are created once and only cleared afterwards, so clearText never receives
        // null.
        currentText = new StringBuilder();
        fullText = new StringBuilder();
    }

    /**
     * 清空中间文本变量
     */
    public static void clearText(StringBuilder textBuilder) {
        clearBuilder(textBuilder);
    }

    /**
     * Deleting from 0 to the length empties the builder but keeps the same object, which other
     * code holds through getFullText and getCurrentText.
     */
    private static void clearBuilder(StringBuilder stringBuilder) {
        if (stringBuilder.length() != 0) {
            stringBuilder.delete(0, stringBuilder.length());
        }
    }

    private void bindViews() {
        recordButton = rootView.findViewById(R.id.record_btn);
        recordButtonBg = rootView.findViewById(R.id.record_btn_bg);
        recordButtonIcon = rootView.findViewById(R.id.record_btn_icon);

        progressBar = rootView.findViewById(R.id.record_progress);
        progressBar.initDefaults();

        undoButton = rootView.findViewById(R.id.undo_btn);
        playContainer = rootView.findViewById(R.id.play_btn);
        ovalEffect = rootView.findViewById(R.id.record_oval_effect);
    }

    private void bindListeners() {
        playContainer.setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                AppVersionInfo.prepare(activity);
                if (listener != null) {
                    listener.onPlay();
                }
            }
        });

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppVersionInfo.prepare(activity);
                // Undo drops all recognized text and returns the button to idle; when a listener
                // is set, the audio is cleared just before onUndo reaches it.
                clearText(fullText);
                clearText(currentText);
                prepareRecordUI();
                if (listener != null) {
                    audioData.reset();
                    listener.onUndo();
                }
            }
        });
    }

    /**
     * Starts a new answer: both text buffers are cleared, and undo and replay are hidden at once
     * before prepareRecordUI runs.
     */
    public final void setAudioData(AudioData audioData) {
        CoreLogger.debug(TAG, "setRecordData");
        this.audioData = audioData;
        clearText(fullText);
        clearText(currentText);
        undoButton.setVisibility(View.GONE);
        playContainer.setVisibility(View.GONE);
        prepareRecordUI();
    }

    private void prepareRecordUI() {
        CoreLogger.debug(TAG, "prepareRecordUI");
        // Undo and replay are scaled in only when some text exists, otherwise scaled out.
        if (fullText.length() > 0) {
            ViewAnimator.scaleIn(undoButton, null);
            ViewAnimator.scaleIn(playContainer, null);
        } else {
            ViewAnimator.scaleOut(undoButton, null);
            ViewAnimator.scaleOut(playContainer, null);
        }
        setupRecordButton();

        // Resets the progress ring and stops the halo, so a finished or aborted take leaves no
        // animation running.
        progressBar.resetProgress();
        stopPulseAnimation();
    }

    /**
     * 录音按键样式变化
     */
    private void setupRecordButton() {
        // First-time setup runs only while the button or its icon is hidden: it shows the button,
        // marks it idle with a false tag and scales the icon in; later calls only reset the icon
        // and the listener.
        if (recordButton.getVisibility() != View.VISIBLE
                || recordButtonIcon.getVisibility() != View.VISIBLE) {
            recordButton.setVisibility(View.VISIBLE);
            animateRecordButtonIn();
            recordButton.setTag(false);
            recordButton.setEnabled(true);
            recordButton.setClickable(true);

            recordButtonIcon.setVisibility(View.GONE);
            ViewAnimator.scaleIn(recordButtonIcon, null);
        }

        recordButtonIcon.setImageResource(recordIcon);

        // The listener is replaced on every call, so only one click handler is attached at a time.
        recordButton.setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                // A false tag means idle, so the tap starts a take; a true tag means recording, so
                // the tap cancels it.
                boolean isStartRecording = !(boolean) recordButton.getTag();
                if (isStartRecording) {
                    // Permission is requested on each start tap; a refusal only shows a toast, and
                    // errors from the request go to an empty consumer.
                    new RxPermissions((FragmentActivity) activity)
                            .request(Manifest.permission.RECORD_AUDIO)
                            .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean granted) throws Exception {
                                            if (granted) {
                                                startRecording(RecordView.this);
                                            } else {
                                                ToastUtils.show(activity, R.string.practice_record_permission_error, Toast.LENGTH_SHORT);
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                        }
                                    });
                } else {
                    cancelRecord(RecordView.this);
                }
            }
        });
    }

    /**
     * These static accessors let anonymous inner classes and other callers reach private fields.
     */
    public static AudioData getAudioData(RecordView recordView) {
        return recordView.audioData;
    }

    public static Activity getActivity(RecordView recordView) {
        return recordView.activity;
    }

    public static StringBuilder getFullText(RecordView recordView) {
        return recordView.fullText;
    }

    public static StringBuilder getCurrentText(RecordView recordView) {
        return recordView.currentText;
    }

    public static void resetRecordUi(RecordView recordView) {
        recordView.prepareRecordUI();
    }

    public static RecordListener getListener(RecordView recordView) {
        return recordView.listener;
    }

    public static void cancelRecord(RecordView recordView) {
        recordView.cancelRecording();
    }

    private void cancelRecording() {
        // User-initiated stop: the recognizer is told to stop listening, and the same
        // stopRecordingUi path used by onStop decides whether the take is kept.
        recording = false;
        animateRecordButtonOut();
        animateRecordIcon(recordIcon);
        // Stays disabled until the bounce started by animateRecordButtonOut finishes and its end
        // action enables the button again.
        recordButton.setTag(false);
        recordButton.setEnabled(false);

        SpeechManager.SingletonHolder.getInstance().stopListening();

        stopRecordingUi();
    }

    private void createPulseAnimator() {
        pulseAnimator = new ValueAnimator();
        // Idle halo loop scales from 1 to 1.1 and back, one second each way, until
        // stopPulseAnimation cancels it; showVolume replaces these settings for a while.
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setFloatValues(1f, 1.1f);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animator) {
                final Float value = (Float) animator.getAnimatedValue();
                // The scale is applied through post, so it runs on the halo view's message queue.
                ovalEffect.post(new Runnable() {
                    @Override
                    public void run() {
                        ovalEffect.setScaleX(value);
                        ovalEffect.setScaleY(value);
                    }
                });
            }
        });
    }

    public static ImageView getOvalEffect(RecordView recordView) {
        return recordView.ovalEffect;
    }

    /**
     * 暂停脉冲动画
     */
    private void stopPulseAnimation() {
        // The animator is cancelled only if it is running; the halo is then reset to scale 1 and
        // hidden, so the next take starts from rest.
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
        ovalEffect.setScaleX(1f);
        ovalEffect.setScaleY(1f);
        ovalEffect.setVisibility(View.GONE);
    }

    private void animateRecordIcon(@DrawableRes final int iconRes) {
        recordButtonIcon.clearAnimation();
        // The drawable is swapped only at the end of the scale-out, so the new icon appears during
        // the scale-in.
        ViewAnimator.scaleOut(recordButtonIcon, new ViewAnimator.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(View view) {
                recordButtonIcon.setImageResource(iconRes);
                recordButtonIcon.setVisibility(View.GONE);
                ViewAnimator.scaleIn(recordButtonIcon, null);
            }
        });
    }

    public static ImageView getRecordIconView(RecordView recordView) {
        return recordView.recordButtonIcon;
    }

    public static FrameLayout getRecordButton(RecordView recordView) {
        return recordView.recordButton;
    }

    private void animateRecordButtonIn() {
        // Grows from 0.8 to full size in 240 ms; the button is disabled for that time, so taps
        // during the animation are ignored.
        recordButtonBg.setScaleX(0.8f);
        recordButtonBg.setScaleY(0.8f);
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(recordButtonBg);
        animator.setDuration(240);
        animator.scaleX(1f);
        animator.scaleY(1f);
        animator.withStartAction(new Runnable() {
            @Override
            public void run() {
                recordButton.setEnabled(false);
            }
        });
        animator.withEndAction(new Runnable() {
            @Override
            public void run() {
                recordButton.setEnabled(true);
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Shrinks to 0.8, then the end action enables the button and grows it back through
     * animateRecordButtonIn, which gives a press bounce on start and on cancel.
     */
    private void animateRecordButtonOut() {
        recordButtonBg.setScaleX(1f);
        recordButtonBg.setScaleY(1f);
        recordButtonBg.clearAnimation();
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(recordButtonBg);
        animator.setDuration(240);
        animator.scaleX(0.8f);
        animator.scaleY(0.8f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.withStartAction(new Runnable() {
            @Override
            public void run() {
                recordButton.setEnabled(false);
            }
        });
        animator.withEndAction(new Runnable() {
            @Override
            public void run() {
                recordButton.setEnabled(true);
                showRecordButtonIn(RecordView.this);
            }
        });
        animator.start();
    }

    public static void showRecordButtonIn(RecordView recordView) {
        recordView.animateRecordButtonIn();
    }

    private void finishTake() {
        // Take length comes from the wall clock: onBegin at 1,000,000 ms and a finish at 1,012,500
        // ms add 12,500 ms to mTotalTime.
        long totalTime = System.currentTimeMillis() - startTime;

        CoreLogger.error(TAG, "" + currentText);
        // Only takes that produced text and lasted a positive time are stored; an empty take
        // leaves AudioData unchanged.
        if (currentText.length() > 0 && totalTime > 0) {
            audioData.addAudioPath(resultKey);
            audioData.addTotalTime(totalTime);
            clearBuilder(currentText);
        }

        startTime = 0;
        recordButton.setEnabled(true);
        recordButton.setClickable(true);
    }

    /**
     * 录音UI回复
     */
    private void stopRecordingUi() {
        CoreLogger.debug(TAG, "showStopRecordUI");
        progressBar.resetProgress();
        stopPulseAnimation();
        // An empty take is dropped: the idle UI comes back, resultKey is blanked and onCancel is
        // sent, and finishTake then adds nothing because currentText is still empty.
        if (currentText.length() == 0) {
            ToastUtils.show(activity, R.string.practice_answer_empty, Toast.LENGTH_SHORT);
            prepareRecordUI();
            if (listener != null) {
                resultKey = "";
                listener.onCancel();
            }
            finishTake();
            return;
        }

        // onFinish runs before finishTake, so the listener sees AudioData without this take's path
        // and duration, which are added right after.
        if (listener != null) {
            listener.onFinish();
        }
        ViewAnimator.scaleIn(undoButton, null);
        ViewAnimator.scaleIn(playContainer, null);
        finishTake();
    }

    @Override
    public final void onPermissionDenied() {
        CoreLogger.debug(TAG, "permissionError");
        recording = false;
        prepareRecordUI();
        if (listener != null) {
            audioData.reset();
            listener.onCancel();
        }
    }

    public static ValueAnimator getPulseAnimator(RecordView recordView) {
        return recordView.pulseAnimator;
    }

    public static void startRecording(RecordView recordView) {
        // With the default five-minute limit, 300,000 ms or more already recorded blocks a new
        // take; the text limit from bindEditText is checked next.
        boolean exceedLimit = recordView.audioData.totalTimeLimit <= recordView.audioData.mTotalTime;
        if (exceedLimit) {
            ToastUtils.show(recordView.context, R.string.record_time_exceed_limit, Toast.LENGTH_SHORT);
            return;
        }

        if (recordView.limitReached) {
            ToastUtils.show(recordView.context, R.string.record_time_exceed_limit, Toast.LENGTH_SHORT);
            return;
        }

        // The callback is registered before the recognizer starts, so onBegin and the results of
        // this take reach this view.
        SpeechManager.SingletonHolder.getInstance().setCallback(recordView);

        recordView.animateRecordButtonOut();
        recordView.animateRecordIcon(recordView.pauseIcon);
        // The tag turns true right away, before onBegin, so a second tap cancels even while the
        // recognizer is still starting.
        recordView.recordButton.setTag(true);

        clearText(recordView.currentText);

        SpeechManager instance = SpeechManager.SingletonHolder.getInstance();
        AudioData audioData = recordView.audioData;
        // The returned key becomes this take's path if finishTake keeps the take.
        recordView.resultKey = instance.startRecording(audioData == null ? "" : audioData.audioKey);

        // 进度条动画
        CircleProgressBar progressBar = recordView.progressBar;
        ValueAnimator progressAnimator = progressBar.animator;
        // A ring animation still running is cancelled before a new one replaces it.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressBar.animator.cancel();
        }
        progressBar.animator = ObjectAnimator.ofFloat(0f, progressBar.totalAngle);
        // animDuration is in seconds and is converted to milliseconds here.
        progressBar.animator.setDuration(progressBar.animDuration * 1000);
        progressBar.animator.setInterpolator(new LinearInterpolator());
        progressBar.animator.addUpdateListener(new CircleProgressBar.SweepUpdater(progressBar));
        progressBar.animator.start();

        if (recordView.pulseAnimator != null) {
            recordView.ovalEffect.setVisibility(View.VISIBLE);
            recordView.pulseAnimator.start();
        }
    }

    public static void setLimitReached(RecordView recordView, boolean limitReached) {
        recordView.limitReached = limitReached;
    }

    public static void setAudioKey(String audioKey) {
        SpeechManager instance = SpeechManager.SingletonHolder.getInstance();
        instance.setSubDir(audioKey);
    }

    @Override
    public final void onBegin() {
        CoreLogger.debug(TAG, "startRecord");
        // True from here until onStop, a cancel or a permission denial sets it false.
        recording = true;
        ViewAnimator.scaleOut(playContainer, null);
        ViewAnimator.scaleOut(undoButton, null);
        if (listener != null) {
            listener.onRecordStart();
        }
        // Timing starts when the recognizer reports its start, not at the tap.
        startTime = System.currentTimeMillis();
    }

    /**
     * 录音音量大小回掉
     * int:音量值(0-15)
     */
    @Override
    public final void showVolume(int volume) {
        // Volumes above 15 are clamped to 15 and volumes of 1 or less are ignored, so quiet input
        // keeps the idle pulse.
        float value = volume > 15 ? 15f : volume;
        if (value <= 1) {
            return;
        }
        // Each louder reading turns the pulse into one swell from the current scale up to a peak
        // and back to 1; the listener added here restores the idle loop when the swell ends.
        pulseAnimator.setRepeatCount(0);
        pulseAnimator.setInterpolator(new DecelerateInterpolator(3));
        pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                // Clears every listener on the animator, this one included, and restarts the
                // infinite 1 to 1.1 loop.
                RecordView.getPulseAnimator(RecordView.this).removeAllListeners();
                RecordView.getPulseAnimator(RecordView.this).setRepeatCount(ValueAnimator.INFINITE);
                RecordView.getPulseAnimator(RecordView.this).setRepeatMode(ValueAnimator.REVERSE);
                RecordView.getPulseAnimator(RecordView.this).setFloatValues(1f, 1.1f);
                RecordView.getPulseAnimator(RecordView.this).start();
            }
        });
        // The peak grows by 0.025 per volume step above 1: volume 2 gives 1.175, volume 5 gives
        // 1.25 and volume 15 gives 1.5.
        float neededValue = 1.15f + (value - 1) * 0.025000002f;
        pulseAnimator.setFloatValues((float) pulseAnimator.getAnimatedValue(), neededValue, 1);
        pulseAnimator.start();
    }

    @Override
    public final void onStop() {
        recording = false;
        long currentClickTime = SystemClock.elapsedRealtime();
        // recording is cleared first, then a stop within 500 ms of the last handled one returns
        // early; stops at 10,000 and 10,300 ms handle only the first.
        if (currentClickTime - lastClickTime < 500) {
            return;
        }
        lastClickTime = currentClickTime;

        CoreLogger.debug(TAG, "endRecord");
        animateRecordIcon(recordIcon);
        recordButton.setTag(false);
        // Unlike cancelRecording, this does not call stopListening; the button is disabled and
        // stopRecordingUi decides whether the take is kept.
        recordButton.setEnabled(false);

        stopRecordingUi();
    }

    @Override
    public final void showResult(String result) {
        CoreLogger.debug(TAG, "result" + result);
        Object tag = recordButton.getTag();
        // A null tag means the button was never set up, so the result is dropped.
        if (tag == null) {
            return;
        }
        // Reaching the text limit during a take cancels the take on its next result, and that
        // result is not appended.
        if (limitReached) {
            ToastUtils.show(context, R.string.record_time_exceed_limit, Toast.LENGTH_SHORT);
            cancelRecording();
            return;
        }
        // Results are appended only while the tag says recording; after a cancel the tag is false,
        // so late results are dropped.
        if ((boolean) tag) {
            currentText.append(result);
            fullText.append(result);
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }

    @Override
    public final void onRecordEnd() {

    }

    /**
     * Watches the answer field, setting limitReached at 500 characters or more and clearing it
     * below that.
     */
    public final void bindEditText(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (RecordView.getEditText(RecordView.this).getText().toString().length() >= 500) {
                    setLimitReached(RecordView.this, true);
                } else {
                    setLimitReached(RecordView.this, false);
                }
            }
        });
    }

    public static EditText getEditText(RecordView recordView) {
        return recordView.editText;
    }

    /**
     * Events sent to the screen that owns the widget: onRecordStart from onBegin, onResult for
     * each recognized piece, onFinish or onCancel when a take ends, and onPlay and onUndo from the
     * two buttons.
     */
    public interface RecordListener {

        void onResult(String text);

        void onCancel();

        void onPlay();

        void onUndo();

        void onRecordStart();

        void onFinish();
    }
}
