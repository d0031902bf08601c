/*
 * Runs one question screen of a practice session. It shows the current question with a typewriter
 * effect, may play the character's voice audio first, then lets the learner answer by recording
 * speech or editing the recognized text, and submits that answer. The host activity must implement
 * RecordView. Through getPresenter() it supplies the QuestionSession that holds the current
 * question, the mute flag and the AudioData being recorded, and it receives the submit, stop and
 * release calls. The speech RecordView controller calls back through the RecordListener methods,
 * and onProgress receives the countdown. Audio completion, audio error and a tap all lead into
 * typeQuestion, which starts typing once and prepares the answer recording when typing ends.
 */
package com.pingan.course.module.practicepartner.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseUiFragment;
import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.common.core.analytics.Notice;
import com.pingan.common.core.audio.AudioPlayer;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.view.ViewFader;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.PracticeHelpDialog;
import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;
import com.pingan.course.module.practicepartner.activity.widget.dialect.DialectAdapter;
import com.pingan.course.module.practicepartner.activity.widget.dialect.DialectListDialog;
import com.pingan.course.module.practicepartner.dialogue.QuestionSession;
import com.pingan.course.module.practicepartner.practicelaunch.ViewAnimator;
import com.pingan.course.module.practicepartner.speech.AudioData;
import com.pingan.course.module.practicepartner.speech.DialectInfo;
import com.pingan.course.module.practicepartner.speech.DialectManager;
import com.pingan.course.module.practicepartner.speech.RecordView.RecordListener;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.pingan.xueyuan.res.KeyboardRelativeLayout;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;

/**
 * Registered with ARouter under this path so it can be created by route. It implements both
 * listener interfaces so that the host activity and the speech controller can call back into it.
 */
@Route(path = "/practice_partner/DialoguePractice", group = "智能陪练", name = "对话训练")
public class DialoguePracticeFragment extends BaseUiFragment implements RecordView.ProgressListener, RecordListener {

    private static final String TAG = DialoguePracticeFragment.class.getSimpleName();
    /**
     * Turns the countdown value from onProgress into minute and second fields. SimpleDateFormat is
     * not thread-safe, and in this class it is used only from onProgress.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("mm:ss");
    /**
     * Non-null only from its creation in playQuestionAudio until it is released on completion,
     * error, tap or destroy. A null player is what the rest of the class treats as "question audio
     * is over".
     */
    private AudioPlayer player;
    /**
     * The host activity cast to RecordView in onAttach. Every question and session value comes
     * from its getPresenter().
     */
    private RecordView presenter;
    /**
     * Speech recording controller that drives the record bar and writes into answerEdit. It
     * reports back to this fragment as its listener.
     */
    private com.pingan.course.module.practicepartner.speech.RecordView recordController;
    private TypewriterView typewriter;
    private TextView questionText, tipsText, npcName;

    private TextView timeText;
    private EditText answerEdit;
    private RelativeLayout recordAction, contentContainer;
    private ImageView textFinishShow, npcImage, npcVoice;
    private View npcLayout, questionLayout;

    private PracticeHelpDialog tipsDialog;
    private String questionName;
    /**
     * switchMode is true while the answer field has replaced the typewriter. resumeAudio marks
     * audio that onPause interrupted, or that became prepared while the fragment was inactive, so
     * that onResume restarts it.
     */
    private boolean switchMode, resumeAudio;
    private String exerciseId, exerciseName;
    private DialectListDialog dialectDialog;
    private TextView dialectTip;
    private DialectInfo dialect;
    /**
     * False from onRecordStart until onFinish or resetInput. It decides whether the dialect tip
     * reappears after a dialog closes or typing ends.
     */
    private boolean answerEnabled = true;

    public static DialoguePracticeFragment newInstance() {
        return new DialoguePracticeFragment();
    }

