/*
 * Runs the robot practice dialogue screen. The TypewriterDialogue built in onViewCreated receives
 * each entity passed to showNext and calls back through typeWithDelay, typeWithOptions, pause and
 * resume to type lines into the typewriter view. scrollToEnd switches the screen to answering: it
 * clears the answer field, gives RecordView fresh AudioData keyed by the dialogue node id, shows
 * the record controls and binds the tips link. RecordView reports through the listener methods:
 * onResult appends recognised text, and onPlay merges the audio and passes node id, text and audio
 * to the host activity. currentEntity is shared by these callbacks, so showNext must run before
 * scrollToEnd or onPlay, which read it without a null check.
 */
package com.pingan.course.module.practicepartner.activity;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.pingan.base.activity.BaseUiFragment;
import com.pingan.base.util.DimenUtils;
import com.pingan.common.core.listener.ClickListener;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.analytics.Notice;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.component.Components;
import com.pingan.component.MicroExpressionComponent;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.RobotTipsDialog;
import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;
import com.pingan.course.module.practicepartner.activity.widget.dialect.DialectAdapter;
import com.pingan.course.module.practicepartner.activity.widget.dialect.DialectListDialog;
import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.course.module.practicepartner.callback.RobotCallback;
import com.pingan.course.module.practicepartner.callback.TypingView;
import com.pingan.course.module.practicepartner.dialogue.TypewriterDialogue;
import com.pingan.course.module.practicepartner.practicelaunch.ViewAnimator;
import com.pingan.course.module.practicepartner.speech.AudioData;
import com.pingan.course.module.practicepartner.speech.DialectInfo;
import com.pingan.course.module.practicepartner.speech.DialectManager;
import com.pingan.course.module.practicepartner.speech.RecordView;
import com.pingan.course.module.practicepartner.speech.SpeechManager;
import com.pingan.xueyuan.res.MenuHidingEditText;
import com.trello.rxlifecycle3.components.support.RxDialogFragment;

import io.reactivex.functions.Consumer;

import java.io.File;

public final class RobotVideoFragment extends BaseUiFragment implements RobotCallback.NextCallback, TypingView.TypingController, RecordView.RecordListener {
    /**
     * Created on the first tap of the tips link and reused afterwards; null until then, which
     * every visibility check allows for.
     */
    private RobotTipsDialog tipsDialog;
    private MenuHidingEditText answerEditText;
    private View tipsText;
    /**
     * 测评点id
     */
    private String exerciseId;
    /**
     * 机器人名称
     */
    private String robotName;
    private String questionBankId;
    private View rootView;
    private String studyRecordId;
    private String defaultEmotion;

    /**
     * The hosting activity, cast in onCreateView; receives greetings, bubbles and submitted
     * answers.
     */
    private RobotCallback.ChatCallback host;

    /**
     * Read from the "key_stage_type" argument, 0 when absent; the value 1 stops bindTipsClick from
     * binding or showing the tips link.
     */
    private int stageType;
    private String exerciseName;
    private TextView rightNameTv;
    private ImageView rightAvatarIv;
    private TextView leftNameTv;
    private ViewGroup recordLayout;
    private ViewGroup recordAction;
    /**
     * The entity last passed to showNext; its dialogue node supplies the audio key, the tip
     * content and the question id sent with analytics.
     */
    private RobotNextApi.Entity currentEntity;
    private TypewriterDialogue robotPresenter;
    private FrameLayout editLayout;
    private TypewriterView typewriterView;
    private ViewGroup typewriterContainer;
    private RecordView recordPresenter;
    private DialectListDialog dialectDialog;
    private TextView dialectTipTv;
    /**
     * The dialect whose name is on the dialect label; kept in step with DialectManager when the
     * user picks one.
     */
    private DialectInfo dialect;
    /**
     * Looked up only when arguments are present, so it can stay null, and every use checks for
     * that.
     */
    private MicroExpressionComponent microExpression;

    private void showRecordViews() {
        recordLayout.setVisibility(View.VISIBLE);
        recordAction.setVisibility(View.VISIBLE);
    }

    private void hideRecordViews() {
        recordLayout.setVisibility(View.GONE);
        recordAction.setVisibility(View.GONE);

    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        rootView = inflater.inflate(R.layout.zn_fragment_robot_video, null);
        // Throws ClassCastException if the hosting activity does not implement
        // RobotCallback.ChatCallback.
        host = (RobotCallback.ChatCallback) getActivity();
        return rootView;
    }

    /**
     * Releases shared speech state, stops the record pulse animation, ends any typing in progress
     * with its sound, and cancels the dialogue presenter.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        RecordView recordPresenter = this.recordPresenter;
        // SpeechManager is a process-wide singleton, so it is reset here to avoid carrying state
        // into the next screen.
        SpeechManager.SingletonHolder.getInstance().reset();
        ValueAnimator valueAnimator = recordPresenter.pulseAnimator;
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                recordPresenter.pulseAnimator.cancel();
            }
            // Clearing the field drops the animator reference after cancelling it.
            recordPresenter.pulseAnimator = null;
        }
        TypewriterView typewriterView = this.typewriterView;
        if (typewriterView.typing) {
            typewriterView.finishTyping();
            this.typewriterView.releaseSound();
        }
        robotPresenter.cancel();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only clears the screen when it is being hidden while the record controls are not showing
        // and no tips dialog is open, so a fragment hidden during answering keeps its state.
        if (hidden && recordLayout.getVisibility() != View.VISIBLE) {
            if (tipsDialog == null || !tipsDialog.isShowing()) {
                robotPresenter.cancel();
                this.typewriterView.setText("");
                hideRecordViews();
                hideTips();
                resetDialectTip();
                TypewriterView typewriterView = this.typewriterView;
                if (typewriterView.typing) {
                    typewriterView.finishTyping();
                    this.typewriterView.releaseSound();
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Any missing key leaves the field null, and those nulls go straight into the
            // presenter and the audio key below.
            robotName = bundle.getString("key_robot_name");
            exerciseId = bundle.getString("exercies_id");
            studyRecordId = bundle.getString("study_record_id");
            questionBankId = bundle.getString("question_bank_id");
            defaultEmotion = bundle.getString("key_robot_default_emotion");
            exerciseName = bundle.getString("exerciseName");
            stageType = bundle.getInt("key_stage_type", 0);
            // 数据初始化
            microExpression = Components.find(MicroExpressionComponent.class);
        }
        // Created after the arguments are read because it takes the robot name, exercise id and
        // default emotion as they stand at this point.
        robotPresenter = new TypewriterDialogue(this, robotName,
                exerciseId, defaultEmotion);
        // 录音相关组件UI
        recordLayout = rootView.findViewById(R.id.record_layout);
        recordAction = rootView.findViewById(R.id.record_action);
        answerEditText = (MenuHidingEditText) getView().findViewById(R.id.answer_edittext);
        // Brought to the front so the record action draws above its sibling views.
        recordAction.bringToFront();
        recordPresenter = new RecordView(getActivity(), recordAction);
        // The key joins the two ids with the platform separator, for example "bank1" and "rec9"
        // give "bank1/rec9".
        RecordView.setAudioKey(questionBankId + File.separator + studyRecordId);
        recordPresenter.listener = this;
        // Bound to the answer field so that recording can fill it.
        recordPresenter.bindEditText(answerEditText);
        editLayout = rootView.findViewById(R.id.edit_layout);

        // 打字机效果相关组件UI
        hideRecordViews();
        typewriterContainer = rootView.findViewById(R.id.typewriter_container);
        typewriterView = rootView.findViewById(R.id.typewriter_et);
        leftNameTv = rootView.findViewById(R.id.left_name_tv);
        // pause and resume run here as well, to play their scale-out on the name labels, the
        // avatar and the typewriter container before any line is typed.
        pause();
        rightNameTv = rootView.findViewById(R.id.right_name_tv);
        rightAvatarIv = rootView.findViewById(R.id.right_avatar_iv);
        resume();
        tipsText = rootView.findViewById(R.id.tips_text);
        hideTips();
        dialectTipTv = rootView.findViewById(R.id.dialect_tip_simple_tv);
        // The label text reads dialect.name straight away, so the manager is expected to always
        // have a current dialect.
        dialect = DialectManager.InstanceHolder.getInstance().getCurrent();
        trackDialectSwitch();
        dialectTipTv.setText(dialect.name);
        // A pick updates the field, the label and the manager's current dialect, closes the list,
        // scales the label back in and logs the switch.
        dialectDialog = new DialectListDialog(getActivity(), new DialectAdapter.DialectSelectListener() {
            @Override
            public void onDialectSelected(DialectInfo dialectInfo) {
                dialect = dialectInfo;
                dialectTipTv.setText(dialectInfo.name);
                DialectManager.InstanceHolder.getInstance().setCurrent(dialectInfo);
                dialectDialog.dismiss();
                ViewAnimator.scaleIn(dialectTipTv, null);
                trackDialectSwitch();
            }
        });
        dialectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 关闭弹窗
                ViewAnimator.scaleIn(dialectTipTv, null);
            }
        });

        // A tap scales the label out and opens the list at the top right, passing in the current
        // dialect.
        dialectTipTv.setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                ViewAnimator.scaleOut(dialectTipTv, null);
                dialectDialog.showAtTopRight(dialect);
            }
        });

        // Runs once setup is done and scales the dialect label out, so it is not on screen before
        // the first answer step.
        resetDialectTip();

    }

    /**
     * Sends one analytics event carrying the exercise id, the exercise name and the current
     * dialect name.
     */
    private void trackDialectSwitch() {
        Notice.createFromResources(R.string.practice_point, R.string.practice_switch_dialect)
                .addParam(getString(R.string.key_mission_id), (Object) exerciseId)
                .addParam(getString(R.string.key_mission_name), (Object) exerciseName)
                .addParam(getString(R.string.key_dialect_name), (Object) dialect.name)
                .sendResource(R.string.practice_point);
    }