    /**
     * Gives several views one shared listener, so the typewriter and the root view react to a tap
     * in the same way.
     */
    private static void setClickListeners(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement RecordView, the cast throws and the fragment finishes
        // instead of running without a session.
        try {
            presenter = (RecordView) activity;
            presenter.setProgressListener(this);
        } catch (Exception e) {
            finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zn_fragment_dialogue, null, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down in this order: the help dialog, then the audio player (reset before release,
        // and nulled so that late callbacks skip it), then any unfinished typing and its typing
        // sound.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        if (typewriter != null && typewriter.typing) {
            typewriter.finishTyping();
            typewriter.releaseSound();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both a playing player and a merely prepared one count as active, so prepared but paused
        // audio is also marked for resuming.
        if (player != null && (player.player.isPlaying() || player.prepared)) {
            player.pause();
            resumeAudio = true;
        } else {
            resumeAudio = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the player is non-null here, playQuestionAudio takes its start() branch and does
        // not build a new player.
        if (player != null && resumeAudio) {
            playQuestionAudio();
            resumeAudio = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen cuts typing short and releases its sound, so no typing sound
        // continues in the background.
        if (typewriter != null && typewriter.typing) {
            typewriter.finishTyping();
            typewriter.releaseSound();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The exercise id and name read from the intent are used only as analytics parameters.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            exerciseId = intent.getStringExtra("exerciseId");
            exerciseName = intent.getStringExtra("exerciseName");
        }
        final GetQuestionList.Entity.Question question = presenter.getPresenter().getCurrentQuestion();
        // A null question name becomes an empty string, so typing and the later text comparison
        // never see null.
        questionName = question.questionName == null ? "" : question.questionName;

        tipsText = (TextView) getView().findViewById(R.id.tips_text);
        timeText = (TextView) getView().findViewById(R.id.time_text);
        recordAction = (RelativeLayout) getView().findViewById(R.id.record_action);

        npcImage = (ImageView) getView().findViewById(R.id.npc_image);
        npcVoice = (ImageView) getView().findViewById(R.id.npc_voice);
        npcLayout = getView().findViewById(R.id.npc_layout);
        npcName = (TextView) getView().findViewById(R.id.npc_name);

        // Keeps the record bar above the sibling views that overlap it.
        getView().findViewById(R.id.record_action).bringToFront();
        questionText = (TextView) getView().findViewById(R.id.question_text);
        questionText.setVisibility(View.GONE);
        questionText.setMovementMethod(ScrollingMovementMethod.getInstance());

        answerEdit = (EditText) getView().findViewById(R.id.answer_edittext);
        answerEdit.setVisibility(View.GONE);
        recordAction.setVisibility(View.GONE);

        // Builds the recording controller around the record bar. It tags audio with the session
        // key, listens through this fragment, and appends recognized text into answerEdit via
        // onResult.
        recordController = new com.pingan.course.module.practicepartner.speech.RecordView(getActivity(), recordAction);
        com.pingan.course.module.practicepartner.speech.RecordView.setAudioKey(presenter.getPresenter().sessionKey);
        recordController.listener = this;
        recordController.bindEditText(answerEdit);

        textFinishShow = (ImageView) getView().findViewById(R.id.text_finish_show);

        contentContainer = (RelativeLayout) getView().findViewById(R.id.typewriter_container);
        questionLayout = getView().findViewById(R.id.question_layout);

        // Practice mode offers a hint button for answerable questions when answers are not hidden.
        // Otherwise the hint and the finish marker stay hidden. Non-practice mode shows the timer
        // only when the session has a time limit.
        if (presenter.getPresenter().isPractice) {
            if (question.isQuestionType() && !presenter.getPresenter().needHideAnswer) {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(getString(R.string.robot_tip_title));
                tipsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening the hint ends typing first, so the question text is complete
                        // behind the dialog.
                        if (typewriter != null && typewriter.typing) {
                            typewriter.finishTyping();
                        }
                        // The dialog is created on the first tap and reused afterwards. Its
                        // dismiss listener brings back the hint and question area and shows the
                        // dialect tip only if answering is still enabled.
                        if (tipsDialog == null) {
                            tipsDialog = new PracticeHelpDialog(getActivity(), question);
                            tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    tipsText.setVisibility(View.VISIBLE);
                                    questionLayout.setVisibility(View.VISIBLE);
                                    if (answerEnabled) {
                                        ViewAnimator.scaleIn(dialectTip, null);
                                    } else {
                                        ViewAnimator.scaleOut(dialectTip, null);
                                    }
                                }
                            });
                        }
                        // The dialect tip and question area are hidden while the hint dialog is
                        // open. Each opening also sends an analytics event with the mission and
                        // question ids.
                        ViewAnimator.scaleOut(dialectTip, null);
                        tipsDialog.show();
                        int resId = R.string.practice_point;
                        Notice.createFromResources(resId, R.string.practice_show_tips)
                                .addParam(getString(R.string.key_mission_id), (Object) exerciseId)
                                .addParam(getString(R.string.key_mission_name), (Object) exerciseName)
                                .addParam(getString(R.string.key_question_id), (Object) question.questionId)
                                .sendResource(resId);
                        tipsText.setVisibility(View.INVISIBLE);
                        questionLayout.setVisibility(View.INVISIBLE);
                    }
                });
            } else {
                tipsText.setVisibility(View.GONE);
                textFinishShow.setVisibility(View.INVISIBLE);
            }
        } else {
            if (presenter.getPresenter().hasTimeLimit()) {
                timeText.setVisibility(View.VISIBLE);
            }
        }

        typewriter = (TypewriterView) getView().findViewById(R.id.typewriter);

        // Answerable questions with a named character show the avatar card. Its voice button
        // toggles mute only after audio has started playing or is prepared.
        if (question.isQuestionType() && !TextUtils.isEmpty(question.npcName)) {
            ViewAnimator.scaleIn(npcLayout, null);
            npcName.setPadding(dip2px(3), 0, 0, 0);
            ZnSDKImageLoader.getInstance().loadRoundImg(npcImage, new LoaderOptions.Builder(question.photo)
                    .addRoundDp(26).addDefResId(R.drawable.default_ai_npc).build());
            npcVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 语音未加载时不允许点击
                    if (player != null && (player.player.isPlaying() || player.prepared)) {
                        // The session's finished flag doubles as the mute state. For example, if
                        // finished is false, a tap sets it to true, mutes the player and shows the
                        // mute icon. A second tap reverses all three.
                        presenter.getPresenter().finished = !presenter.getPresenter().finished;
                        player.setMuted(presenter.getPresenter().finished);
                        updateVoiceIcon(!presenter.getPresenter().finished);
                    }
                }
            });
            npcName.setText(question.npcName);
            // Adds 36dp of vertical padding around the content while the avatar card is shown.
            contentContainer.setPadding(contentContainer.getPaddingLeft(), dip2px(36), contentContainer.getPaddingRight(), dip2px(36));
            // When audio starts, typing waits until the player is prepared. Without audio, the
            // question is typed at once.
            boolean hasVoice = playQuestionAudio();
            typewriter.setHaveVoice(!hasVoice);
            if (!hasVoice) {
                typeQuestion();
            }
        } else {
            ViewAnimator.scaleOut(npcLayout, null);
            typeQuestion();
        }
        // For non-answerable questions, the first tap completes typing and a later tap calls
        // presenter.stop() to leave the question.
        if (!question.isQuestionType()) {
            setClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewFader.fade(view);
                    if (typewriter.typing) {
                        typewriter.finishTyping();
                    } else {
                        presenter.stop();
                    }
                }
            }, typewriter, getView());
        } else {
            setClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For answerable questions, a tap stops the voice and shows the mute icon. It
                    // then forces the question to be typed, which does nothing if typing already
                    // started, and completes any typing in progress at once.
                    updateVoiceIcon(false);
                    if (player != null) {
                        typeQuestion();
                        player.reset();
                        player.release();
                        player = null;
                    }
                    // 如果在播报问题没有播放完成, 用户点击将立即完成播报
                    if (typewriter.typing) {
                        typewriter.finishTyping();
                    }
                    AppVersionInfo.check(getActivity());
                }
            }, typewriter, getView());
        }

        ((KeyboardRelativeLayout) getView()).setOnSoftKeyboardListener(new KeyboardRelativeLayout.SoftKeyboardListener() {
            @Override
            public void onKeyboardShown() {
                // While the soft keyboard is up, the question area gets a bottom margin of -80dp,
                // and the margin returns to 0 when the keyboard hides.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) questionLayout.getLayoutParams();
                lp.setMargins(lp.leftMargin, 0, lp.rightMargin, dip2px(-80));
            }

            @Override
            public void onKeyboardHidden() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) questionLayout.getLayoutParams();
                lp.setMargins(lp.leftMargin, 0, lp.rightMargin, dip2px(0));
            }
        });

        dialectTip = (TextView) getView().findViewById(R.id.dialect_tip_simple_tv);

        // Starts from the dialect currently held by DialectManager. A selection replaces both the
        // local copy and the manager's current value, then sends an analytics event with the
        // dialect name.
        dialect = DialectManager.InstanceHolder.getInstance().getCurrent();
        dialectTip.setText(dialect.name);

        dialectDialog = new DialectListDialog(getActivity(), new DialectAdapter.DialectSelectListener() {
            @Override
            public void onDialectSelected(DialectInfo dialectInfo) {
                dialect = dialectInfo;
                dialectTip.setText(dialectInfo.name);
                DialectManager.InstanceHolder.getInstance().setCurrent(dialectInfo);
                dialectDialog.dismiss();
                ViewAnimator.scaleIn(dialectTip, null);
                int resId = R.string.practice_point;
                Notice.createFromResources(resId, R.string.practice_switch_dialect)
                        .addParam(getString(R.string.key_mission_id), (Object) exerciseId)
                        .addParam(getString(R.string.key_mission_name), (Object) exerciseName)
                        .addParam(getString(R.string.key_dialect_name), (Object) dialect.name)
                        .sendResource(resId);
            }
        });
        // However the list closes, the tip is animated back in.
        dialectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ViewAnimator.scaleIn(dialectTip, null);
            }
        });
        dialectTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the tip while the dialect list is open beside it.
                dialectTip.setVisibility(View.GONE);
                ViewAnimator.scaleOut(dialectTip, null);
                dialectDialog.showAtTopRight(dialect);
            }
        });
        // The tip starts hidden. It is shown once typing finishes with answering enabled, or when
        // the input is reset.
        ViewAnimator.scaleOut(dialectTip, null);
    }

    // Swaps between the typewriter question view and the editable answer view
    private void setSwitchMode(boolean switchMode) {
        // Repeated calls with the same value return early, so the scale animation runs only on a
        // real change.
        if (this.switchMode == switchMode) {
            return;
        }
        this.switchMode = switchMode;
        ViewAnimator.scaleOut(contentContainer, new ViewAnimator.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(View view) {
                // Reads the field rather than the argument, so if the mode flips again during the
                // animation, the latest value decides the layout.
                if (DialoguePracticeFragment.this.switchMode) {
                    // Copies the typed question into the scrollable questionText so it stays
                    // readable above the answer field.
                    questionText.setText(typewriter.getText());
                    questionText.setVisibility(View.VISIBLE);
                    typewriter.setVisibility(View.GONE);
                    answerEdit.setVisibility(View.VISIBLE);
                } else {
                    typewriter.setVisibility(View.VISIBLE);
                    questionText.setVisibility(View.GONE);
                    answerEdit.setVisibility(View.GONE);
                    // Restoring the question view brings the avatar card back only for a named
                    // character. The voice button returns when voiceType is non-negative and a
                    // voice URL exists, which is the same data test playQuestionAudio starts with.
                    if (!TextUtils.isEmpty(presenter.getPresenter().getCurrentQuestion().npcName)) {
                        ViewAnimator.scaleIn(npcLayout, null);
                    }
                    if (presenter.getPresenter().getCurrentQuestion().voiceType >= 0
                            && !TextUtils.isEmpty(presenter.getPresenter().getCurrentQuestion().voiceUrl)) {
                        ViewAnimator.scaleIn(npcVoice, null);
                    }
                }
                ViewAnimator.scaleIn(view, null);
            }
        });
    }

    /**
     * Re-enables answering and the dialect tip. The editor is cleared and the typewriter view
     * restored when reset is true or the answer is already empty, so a cancel keeps text the
     * learner typed.
     */
    private void resetInput(boolean reset) {
        answerEnabled = true;
        ViewAnimator.scaleIn(dialectTip, null);
        if (reset || answerEdit.getText() == null || TextUtils.isEmpty(answerEdit.getText().toString())) {
            answerEdit.setText("");
            setSwitchMode(false);
            contentContainer.setPadding(contentContainer.getPaddingLeft(), dip2px(36), contentContainer.getPaddingRight(), dip2px(36));
        }
    }

    private void typeQuestion() {
        final GetQuestionList.Entity.Question question = presenter.getPresenter().getCurrentQuestion();
        // The typewriter's tag marks that typing has started. For example, onPrepared types first
        // and sets the tag, and a later onCompletion call returns here at once. The tag is never
        // cleared here.
        if (typewriter == null || question == null || (typewriter.getTag() != null && (boolean) typewriter.getTag())) {
            return;
        }
        typewriter.setTag(true);
        String name = new String(questionName);
        typewriter.type(name).setFinishAction(new Runnable() {
            @Override
            public void run() {
                // Ensures the full question is displayed even if typing was cut short.
                if (!TextUtils.equals(typewriter.getText().toString(), questionName)) {
                    typewriter.setText(questionName);
                }
                typewriter.releaseSound();
                // Answerable questions get the record bar and a fresh AudioData, which is keyed by
                // question id, appended to the session's verifyItems and handed to the recorder.
                // Other questions show the finish marker instead.
                if (question.isQuestionType()) {
                    if (answerEnabled) {
                        ViewAnimator.scaleIn(dialectTip, null);
                    }
                    recordAction.setVisibility(View.VISIBLE);
                    // Start a fresh recording for the current question
                    QuestionSession session = presenter.getPresenter();
                    session.verifyInfo = new AudioData();
                    GetQuestionList.Entity.Question current = session.getCurrentQuestion();
                    if (current != null) {
                        session.verifyInfo.audioKey = current.questionId;
                    }
                    session.verifyItems.add(session.verifyInfo);
                    recordController.setAudioData(session.verifyInfo);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
                    // A bottom margin of 80dp keeps the content clear of the record bar that just
                    // appeared.
                    lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, dip2px(80));
                    contentContainer.setLayoutParams(lp);
                } else {
                    textFinishShow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Returns true when the question has audio that is being played
    private boolean playQuestionAudio() {
        GetQuestionList.Entity.Question question = presenter.getPresenter().getCurrentQuestion();
        // Returns false without touching the player when the question has no voice (negative
        // voiceType or an empty URL), and also when the avatar card is not visible. In that case
        // the voice button is hidden.
        if (question == null || question.voiceType < 0 || TextUtils.isEmpty(question.voiceUrl)) {
            return false;
        }
        if (npcLayout.getVisibility() != View.VISIBLE) {
            ViewAnimator.scaleOut(npcVoice, null);
            return false;
        }
        ViewAnimator.scaleIn(npcVoice, null);
        updateVoiceIcon(!presenter.getPresenter().finished);
        // The first call builds a player and sets its source, and playback is expected to start
        // after preparation. Later calls, from onResume, only restart the existing player.
        if (player == null) {
            player = new AudioPlayer.Builder().create(this.getActivity())
                    .withPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // Typing begins as soon as the audio is ready. If the fragment is no
                            // longer active by then, playback pauses and is flagged for onResume.
                            typeQuestion();
                            if (!isActive()) {
                                player.pause();
                                resumeAudio = true;
                            }
                        }
                    }).withErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            // On a playback error the question is still typed and the player is
                            // discarded. Returning true marks the error as handled, so MediaPlayer
                            // does not also call the completion listener.
                            updateVoiceIcon(false);
                            if (player != null) {
                                typeQuestion();
                                player.reset();
                                player.release();
                                player = null;
                            }
                            return true;
                        }
                    }).withCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // When the audio ends, the icon shows mute, the question is typed if
                            // it has not been, and the player is discarded.
                            updateVoiceIcon(false);
                            if (player != null) {
                                typeQuestion();
                                player.reset();
                                player.release();
                                player = null;
                            }
                        }
                    }).player;
            player.setDataSource(question.voiceUrl);
            // A new player follows the session's mute flag, so a mute chosen earlier still
            // applies.
            player.setMuted(presenter.getPresenter().finished);
        } else {
            player.start();
        }
        return true;
    }

    @Override
    public void onFinish() {
        // When recognition finishes, the answer field becomes editable and focused with the cursor
        // at the end, but only if the session allows edits. Otherwise it stays read-only.
        if (presenter.getPresenter().answerEditable) {
            answerEdit.setFocusable(true);
            answerEdit.setSelection(answerEdit.length());
            answerEdit.requestFocus();
            answerEdit.setFocusableInTouchMode(true);
        } else {
            answerEdit.setFocusable(false);
        }
        answerEnabled = true;
        ViewAnimator.scaleIn(dialectTip, null);
    }

    @Override
    public void onPlay() {
        final String answer = answerEdit.getText().toString();
        // With no text, one of two toasts explains why nothing is submitted, chosen by whether any
        // audio was recorded.
        if (TextUtils.isEmpty(answer)) {
            if (presenter.getPresenter().verifyInfo.isEmpty()) {
                ToastUtils.show(getActivity(), R.string.practice_answer_empty, Toast.LENGTH_LONG);
            } else {
                ToastUtils.show(getActivity(), R.string.practice_answer_audio_empty, Toast.LENGTH_LONG);
            }
            return;
        }
        // The recorded audio pieces are merged asynchronously before the text and audio are handed
        // to the host. The waiting indicator is cleared on both the success and the error path.
        addWaiting();
        presenter.getPresenter().verifyInfo.mergeAudio().subscribe(new Consumer() {
            @Override
            public void accept(Object result) throws Exception {
                presenter.startRecording(answer, new RecordView.ResultListener() {
                    @Override
                    public void onResult(boolean success) {
                        cancelWaiting();
                        if (success) {
                            // On success, this fragment is hidden unless the session came from a
                            // single question, and the host is then told to stop.
                            // commitAllowingStateLoss lets the hide go through even after state
                            // has been saved.
                            if (!presenter.getPresenter().fromSingleQuestion) {
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.hide(DialoguePracticeFragment.this);
                                transaction.commitAllowingStateLoss();
                            }
                            presenter.stop();
                        }
                    }
                });
            }
        }, new Consumer() {
            @Override
            public void accept(Object error) throws Exception {
                cancelWaiting();
                ToastUtils.show(getActivity(), R.string.audio_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onUndo() {
        // Undo always clears the answer and restores the question view, then sends an analytics
        // event if a question is current.
        resetInput(true);
        GetQuestionList.Entity.Question question = presenter.getPresenter().getCurrentQuestion();
        if (question != null) {
            int resId = R.string.practice_point;
            Notice.createFromResources(resId, R.string.practice_withdraw_record)
                    .addParam(getString(R.string.key_mission_id), (Object) exerciseId)
                    .addParam(getString(R.string.key_mission_name), (Object) exerciseName)
                    .addParam(getString(R.string.key_question_id), (Object) question.questionId)
                    .sendResource(resId);
        }
    }

    @Override
    public void onCancel() {
        // Cancel clears only an answer that is already empty, so text the learner typed survives.
        resetInput(false);
    }

    @Override
    public void onRecordStart() {
        // While recording, answering is disabled, the dialect list and tip are hidden, the avatar
        // card and voice button are removed, and the answer view replaces the typewriter with
        // tighter padding.
        answerEnabled = false;
        if (dialectDialog != null && dialectDialog.isShowing()) {
            dialectDialog.hide();
        }
        ViewAnimator.scaleOut(dialectTip, null);
        answerEdit.setFocusable(false);
        ViewAnimator.scaleOut(npcLayout, null);
        ViewAnimator.scaleOut(npcVoice, null);
        setSwitchMode(true);
        contentContainer.setPadding(contentContainer.getPaddingLeft(), dip2px(15), contentContainer.getPaddingRight(), 0);
    }

    @Override
    public void onProgress(long time) {
        CoreLogger.info(TAG, "onTime:" + time);
        timeText.setText(TIME_FORMAT.format(time));
        // When the countdown reaches zero, the host is told to release the session.
        if (time == 0) {
            presenter.release();
        }
    }

    @Override
    public void onResult(String result) {
        // Recognized speech is appended, so successive results build up the answer text.
        answerEdit.append(result);
    }

    private void updateVoiceIcon(boolean start) {
        // Any running frame animation is stopped before the drawable is replaced. The start branch
        // assumes the playing resource inflates to an AnimationDrawable.
        Drawable drawable = npcVoice.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        if (start) {
            npcVoice.setImageResource(R.drawable.practice_npc_mp3_playing_anim);
            ((AnimationDrawable) npcVoice.getDrawable()).start();
        } else {
            npcVoice.setImageResource(R.drawable.practice_npc_mp3_mute);
        }
    }
}