    /**
     * Binds and shows the tips link. The early return for stage type 1 skips both, so on that
     * stage the link stays hidden.
     */
    private void bindTipsClick() {
        // 关卡类型为1时不绑定提示点击
        if (stageType == 1) {
            return;
        }
        tipsText.setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                if (tipsDialog == null) {
                    tipsDialog = new RobotTipsDialog(getActivity());
                }
                // With no entity yet, a tap only creates the dialog and shows nothing.
                if (currentEntity != null) {
                    String content;
                    int dialogueType = currentEntity.getDialogueNode().getDialogueType();
                    // For dialogue types 3 and 8 the tip shows the node's answer; for every other
                    // type it shows the node's analysis.
                    if (dialogueType == 3 || dialogueType == 8) {
                        content = currentEntity.getDialogueNode().getAnswer();
                    } else {
                        content = currentEntity.getDialogueNode().getAnalysis();
                    }
                    tipsDialog.titleText = getString(R.string.robot_tip_title);
                    tipsDialog.contentText = content;
                    // 关闭方言TIP
                    resetDialectTip();
                    hideRecordViews();
                    // Puts the dialog at the top of the window, 126dp down.
                    Window window = tipsDialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.y = DimenUtils.dp2px(tipsDialog.context, 126.0F);
                        window.setGravity(Gravity.TOP);
                        window.setAttributes(attributes);
                    }
                    tipsDialog.show();
                    // The link is hidden while the dialog is open and made visible again by the
                    // dismiss listener.
                    tipsText.setVisibility(View.GONE);
                    // Set again on every tap, replacing the previous listener. It runs only on
                    // dismiss, not when hideTips calls hide().
                    tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // 如果录音中，则不显示弹窗
                            if (!recordPresenter.recording) {
                                hideDialectTip();
                            }
                            showRecordViews();
                            tipsText.setVisibility(View.VISIBLE);
                        }
                    });
                    Notice.createFromResources(R.string.practice_point, R.string.practice_show_tips)
                            .addParam(getString(R.string.key_mission_id), (Object) exerciseId)
                            .addParam(getString(R.string.key_mission_name), (Object) exerciseName)
                            .addParam(getString(R.string.key_question_id), (Object) currentEntity.getDialogueNode().getDialogueNodeId())
                            .sendResource(R.string.practice_point);
                }
            }
        });
        tipsText.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards the robot's message to the host as a greeting.
     */
    @Override
    public final void sendMessage(String message) {
        host.showGreeting(message);
    }

    @Override
    public final void showBubble(String message) {
        // Shows the message as feedback through the host, with no node id and no audio.
        host.showFeedback(message, null, null);
    }

    /**
     * Re-enables the answer field with the cursor at the end of its text, and stops
     * micro-expression detection.
     */
    @Override
    public final void onFinish() {
        answerEditText.setEnabled(true);
        answerEditText.setSelection(answerEditText.length());
        hideDialectTip();
        if (microExpression != null) {
            microExpression.stopDetect();
        }
    }

    /**
     * Submits the answer. Empty text is refused with one of two toasts: one when no audio was
     * recorded, another when audio exists but produced no text.
     */
    @Override
    public final void onPlay() {
        // Read before the asynchronous merge, so the text that is sent is the text at the moment
        // of the tap.
        final String answer = answerEditText.getText().toString();
        hideTips();
        if (TextUtils.isEmpty(answer)) {
            if (recordPresenter.audioData.isEmpty()) {
                ToastUtils.show(getActivity(), R.string.practice_answer_empty, Toast.LENGTH_LONG);
            } else {
                ToastUtils.show(getActivity(), R.string.practice_answer_audio_empty, Toast.LENGTH_LONG);
            }
        } else {
            // Merges the recorded audio segments asynchronously; only on success is the answer
            // sent and the answering UI torn down.
            recordPresenter.audioData.mergeAudio().subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    AudioData audioData = (AudioData) o;
                    // Clears the presenter's paused flag before the host gets the answer.
                    robotPresenter.paused = false;
                    host.showFeedback(currentEntity.getDialogueNode().getDialogueNodeId(), answer, audioData);
                    hideRecordViews();
                    hideTips();
                    resetDialectTip();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // 合并失败时提示并保留当前回答，可再次提交
                    ToastUtils.show(getActivity(), R.string.audio_error, Toast.LENGTH_LONG);
                }
            });
        }
    }

    /**
     * Undo always clears the typed answer through a forced reset; the analytics event is sent only
     * once an entity exists.
     */
    @Override
    public final void onUndo() {
        updateInputState(true);
        if (currentEntity != null) {
            Notice.createFromResources(R.string.practice_point, R.string.practice_withdraw_record)
                    .addParam(getString(R.string.key_mission_id), (Object) exerciseId)
                    .addParam(getString(R.string.key_mission_name), (Object) exerciseName)
                    .addParam(getString(R.string.key_question_id), (Object) currentEntity.getDialogueNode().getDialogueNodeId())
                    .sendResource(R.string.practice_point);
        }
    }

    /**
     * Gets the fragment ready for a new answer: the field is cleared and hidden, and RecordView
     * receives a new AudioData whose key is the current node id.
     */
    @Override
    public final void scrollToEnd() {
        answerEditText.setText("");
        answerEditText.setVisibility(View.INVISIBLE);
        AudioData audioData = new AudioData();
        audioData.audioKey = currentEntity.getDialogueNode().getDialogueNodeId();
        editLayout.setVisibility(View.GONE);
        recordPresenter.setAudioData(audioData);
        // The record controls stay hidden while the tips dialog is open; its dismiss listener
        // brings them back.
        if (tipsDialog == null || !tipsDialog.isShowing()) {
            showRecordViews();
        }
        bindTipsClick();
        ViewAnimator.scaleIn(dialectTipTv, null);
    }

    /**
     * Besides hiding the dialog, removes the link's click listener, so the link cannot reopen tips
     * until bindTipsClick runs again.
     */
    public final void hideTips() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            // Dialog.hide() does not run the dismiss listener, so the record controls and the link
            // are not restored on this path.
            tipsDialog.hide();
        }
        tipsText.setVisibility(View.GONE);
        tipsText.setOnClickListener(null);
    }

    public final void hideDialectTip() {
        ViewAnimator.scaleIn(dialectTipTv, null);
    }

    /**
     * Hides an open dialect list without dismissing it, so its dismiss listener does not scale the
     * label back in.
     */
    public final void resetDialectTip() {
        if (dialectDialog != null && dialectDialog.isShowing()) {
            dialectDialog.hide();
        }
        ViewAnimator.scaleOut(dialectTipTv, null);
    }

    /**
     * Scales out the left name and the typewriter container. Once the container animation ends,
     * the text is cleared, typing and its sound are stopped, and the typewriter is made GONE; the
     * type methods make it visible again.
     */
    @Override
    public final void pause() {
        ViewAnimator.scaleOut(leftNameTv, null);
        ViewAnimator.scaleOut(typewriterContainer, new ViewAnimator.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(View view) {
                typewriterView.setText("");
                typewriterView.finishTyping();
                typewriterView.releaseSound();
                typewriterView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The same teardown as pause, applied to the right-hand avatar and name instead of the left
     * name.
     */
    @Override
    public final void resume() {
        ViewAnimator.scaleOut(rightAvatarIv, null);
        ViewAnimator.scaleOut(rightNameTv, null);
        ViewAnimator.scaleOut(typewriterContainer, new ViewAnimator.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(View view) {
                typewriterView.setText("");
                typewriterView.finishTyping();
                typewriterView.releaseSound();
                typewriterView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A non-forced reset, so any text already recognised is kept, and micro-expression detection
     * stops.
     */
    @Override
    public final void onCancel() {
        updateInputState(false);
        if (microExpression != null) {
            microExpression.stopDetect();
        }
    }

    /**
     * Shows the answer field but keeps it disabled while recording; onFinish enables it again.
     */
    @Override
    public final void onRecordStart() {
        resetDialectTip();
        ViewAnimator.scaleIn(editLayout, null);
        answerEditText.setEnabled(false);
        answerEditText.setVisibility(View.VISIBLE);
        if (microExpression != null) {
            microExpression.startDetect();
        }
    }

    public static RobotVideoFragment newInstance() {
        return new RobotVideoFragment();
    }

    /**
     * Shows the speaker's name on the left and types at once if the container is already visible;
     * otherwise typing starts when the container's scale-in animation ends.
     */
    @Override
    public final void typeWithDelay(String name, final String displayText, final long duration, final TypewriterView.OnCompleteListener onCompleteListener) {
        leftNameTv.setText(name);
        ViewAnimator.scaleIn(leftNameTv, null);
        typewriterView.setVisibility(View.VISIBLE);
        if (typewriterContainer.getVisibility() == View.VISIBLE) {
            typeText(duration, displayText, onCompleteListener);
        } else {
            ViewAnimator.scaleIn(typewriterContainer, new ViewAnimator.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(View view) {
                    typeText(duration, displayText, onCompleteListener);
                }
            });
        }
    }

    /**
     * A positive duration types silently over that duration and never calls the listener. Zero or
     * less types with voice and calls the listener on completion; for example, duration 0 takes
     * the voiced path.
     */
    private void typeText(long duration, String displayText, TypewriterView.OnCompleteListener onCompleteListener) {
        // 如果typewriter在进行打字，则结束上一个
        if (typewriterView.typing) {
            typewriterView.finishTyping();
            typewriterView.releaseSound();
        }
        if (duration > 0) {
            typewriterView.setHaveVoice(false);
            typewriterView.typeWithDuration(displayText, duration);
        } else {
            typewriterView.setHaveVoice(true);
            typewriterView.typeWithCallback(displayText, onCompleteListener);
        }
    }

    /**
     * Like typeWithDelay but for the right-hand speaker. The int duration widens to long for
     * typeText, and the avatar is loaded as a circle after typing has been scheduled.
     */
    @Override
    public final void typeWithOptions(String name, final String avatar, final String options, final int duration, final TypewriterView.OnCompleteListener onCompleteListener) {
        rightNameTv.setText(name);
        typewriterView.setVisibility(View.VISIBLE);
        ViewAnimator.scaleIn(rightNameTv, null);
        ViewAnimator.scaleIn(rightAvatarIv, null);
        if (typewriterContainer.getVisibility() == View.VISIBLE) {
            typeText(duration, options, onCompleteListener);
        } else {
            ViewAnimator.scaleIn(typewriterContainer, new ViewAnimator.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(View view) {
                    typeText(duration, options, onCompleteListener);
                }
            });
        }
        ZnSDKImageLoader.getInstance().loadCircleImg(rightAvatarIv, new LoaderOptions.Builder(avatar).build());
    }

    @Override
    public final void showNext(RobotNextApi.Entity entity) {
        // Stored before the presenter runs, because the callbacks the presenter triggers read
        // currentEntity.
        currentEntity = entity;
        robotPresenter.playOrShow(entity);
    }

    /**
     * 更新机器人输入状态
     *
     * @param force 是否强制重置
     */
    private void updateInputState(boolean force) {
        if (force || answerEditText.getText() == null || TextUtils.isEmpty(answerEditText.getText().toString())) {
            answerEditText.setText("");
            ViewAnimator.scaleOut(editLayout, null);
            answerEditText.setVisibility(View.INVISIBLE);
        }
        if (answerEditText.getText() != null && answerEditText.getText().toString().length() != 0) {
            answerEditText.setEnabled(true);
        }
        if (tipsDialog == null || !tipsDialog.isShowing()) {
            showRecordViews();
        }
        bindTipsClick();
        hideDialectTip();
    }

    @Override
    public final void onResult(String result) {
        // Recognised text is appended, so several results build up one answer.
        answerEditText.append(result);
    }

    /**
     * The fragment itself serves as the RxDialogFragment that RecordView asks for.
     */
    @Override
    public final RxDialogFragment getAudioHelper() {
        return this;
    }
}
