/*
 * Runs one AI practice session screen. A virtual person's video and text-to-speech voice ask each
 * question, and the user answers by voice through a speech recognition EventManager. The
 * recordings are then uploaded and submitted, and a scored result panel is polled and shown.
 * initData reads three serialized extras and calls initView, which picks the first unanswered
 * question and goes through switchQuestion and loadQuestion. For an unanswered or retried
 * question, playVideoThenShow and playVoice type the question text in step with the voice,
 * onVoiceFinished reveals the speak button, and toggleRecord, onEvent and finishRecording or
 * submitAnswer handle the answer. submitAnswer hands off to uploadRecordings, onSubmitResult and
 * requestQuestionResult, which loops through showResultPanel until showResult can fill the panel.
 */
package com.sylefen.saas_reconfiguration.modules.practise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiQuestionVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiTrainDetailVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiVirtualQuestionVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionResultVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionVoiceResultVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionVoiceVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.SpeechFinishVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.SpeechResultVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.StartAiTrainResultVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.StartAiTrainVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.SubmitQuestionResultVo;
import com.sylefen.saas_reconfiguration.modules.practise.view.QuestionView;
import com.sylefen.saas_reconfiguration.modules.practise.view.SuperRadarChart;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.edit.EditContentDialog;
import app.anim.RadarChartHelper;
import app.anim.ResultViewHelper;
import app.anim.ViewAnimations;
import app.exam.ui.TtsPlayer;
import app.util.AppUtils;
import app.util.FileUtil;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.main.core.widget.anim.ViewAnimator;
import app.ui.dialog.ConfirmDialog;
import app.upload.OssUploader;
import app.upload.ImageUploader;
import app.upload.UploadListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * AI 陪练答题界面
 */
public class PractiseActivity extends BaseActivity2 implements EventListener {

    /**
     * Becomes true on the first onPlay inside playVideoThenShow, once the intro animation of name,
     * label and question panel has been scheduled. Nothing in this class sets it back, so later
     * questions take the shorter 500 ms path. While it is still false, loadQuestion shows those
     * views directly for an answered question.
     */
    public boolean isVideoFinished = false;

    /**
     * Local path of each .pcm file written for the current question, one per startRecording call.
     * Index i here matches index i in recognizedSegments and recognizedRawJson, and
     * uploadRecordings relies on that alignment.
     */
    public List<String> recordFiles;
    /**
     * For each recording, the final recognized text pieces in arrival order. onAsrPartial appends
     * to the last inner list, which is the one startRecording added most recently.
     */
    public List<List<String>> recognizedSegments;
    /**
     * Raw JSON of each final recognition event, grouped per recording like recognizedSegments, and
     * sent as each voice's extra data.
     */
    public List<List<String>> recognizedRawJson;
    /**
     * Work queue for uploadRecordings, filled from recordFiles by submitAnswer and consumed from
     * the front one file at a time.
     */
    public List<String> pendingUploadFiles;
    /**
     * Uploaded URLs in the order pendingUploadFiles was filled, so index i names the recording at
     * recordFiles index i.
     */
    public List<String> voiceUrls;

    /**
     * Pending five-second re-poll scheduled by showResultPanel. loadQuestion and onDestroy dispose
     * it so a poll cannot fire after the question changes.
     */
    public Disposable autoNextDisposable;
    /**
     * Answer text the user sees and can change in showEditDialog. Final recognition results are
     * appended to it, and it is submitted as the modified content.
     */
    public String editedText;
    /**
     * Concatenated recognition output, which the edit dialog does not touch. It is submitted as
     * the translated content, and a non-empty value counts as having an answer.
     */
    public String translateText;
    /**
     * Set true by onAsrReady when the engine reports ready, not by startRecording. Cleared at once
     * by stopRecording.
     */
    public boolean isRecording = false;
    /**
     * Seconds recorded for the current question across all its recordings. startCountdown counts
     * it up, it is compared with the train's audio time limit, and resetState sets it back to
     * zero.
     */
    public int recordedSeconds;
    /**
     * Per-second recording counter from startCountdown; disposed when recording stops and on
     * destroy.
     */
    public Disposable countdownDisposable;

    /**
     * Starts the screen with the three objects as serializable extras under the keys initData
     * reads back; a missing one makes initData close the screen.
     */
    public static void launchPractise(Context context, AiTrainDetailVo trainDetailVo, AiVirtualQuestionVo questionVo, StartAiTrainVo startAiTrainVo) {
        Intent intent = new Intent(context, PractiseActivity.class);
        intent.putExtra("detailVo", trainDetailVo);
        intent.putExtra("questionVo", questionVo);
        intent.putExtra("trainVo", startAiTrainVo);
        context.startActivity(intent);
    }

    /**
     * Shown by initView when every question already has state 2. Confirming submits the whole
     * training; cancelling opens the question at targetIndex for review.
     */
    public final void showRetryDialog(int targetIndex) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context, getString(R.string.scho_tips), getString(R.string.practise_activity_031),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        finishTraining();
                    }

                    @Override
                    public void onCancel() {
                        switchQuestion(targetIndex, false);
                    }
                });
        confirmDialog.setConfirmText(getString(R.string.practise_activity_033));
        confirmDialog.setCancelText(getString(R.string.practise_activity_034));
        confirmDialog.show();
    }

    /**
     * Starts a new recording for the current answer. The 2000 ms touch block covers the gap until
     * onAsrReady sets isRecording and starts the countdown. Time already used is checked first:
     * with a 60 s limit and recordedSeconds at 60, no file or list entry is created.
     */
    public final void startRecording() {
        showBlockTouch(2000);
        if (recordedSeconds >= trainDetail.getAudioTimeLimit()) {
            showToast(getString(R.string.practise_activity_009));
            return;
        }
        // Engine options serialized to JSON for asr.start; the outfile option makes the engine
        // write the raw audio to the path registered below.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("key", "YOUR_API_KEY");
        params.put("secret", "YOUR_SECRET_KEY");
        params.put("vad.endpoint-timeout", 0);
        params.put("accept-audio-volume", true);

        // The timestamp gives each recording of the same question its own file.
        File record = new File(FileUtil.getAsrPath(), "ASR_" + System.currentTimeMillis() + ".pcm");
        params.put("accept-audio-data", true);
        params.put("outfile", record.getPath());
        // The three lists get their new entries together, before the engine starts, so every final
        // result that arrives lands in this last slot.
        recordFiles.add(record.getPath());
        recognizedSegments.add(new ArrayList<>());
        recognizedRawJson.add(new ArrayList<>());
        String json = JsonUtils.objectToJson(params);
        this.asrManager.send("asr.start", json, null, 0, 0);
        // Collapses the edit hint while a new recording runs; onAsrLongSpeechFinish grows it again
        // when edited text exists.
        if (mTvEditResultTips.getHeight() > 0) {
            ViewAnimator.animateHeight(mTvEditResultTips, mTvEditResultTips.getHeight(), 0, 300);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // On API 21 and above, both spacer views take the status bar height so content sits below
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = AppUtils.getStatusBarHeight(context);
            AppUtils.setViewHeight(mViewStatusBarSpace1, statusBarHeight);
            AppUtils.setViewHeight(mViewStatusBarSpace2, statusBarHeight);
        }
        // Expanded and collapsed heights of the result panel, used by showBottomPanel and
        // toggleBottomPanel.
        expandedHeight = AppUtils.dpToPx(context, 499.0F);
        collapsedHeight = AppUtils.dpToPx(context, 300.0F);
        trainDetail = (AiTrainDetailVo) getIntent().getSerializableExtra("detailVo");
        virtualQuestion = (AiVirtualQuestionVo) getIntent().getSerializableExtra("questionVo");
        startTrain = (StartAiTrainVo) getIntent().getSerializableExtra("trainVo");
        // Nearly every method below reads these three objects, so the screen closes with a toast
        // rather than run without them.
        if (startTrain == null || trainDetail == null || virtualQuestion == null) {
            showToast(getString(R.string.practise_activity_006));
            finish();
            return;
        }

        // Question selection stays disabled until the first voice starts or an answered question
        // is shown.
        mQuestionView.setEnabled(false);
        // Result cache with one slot per question, filled by requestQuestionResult and read by
        // loadQuestion and switchQuestion.
        this.questionResults = new QuestionResultVo[virtualQuestion.getQuestions().size()];
        this.editedText = "";
        this.translateText = "";
        this.recordFiles = new ArrayList<>();
        this.recognizedSegments = new ArrayList<>();
        this.recognizedRawJson = new ArrayList<>();
        this.pendingUploadFiles = new ArrayList<>();
        this.voiceUrls = new ArrayList<>();
        mTvAsrResult.setOnClickListener(this);
        mTvShowStandardText.setOnClickListener(this);
        mTvRecordAgain.setOnClickListener(this);
        mIvSpeak.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mP2IvClickCover.setOnClickListener(this);
        mP2IvUpAndDown.setOnClickListener(this);
        mP2TvTabLevel.setOnClickListener(this);
        mP2TvTabText.setOnClickListener(this);
        mP2TvScoreDisagree.setOnClickListener(this);
        mP2TvAgain.setOnClickListener(this);
        mP2TvNextOrSubmit.setOnClickListener(this);
        mP2TvNoScoreAndNext.setOnClickListener(this);

        // The avatar video is muted and looped; the question sound comes from the TTS player
        // instead.
        mTXVideoPlayer.setMute(true);
        mTXVideoPlayer.setLoop(true);

        // Recognition engine for this screen; its events arrive in onEvent.
        this.asrManager = EventManagerFactory.create(PractiseActivity.this, "asr");
        this.asrManager.registerListener(this);

        // initView must run after the lists and data above exist, because it loads the first
        // question.
        initView();
    }

    /**
     * Created once in initData and used for asr.start and asr.stop. Its listener is removed in
     * onDestroy.
     */
    public EventManager asrManager;

    /**
     * Stops the engine and turns the pause button back into the speak button, shown with the
     * record-again and submit buttons. isRecording is cleared first so pauseRecording and the edit
     * dialog see the stopped state before the engine finishes.
     */
    public final void stopRecording() {
        this.isRecording = false;
        showBlockTouch(2000);
        if (this.countdownDisposable != null) {
            this.countdownDisposable.dispose();
        }

        // Example: a limit of 60 with 42 recorded leaves 18, so the hint text is shown. At 60 the
        // text is cleared, since startRecording will refuse another recording.
        int remainTime = trainDetail.getAudioTimeLimit() - recordedSeconds;
        if (remainTime > 0) {
            mTvRecordTime.setText(getText(R.string.practise_activity_008));
        } else {
            mTvRecordTime.setText("");
        }
        asrManager.send("asr.stop", null, null, 0, 0);
        // Two posted steps: the button shrinks now, and 200 ms later the icon is swapped and it
        // grows back with the two new buttons. The grow therefore starts after the shrink.
        mLayoutQuestion.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvSpeak.startAnimation(ViewAnimations.createShrinkAnimation());
                mIvSpeakShadow.clearAnimation();
                mIvSpeakShadow.setVisibility(View.INVISIBLE);
            }
        }, 0);

        mLayoutQuestion.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvSpeak.setImageResource(R.drawable.btn_speak);
                mIvSpeak.startAnimation(ViewAnimations.createGrowAnimation());
                mTvRecordAgain.setVisibility(View.VISIBLE);
                mTvRecordAgain.startAnimation(ViewAnimations.createGrowAnimation());
                mTvSubmit.setVisibility(View.VISIBLE);
                mTvSubmit.startAnimation(ViewAnimations.createGrowAnimation());
            }
        }, 200);
    }

    /**
     * Stops the typewriter interval and releases the current TTS player. Used when leaving a
     * question, when the voice ends, on pause and on destroy.
     */
    public final void disposeTimers() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        if (ttsPlayer != null) {
            ttsPlayer.release();
        }
    }

    /**
     * Makes index the current question and rebuilds the question area for it. An unanswered
     * question, or any question being retried, replays the asking video and voice. An answered one
     * shows the full text, the waiting video and its result. The destroyed check keeps posted
     * callbacks from touching a closed screen.
     */
    public final void loadQuestion(int index) {
        if (isActivityDestroyed()) {
            return;
        }
        this.currentIndex = index;
        currentQuestion = this.virtualQuestion.getQuestions().get(this.currentIndex);
        currentResult = this.startTrain.getResults().get(this.currentIndex);
        mQuestionView.setCurrentPosition(this.currentIndex);
        // A result poll for the previous question must not fire after the switch.
        if (autoNextDisposable != null) {
            autoNextDisposable.dispose();
        }
        // Clears the previous answer's recordings and text, then stops TTS and resets the voice
        // icon to its first frame.
        this.resetState();
        this.disposeTimers();
        this.elapsedMillis = 0;
        this.refreshVoiceIcon();
        mTvQuestionText.setText("");
        mLayoutAsrResult.setVisibility(View.INVISIBLE);
        mTvRecordAgain.setVisibility(View.INVISIBLE);
        mTvSubmit.setVisibility(View.INVISIBLE);
        // Animating height 1 to 0 over 10 ms collapses the edit hint almost instantly.
        ViewAnimator.animateHeight(mTvEditResultTips, 1, 0, 10);

        // State 2 marks an answered question; onSubmitResult sets it after a successful
        // submission.
        boolean questionNotAnswer = currentResult.getState() != 2;
        if (questionNotAnswer || isRetrying) {
            mIvSpeak.setVisibility(View.INVISIBLE);
            typeQuestionText("", false);
            playVideoThenShow();
        } else {
            this.mQuestionView.setEnabled(true);
            mIvSpeak.setVisibility(View.INVISIBLE);
            typeQuestionText(currentQuestion.getQuestion(), false);
            playVideoWait();
            if (!this.isVideoFinished) {
                mLayoutPersonName.setVisibility(View.VISIBLE);
                if (trainDetail.getType() == 1) {
                    mTvShowStandardText.setVisibility(View.VISIBLE);
                }
                mLayoutQuestion.setVisibility(View.VISIBLE);
            }
            // A cached result with state 2 is shown without a request. Otherwise the result is
            // fetched with update false, so the panel opens collapsed.
            QuestionResultVo resultVo = this.questionResults[this.currentIndex];
            if (resultVo != null && resultVo.getState() == 2) {
                showResult(resultVo, false);
            } else {
                this.showLoading();
                requestQuestionResult(false, this.currentIndex);
            }
            hideBlockDelayed(0);
        }
    }

    /**
     * Two-tab switch in the result panel: the level tab shows the score layout, and any other view
     * passed in shows the text layout.
     */
    public final void switchTab(View tab) {
        if (tab == mP2TvTabLevel) {
            mP2TvTabLevel.setSelected(true);
            mP2TvTabText.setSelected(false);
            mP2LayoutScore.setVisibility(View.VISIBLE);
            mP2LayoutText.setVisibility(View.GONE);
        } else {
            mP2TvTabLevel.setSelected(false);
            mP2TvTabText.setSelected(true);
            mP2LayoutScore.setVisibility(View.GONE);
            mP2LayoutText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.practise_activity);
    }

    /**
     * Uploads pendingUploadFiles one at a time, calling itself from onSuccess, and submits the
     * answer once the queue is empty. On a failed upload the chain stops with a toast and the rest
     * of the files stay queued. submitAnswer clears and refills both lists on the next try.
     */
    public final void uploadRecordings() {
        if (!pendingUploadFiles.isEmpty()) {
            File file = new File(pendingUploadFiles.remove(0));
            OssUploader fileUploader = new ImageUploader(context, file, "12");
            fileUploader.setObjId(trainDetail.getId());
            fileUploader.start(new UploadListener() {
                @Override
                public void onProgress(long current, long total) {
                }

                @Override
                public void onSuccess(String fileUrl) {
                    if (isActivityDestroyed()) {
                        return;
                    }
                    // URLs are appended in upload order, which is recordFiles order, so voiceUrls
                    // index i matches recognizedSegments index i.
                    voiceUrls.add(fileUrl);
                    uploadRecordings();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    hideLoading();
                    showToast(msg);
                }
            });
        } else {
            long trainId = trainDetail.getId();
            long questionId = currentQuestion.getQuestionId();
            long resultId = startTrain.getResultId();
            long questionResultId = currentResult.getQuestionResultId();

            QuestionVoiceResultVo resultVo = new QuestionVoiceResultVo();
            resultVo.setTranslateContent(translateText);
            resultVo.setModifiedContent(editedText);
            List<QuestionVoiceVo> voiceVos = new ArrayList<>();
            for (int i = 0; i < voiceUrls.size(); i++) {
                QuestionVoiceVo voiceVo = new QuestionVoiceVo();

                StringBuilder builder = new StringBuilder();
                for (int j = 0; j < recognizedSegments.get(i).size(); j++) {
                    builder.append(recognizedSegments.get(i).get(j));
                }
                voiceVo.setTranslateContent(builder.toString());
                voiceVo.setVoiceUrl(voiceUrls.get(i));
                voiceVo.setVoiceExt(JsonUtils.listToJson(recognizedRawJson.get(i)));
                voiceVos.add(voiceVo);
            }
            resultVo.setQuestionVoices(voiceVos);
            // Total recorded seconds for the question, summed across recordings by the countdown.
            resultVo.setVoiceTime(recordedSeconds);
            // The submit sends the train id, the question id, the session result id and the
            // current question result id. On success the response goes to onSubmitResult, which
            // stores the returned question result id.
            ApiRequests.submitVoiceResult(trainId, questionId, resultId, questionResultId, resultVo, new JsonResponseCallback() {
                @Override
                public void onError(int errorCode, String msg) {
                    hideLoading();
                    showToast(msg);
                }

                @Override
                public void onSuccess(String response, int errorCode, String msg) {
                    if (isActivityDestroyed()) {
                        return;
                    }
                    onSubmitResult(response);
                }
            });
        }
    }

    /**
     * Interval that drives the typewriter text and the voice icon while TTS plays; disposed by
     * disposeTimers.
     */
    public Disposable progressDisposable;
    /**
     * Milliseconds of voice played so far. Each tick adds 200, and the value sets both the icon
     * frame and the typed length.
     */
    public long elapsedMillis;

    /**
     * Called when TTS starts. Every 200 ms, beginning at once, it advances elapsedMillis and
     * reveals the question text in proportion to elapsed time over the voice length. Example: a 50
     * character question with a 10 s voice shows 2000/10000 × 50 = 10 characters at 2000 ms.
     * Math.min keeps the substring in range once elapsed passes the voice length.
     */
    public final void startAsrTimer() {
        this.progressDisposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        elapsedMillis += 200;
                        refreshVoiceIcon();
                        String string = currentQuestion.getQuestion();
                        int totalLength = string.length();
                        int targetProgress = (int) (1f * elapsedMillis / (currentQuestion.getVoiceTime() * 1000) * totalLength);
                        typeQuestionText(string.substring(0, Math.min(targetProgress, totalLength)), true);
                    }
                });
    }

    /**
     * Counts recording seconds while the engine records. Only the seconds left under the limit are
     * emitted, and on completion toggleRecord runs, which stops the recording because isRecording
     * is true. Example: a limit of 60 with 45 used gives take(15). The first tick comes at once,
     * so recordedSeconds reaches 60 on the fifteenth tick and the stop follows. With no time left,
     * nothing is scheduled.
     */
    public final void startCountdown() {
        int seconds = trainDetail.getAudioTimeLimit() - recordedSeconds;
        if (seconds < 1) {
            return;
        }
        this.countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(seconds).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        recordedSeconds++;
                        refreshTimeText();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        toggleRecord();
                    }
                });
    }

    //顶部
    @BindView(id = R.id.mViewStatusBarSpace1)
    public View mViewStatusBarSpace1;
    /**
     * View fields are bound from the layout by the BindView annotation with the id given there;
     * onClick compares these references to route taps.
     */
    @BindView(id = R.id.mIvBack)
    public View mIvBack;

    //虚拟人
    @BindView(id = R.id.mIvBackground)
    public ImageView mIvBackground;
    @BindView(id = R.id.mTXVideoPlayer)
    public TXVideoPlayer mTXVideoPlayer;
    @BindView(id = R.id.mLayoutPersonName)
    public View mLayoutPersonName;
    @BindView(id = R.id.mTvPersonName)
    public TextView mTvPersonName;
    @BindView(id = R.id.mIvPersonVoiceIcon)
    public ImageView mIvPersonVoiceIcon;
    @BindView(id = R.id.mTvShowStandardText)
    public TextView mTvShowStandardText;
    @BindView(id = R.id.mQuestionView)
    public QuestionView mQuestionView;

    //问答
    @BindView(id = R.id.mLayoutQuestion)
    public View mLayoutQuestion;
    @BindView(id = R.id.mSvQuestionText)
    public ScrollView mSvQuestionText;
    @BindView(id = R.id.mTvQuestionText)
    public TextView mTvQuestionText;
    @BindView(id = R.id.mIvSpeak)
    public ImageView mIvSpeak;
    @BindView(id = R.id.mIvSpeakShadow)
    public ImageView mIvSpeakShadow;
    @BindView(id = R.id.mTvSubmit)
    public TextView mTvSubmit;
    @BindView(id = R.id.mTvRecordTime)
    public TextView mTvRecordTime;
    @BindView(id = R.id.mLayoutAsrResult)
    public View mLayoutAsrResult;
    @BindView(id = R.id.mSvAsrResult)
    public ScrollView mSvAsrResult;
    @BindView(id = R.id.mTvAsrResult)
    public TextView mTvAsrResult;
    @BindView(id = R.id.mTvEditResultTips)
    public View mTvEditResultTips;
    @BindView(id = R.id.mTvRecordAgain)
    public TextView mTvRecordAgain;
    @BindView(id = R.id.mP2LayoutTab)
    public View mP2LayoutTab;
    @BindView(id = R.id.mP2TvTabLevel)
    public View mP2TvTabLevel;
    @BindView(id = R.id.mP2TvTabText)
    public View mP2TvTabText;
    @BindView(id = R.id.mP2ViewToHideTab1)
    public View mP2ViewToHideTab1;
    @BindView(id = R.id.mP2ViewToHideTab2)
    public View mP2ViewToHideTab2;
    @BindView(id = R.id.mP2ViewToHideTab3)
    public View mP2ViewToHideTab3;
    @BindView(id = R.id.mP2Layout_Score)
    public View mP2LayoutScore;
    @BindView(id = R.id.mP2IvScoreLevel)
    public ImageView mP2IvScoreLevel;
    @BindView(id = R.id.mP2ScoreRadarChart)
    public SuperRadarChart mP2ScoreRadarChart;
    @BindView(id = R.id.mP2TvScoreDisagree)
    public View mP2TvScoreDisagree;
    @BindView(id = R.id.mP2Layout_Text)
    public View mP2LayoutText;
    @BindView(id = R.id.mP2TvAsrText)
    public TextView mP2TvAsrText;
    @BindView(id = R.id.mP2TvStandardText)
    public TextView mP2TvStandardText;
    @BindView(id = R.id.mP2TvAgain)
    public TextView mP2TvAgain;
    @BindView(id = R.id.mP2TvNextOrSubmit)
    public TextView mP2TvNextOrSubmit;
    @BindView(id = R.id.mP2TvSubmitTips)
    public View mP2TvSubmitTips;
    @BindView(id = R.id.mP2LayoutContent)
    public View mP2LayoutContent;
    @BindView(id = R.id.mP2LayoutContentHeight)
    public View mP2LayoutContentHeight;
    @BindView(id = R.id.mP2IvClickCover)
    public View mP2IvClickCover;
    @BindView(id = R.id.mP2LayoutNoScore)
    public View mP2LayoutNoScore;
    @BindView(id = R.id.mP2IvLoadingPic1)
    public ImageView mP2IvLoadingPic1;
    @BindView(id = R.id.mP2IvLoadingPic2)
    public ImageView mP2IvLoadingPic2;
    @BindView(id = R.id.mP2TvNoScoreAndNext)
    public TextView mP2TvNoScoreAndNext;
    @BindView(id = R.id.mP2IvUpAndDown)
    public View mP2IvUpAndDown;

    @BindView(id = R.id.mViewBlockTouch)
    public View mViewBlockTouch;
    @BindView(id = R.id.mViewStatusBarSpace2)
    public View mViewStatusBarSpace2;

    /**
     * True while the result panel sits at its expanded height with the click cover showing.
     */
    public boolean isBottomPanelShown;// 状态跟踪
    /**
     * Index of the question on screen; async callbacks compare against it to drop stale responses.
     */
    public int currentIndex = 0;
    public int expandedHeight, collapsedHeight;// 结果面板展开/收起高度
    /**
     * Train settings. Type 1 shows the standard text button. Type 2 limits retries and hides the
     * result tabs, while any other type shows them. The object also supplies the audio time limit
     * and ids.
     */
    public AiTrainDetailVo trainDetail;
    public AiVirtualQuestionVo virtualQuestion;
    public StartAiTrainVo startTrain;
    public AiQuestionVo currentQuestion;
    public StartAiTrainResultVo currentResult;
    /**
     * Same length as the question list; a null slot means no result has been fetched for that
     * question yet.
     */
    public QuestionResultVo[] questionResults;
    /**
     * Set by the first recognition event of a recording and cleared in onAsrReady. Together with
     * translateText, it decides whether there is an answer to submit or discard.
     */
    public boolean hasRecognizedSpeech = false;
    /**
     * When false, onPause leaves a playing voice alone. openStandardText clears it, and onPause
     * sets it back after the check.
     */
    public boolean autoPlayEnabled = true;
    /**
     * Set by switchQuestion. It makes loadQuestion replay the question and makes onSubmitResult
     * count a used retry.
     */
    public boolean isRetrying;

    // 评分结果轮询次数
    public int speakRetryCount = 0;

    /**
     * Shows the full-screen overlay that swallows touches during animations. A positive delay
     * posts its own hide; zero leaves the overlay up until a hideBlockDelayed call.
     */
    public final void showBlockTouch(int autoHideDelay) {
        mViewBlockTouch.setVisibility(View.VISIBLE);
        if (autoHideDelay > 0) {
            mLayoutQuestion.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewBlockTouch.setVisibility(View.GONE);
                }
            }, autoHideDelay);
        }
    }

    /**
     * Lets the user correct the recognized text between recordings; ignored while recording. The
     * confirmed text replaces editedText, and later final results are appended to it.
     */
    public final void showEditDialog() {
        if (isRecording) {
            return;
        }
        EditContentDialog editDialog = new EditContentDialog(context, editedText, new EditContentDialog.ConfirmListener() {
            @Override
            public void onConfirm(String content) {
                editedText = content;
                mTvAsrResult.setText(editedText);
            }
        });
        editDialog.show();
    }

    /**
     * Shared by the back key and the back button. An expanded result panel collapses first;
     * otherwise the exit dialog asks before leaving.
     */
    public final void handleBack() {
        if (mP2IvClickCover.getVisibility() == View.VISIBLE) {
            toggleBottomPanel();
        } else {
            showExitDialog();
        }
    }

    /**
     * Type 2 trains allow a fixed number of retries per question. With a retry count of 3 and 1
     * used, the message shows 2 left; at 0 left only a toast appears. Other types retry without a
     * limit. Confirming reloads the current question with isRetry true.
     */
    public final void showRetryConfirm() {
        String message;
        if (trainDetail.getType() == 2) {
            int remainCount = trainDetail.getRetryCount() - currentResult.getQuestionRetryCount();
            if (remainCount < 1) {
                showToast(getString(R.string.practise_activity_029));
                return;
            }
            message = getString(R.string.practise_activity_028, remainCount);
        } else {
            message = getString(R.string.practise_activity_027);
        }
        ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.scho_tips), message, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                switchQuestion(currentIndex, true);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setCancelText(getString(R.string.practise_activity_023));
        dialog.show();
    }

    /**
     * On the last question this submits the whole training; otherwise it moves to the next
     * question.
     */
    public final void nextQuestion() {
        if (currentIndex >= this.virtualQuestion.getQuestions().size() - 1) {
            finishTraining();
        } else {
            switchQuestion(currentIndex + 1, false);
        }
    }

    /**
     * Discards the current answer: recordings, recognized text and counted time are cleared so the
     * next recording starts from zero. The record-again button passes false, so it does nothing
     * when no speech was recognized. onAsrLongSpeechFinish passes true to clear an empty session.
     */
    public final void finishRecording(boolean force) {
        if (!force && !hasRecognizedSpeech && TextUtils.isEmpty(translateText)) {
            return;
        }

        showBlockTouch(600);
        resetState();
        ViewAnimator.animateHeight(mTvEditResultTips, 1, 0, 10);
        mQuestionView.setEnabled(true);
        // The buttons shrink first and the result box fades out 160 ms later; the touch block then
        // lifts after another 400 ms.
        mLayoutQuestion.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvRecordAgain.startAnimation(ViewAnimations.createShrinkAnimation());
                mTvRecordAgain.setVisibility(View.INVISIBLE);
                mTvSubmit.startAnimation(ViewAnimations.createShrinkAnimation());
                mTvSubmit.setVisibility(View.INVISIBLE);
            }
        }, 0);

        mLayoutQuestion.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutAsrResult.startAnimation(ViewAnimations.createFadeScaleOutAnimation());
                mLayoutAsrResult.setVisibility(View.INVISIBLE);
                hideBlockDelayed(400);
            }
        }, 160);
    }

    /**
     * Flips the result panel between its expanded and collapsed heights with a 300 ms animation.
     * The arrow is selected while the panel is collapsed.
     */
    public final void toggleBottomPanel() {
        if (isBottomPanelShown) {
            mP2IvClickCover.startAnimation(ViewAnimations.createFadeOutAnimation());
            mP2IvClickCover.setVisibility(View.GONE);
            ViewAnimator.animateHeight(mP2LayoutContentHeight, expandedHeight, collapsedHeight, 300);
            mP2IvUpAndDown.setSelected(true);
            isBottomPanelShown = false;
        } else {
            mP2IvClickCover.setVisibility(View.VISIBLE);
            mP2IvClickCover.startAnimation(ViewAnimations.createFadeInAnimation());
            ViewAnimator.animateHeight(mP2LayoutContentHeight, collapsedHeight, expandedHeight, 300);
            mP2IvUpAndDown.setSelected(false);
            isBottomPanelShown = true;
        }
    }

    /**
     * Opens the feedback screen with startTrain's result id and the current question result id.
     */
    public final void openFeedback() {
        long trainId = startTrain.getResultId();
        long questionResultId = currentResult.getQuestionResultId();
        PractiseResultFeedbackActivity.launch(context, trainId, questionResultId);
    }

    /**
     * Blocked while recording. Clearing autoPlayEnabled keeps the onPause that follows from
     * cutting the question voice; onPause restores the flag right after its check.
     */
    public final void openStandardText() {
        if (isRecording) {
            showToast(getString(R.string.practise_activity_010));
            return;
        }
        this.autoPlayEnabled = false;
        PractiseStandardTextActivity.launch(context, currentQuestion);
    }

    /**
     * The speak button, countdown completion and pauseRecording all go through here; the choice
     * depends only on isRecording.
     */
    public final void toggleRecord() {
        if (isRecording) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    /**
     * Submits only when speech was recognized or text exists. The upload queue is rebuilt from
     * every recording of this question, so a retry after a failed upload starts again from the
     * first file.
     */
    public final void submitAnswer() {
        if (hasRecognizedSpeech || !TextUtils.isEmpty(translateText)) {
            showLoadingMessage(getString(R.string.scho_submit_ing));
            pendingUploadFiles.clear();
            voiceUrls.clear();
            pendingUploadFiles.addAll(this.recordFiles);
            uploadRecordings();
        }
    }

    /**
     * Submits the whole training. On success it opens the result screen, clears cached result
     * images and closes this screen; on error it hides the loading and stays.
     */
    public final void finishTraining() {
        showLoadingMessage(getString(R.string.scho_submit_ing));
        final long trainId = trainDetail.getId();
        final long resultId = startTrain.getResultId();
        ApiRequests.submitAiTrainResult(trainId, resultId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String response, int errorCode, String msg) {
                if (isActivityDestroyed()) {
                    return;
                }
                PractiseResultActivity.launch(context, trainId, resultId);
                ResultViewHelper.clearImageCache(context);
                finish();
            }
        });
    }

    /**
     * Fetches the scored result for the current question. A response is dropped if the user has
     * left targetIndex. State 1 means scoring is pending and leads to a polled no-score panel
     * until speakRetryCount reaches 20. State 2 shows the score. Any other state, or a body that
     * cannot be parsed, shows a tip and a no-score panel without polling. update decides whether
     * the panel opens expanded.
     */
    public final void requestQuestionResult(final boolean update, final int targetIndex) {
        ApiRequests.getAiTrainQuestionResult(trainDetail.getId(), currentQuestion.getQuestionId(), currentResult.getQuestionResultId(), new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showTipDialog(getString(R.string.practise_activity_025) + "：" + msg);
                // The error path also opens the no-score panel so the user can still move on, but
                // only while the same question is on screen.
                if (!isActivityDestroyed() && currentIndex == targetIndex) {
                    showResultPanel(false, update, targetIndex);
                }
            }

            @Override
            public void onSuccess(String response, int errorCode, String msg) {
                if (isActivityDestroyed() || currentIndex != targetIndex) {
                    return;
                }

                QuestionResultVo resultVo = JsonUtils.parseJson(response, QuestionResultVo.class);
                if (resultVo != null) {
                    // Cached so coming back to this question shows the result without a new
                    // request.
                    questionResults[currentIndex] = resultVo;
                    if (resultVo.getState() == 1) {
                        // Polling stops after 20 scheduled polls, about 100 s with the 5 s timer.
                        // The panel then stays in its no-score state.
                        if (speakRetryCount >= 20) {
                            showResultPanel(false, update, targetIndex);
                        } else {
                            showResultPanel(true, update, targetIndex);
                        }
                        return;
                    } else if (resultVo.getState() == 2) {
                        showResult(resultVo, update);
                        return;
                    }
                }
                showTipDialog(getString(R.string.practise_activity_025));
                showResultPanel(false, update, targetIndex);
            }
        });
    }

    /**
     * Central entry for moving to a question, used by the question bar, result buttons and
     * dialogs; indexes past the end are ignored. A plain switch loads at once when the target
     * already has a cached result or no result panel is open. Otherwise the panel slides out first
     * and loading waits 400 ms for that animation. isRetrying is set just before loadQuestion so
     * it applies to this load.
     */
    public final void switchQuestion(final int index, final boolean isRetry) {
        if (index >= this.questionResults.length) {
            return;
        }
        showBlockTouch(400);
        if (!isRetry && (this.questionResults[index] != null || mP2LayoutContent.getVisibility() != View.VISIBLE)) {
            isRetrying = false;
            loadQuestion(index);
        } else {
            hideResultPanel();
            mLayoutQuestion.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRetrying = isRetry;
                    loadQuestion(index);
                }
            }, 400);
        }
    }

    /**
     * Slides the result panel and its cover out and stops the loading spinners. If the panel is
     * already hidden, only the touch block is lifted.
     */
    public final void hideResultPanel() {
        if (mP2LayoutContent.getVisibility() != View.VISIBLE) {
            hideBlockDelayed(0);
            return;
        }
        if (mP2IvClickCover.getVisibility() == View.VISIBLE) {
            mP2IvClickCover.startAnimation(ViewAnimations.createFadeOutAnimation());
            mP2IvClickCover.setVisibility(View.GONE);
        }
        mP2LayoutContent.startAnimation(ViewAnimations.createSlideOutDownAnimation());
        mP2LayoutContent.setVisibility(View.GONE);
        ViewAnimations.clearAnimations(mP2IvLoadingPic1, mP2IvLoadingPic2);
        hideBlockDelayed(300);
    }

    /**
     * Runs from onPause and stops any recording. If the question voice is playing and
     * autoPlayEnabled is set, the voice stops and the question jumps to its finished state: full
     * text, the speak button and the waiting video.
     */
    public final void pauseRecording() {
        if (isRecording) {
            toggleRecord();
        } else {
            boolean ttsIsPlaying = this.autoPlayEnabled && this.ttsPlayer != null && this.ttsPlayer.isPlaying();
            if (ttsIsPlaying) {
                this.disposeTimers();
                this.elapsedMillis = 0;
                this.refreshVoiceIcon();
                mIvSpeak.setVisibility(View.VISIBLE);
                typeQuestionText(currentQuestion.getQuestion(), false);
                playVideoWait();
            }
        }
    }

    /**
     * TTS completion: stops the typewriter and player and switches the avatar to its waiting
     * video. The speak button appears 100 ms later.
     */
    public final void onVoiceFinished() {
        showBlockTouch(600);
        disposeTimers();
        elapsedMillis = 0;
        refreshVoiceIcon();
        playVideoWait();
        mLayoutQuestion.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvSpeak.setImageResource(R.drawable.btn_speak);
                mIvSpeak.setVisibility(View.VISIBLE);
                mIvSpeak.startAnimation(ViewAnimations.createGrowAnimation());
                hideBlockDelayed(400);
            }
        }, 100);
    }

    /**
     * Engine ready: from here the screen counts as recording. The speak button becomes a pause
     * button, the result box appears if hidden, and startCountdown begins timing.
     * hasRecognizedSpeech starts out false for this recording.
     */
    public final void onAsrReady() {
        showBlockTouch(600);
        isRecording = true;
        hasRecognizedSpeech = false;
        mQuestionView.setEnabled(false);
        mLayoutQuestion.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvSpeak.startAnimation(ViewAnimations.createShrinkAnimation());
                if (mTvRecordAgain.getVisibility() == View.VISIBLE) {
                    mTvRecordAgain.startAnimation(ViewAnimations.createShrinkAnimation());
                    mTvRecordAgain.setVisibility(View.INVISIBLE);
                }
                if (mTvSubmit.getVisibility() == View.VISIBLE) {
                    mTvSubmit.startAnimation(ViewAnimations.createShrinkAnimation());
                    mTvSubmit.setVisibility(View.INVISIBLE);
                }
            }
        }, 0);

        mLayoutQuestion.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvSpeak.setImageResource(R.drawable.btn_pause);
                mIvSpeak.startAnimation(ViewAnimations.createGrowAnimation());
                if (mLayoutAsrResult.getVisibility() != View.VISIBLE) {
                    mLayoutAsrResult.setVisibility(View.VISIBLE);
                    mLayoutAsrResult.startAnimation(ViewAnimations.createFadeScaleInAnimation());
                }
                mIvSpeakShadow.setVisibility(View.VISIBLE);
                mIvSpeakShadow.startAnimation(ViewAnimations.createBlinkAnimation());
                startCountdown();
                hideBlockDelayed(400);
            }
        }, 200);
    }

    /**
     * End of a recording session from the engine. If nothing was recognized for this question, the
     * answer is discarded with a toast. The force flag is needed there because finishRecording
     * otherwise ignores an empty answer. When edited text exists, the edit hint grows to 24 dp.
     */
    public final void onAsrLongSpeechFinish() {
        if (!hasRecognizedSpeech && TextUtils.isEmpty(translateText)) {
            mLayoutQuestion.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(R.string.practise_activity_007));
                    finishRecording(true);
                }
            }, 200);
        }
        this.hideBlockDelayed(200);
        if (!TextUtils.isEmpty(editedText)) {
            ViewAnimator.animateHeight(mTvEditResultTips, mTvEditResultTips.getHeight(), AppUtils.dpToPx(context, 24.0F), 300);
        }
    }

    /**
     * Reports a nonzero engine error with its error and sub-error codes joined by a dash. A zero
     * error, or a status that cannot be parsed, shows nothing.
     */
    public final void onAsrFinish(String json) {
        SpeechFinishVo speechFinishVo = JsonUtils.parseJson(json, SpeechFinishVo.class);
        if (speechFinishVo != null && speechFinishVo.getError() != 0) {
            showToast(getString(R.string.practise_activity_012, speechFinishVo.getError() + "-" + speechFinishVo.getSub_error()));
            this.hideBlockDelayed(100);
        }
    }

    public final void onAsrPartial(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        SpeechResultVo resultVo = JsonUtils.parseJson(json, SpeechResultVo.class);
        if (null != resultVo) {
            String string = null;
            if (resultVo.getResults_recognition().length > 0) {
                string = resultVo.getResults_recognition()[0];
            }
            if (TextUtils.isEmpty(string)) {
                string = "";
            }
            mTvAsrResult.setText(this.editedText + string);
            mSvAsrResult.post(new Runnable() {
                @Override
                public void run() {
                    mSvAsrResult.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            hasRecognizedSpeech = true;
            if (resultVo.isFinalResult()) {
                this.editedText = this.editedText + string;
                this.translateText = this.translateText + string;
                this.recognizedSegments.get(this.recognizedSegments.size() - 1).add(string);
                this.recognizedRawJson.get(this.recognizedRawJson.size() - 1).add(json);
            }
        }
    }

    /**
     * After a successful submit, stores the returned question result id so the next fetch targets
     * it. It also counts a used retry when this was a retry, marks the question answered, and
     * hands the number of answered questions to the question bar as its unlock count. The first
     * result fetch runs after 3 s and reads currentIndex at that time, so it targets whichever
     * question is on screen then.
     */
    public final void onSubmitResult(String response) {
        SubmitQuestionResultVo submitQuestionResultVo = JsonUtils.parseJson(response, SubmitQuestionResultVo.class);
        if (submitQuestionResultVo != null) {
            currentResult.setQuestionResultId(submitQuestionResultVo.getQuestionResultId());
        }
        if (isRetrying) {
            int retryCount = currentResult.getQuestionRetryCount() + 1;
            currentResult.setQuestionRetryCount(retryCount);
        }
        List<StartAiTrainResultVo> resultVos = startTrain.getResults();
        resultVos.get(currentIndex).setState(2);
        int answerCount = 0;
        for (int i = 0; i < resultVos.size(); i++) {
            if (resultVos.get(i).getState() == 2) {
                answerCount++;
            }
        }
        mQuestionView.setUnlockCount(answerCount);
        mQuestionView.setEnabled(true);
        mLayoutQuestion.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityDestroyed()) {
                    return;
                }
                requestQuestionResult(true, currentIndex);
            }
        }, 3000);
    }

    /**
     * Player for the current question's voice; replaced by each playVoice call and released by
     * disposeTimers.
     */
    public TtsPlayer ttsPlayer;

    /**
     * Creates a new player for voiceUrl. Its onStarted starts the typewriter from zero, and
     * onCompleted hands off to onVoiceFinished.
     */
    public final void playVoice(String voiceUrl) {
        if (isActivityDestroyed()) {
            return;
        }

        this.ttsPlayer = new TtsPlayer(new TtsPlayer.TtsPlayerListener() {
            @Override
            public void onStarted() {
                elapsedMillis = 0;
                startAsrTimer();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                onVoiceFinished();
            }
        });

        this.ttsPlayer.loadSource(voiceUrl);
    }

    /**
     * Clearing the callback first keeps the onPlay set by playVideoThenShow from running again for
     * the waiting clip.
     */
    public final void playVideoWait() {
        mTXVideoPlayer.setVideoCallback(null);
        mTXVideoPlayer.stopPlayback(false);
        mTXVideoPlayer.playVideo(virtualQuestion.getVideoWaitName(), null);
    }

    /**
     * The asking clips are reused in turn by question index: with 3 clips, question index 4 uses
     * clip 1.
     */
    public final void playVideoAsk() {
        int questionIndex = currentIndex % virtualQuestion.getVideoAskNameList().size();
        mTXVideoPlayer.stopPlayback(false);
        mTXVideoPlayer.resetStarted();
        mTXVideoPlayer.playVideo(virtualQuestion.getVideoAskNameList().get(questionIndex), null);
    }

    /**
     * The hardware back key follows the same rule as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * super.onClick runs first, then each known view maps to one action. The no-score next button
     * skips ahead without waiting for a score; switchQuestion ignores an index past the last
     * question.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mTvShowStandardText) {
            openStandardText();
        } else if (view == mTvAsrResult) {
            showEditDialog();
        } else if (view == mTvRecordAgain) {
            finishRecording(false);
        } else if (view == mIvSpeak) {
            toggleRecord();
        } else if (view == mTvSubmit) {
            submitAnswer();
        } else if (view == mIvBack) {
            handleBack();
        } else if (view == mP2IvUpAndDown || view == mP2IvClickCover) {
            toggleBottomPanel();
        } else if (view == mP2TvTabLevel || view == mP2TvTabText) {
            switchTab(view);
        } else if (view == mP2TvScoreDisagree) {
            openFeedback();
        } else if (view == mP2TvAgain) {
            showRetryConfirm();
        } else if (view == mP2TvNextOrSubmit) {
            nextQuestion();
        } else if (view == mP2TvNoScoreAndNext) {
            switchQuestion(currentIndex + 1, false);
        }
    }

    /**
     * Releases the video player, timers, result poll and engine listener so no callback reaches
     * the closed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.disposeTimers();
        if (this.mTXVideoPlayer != null) {
            this.mTXVideoPlayer.release();
        }
        if (this.autoNextDisposable != null) {
            this.autoNextDisposable.dispose();
        }
        if (this.countdownDisposable != null) {
            this.countdownDisposable.dispose();
        }
        if (this.asrManager != null) {
            this.asrManager.unregisterListener(this);
        }
    }

    /**
     * Routes engine events by name and ignores other names. params carries the JSON for partial
     * and finish events.
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if (AppUtils.equalsSafe("asr.ready", name)) {
            onAsrReady();
        } else if (AppUtils.equalsSafe("asr.partial", name)) {
            onAsrPartial(params);
        } else if (AppUtils.equalsSafe("asr.finish", name)) {
            onAsrFinish(params);
        } else if (AppUtils.equalsSafe("asr.long-speech.finish", name)) {
            onAsrLongSpeechFinish();
        }
    }

    /**
     * pauseRecording reads autoPlayEnabled before it is set back to true, so the skip set by
     * openStandardText covers exactly one pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseRecording();
        this.autoPlayEnabled = true;
    }

    /**
     * Three-frame voice animation with each frame held for 400 ms, two 200 ms ticks. 0 ms gives
     * frame 0 and the third image; 400 ms gives frame 1, 800 ms frame 2, and 1200 ms frame 0
     * again.
     */
    public final void refreshVoiceIcon() {
        long frame = this.elapsedMillis / 400 % 3;
        if (frame == 1) {
            this.mIvPersonVoiceIcon.setImageResource(R.drawable.icon_voice_white1);
        } else if (frame == 2) {
            this.mIvPersonVoiceIcon.setImageResource(R.drawable.icon_voice_white2);
        } else {
            this.mIvPersonVoiceIcon.setImageResource(R.drawable.icon_voice_white3);
        }
    }

    /**
     * Shows used time over allowed time by turning both second counts into millisecond instants
     * and formatting them as mm:ss with Joda DateTime.
     */
    public final void refreshTimeText() {
        DateTime now = new DateTime(this.recordedSeconds * 1000);
        String nowText = now.toString("mm:ss");
        DateTime limit = new DateTime(this.trainDetail.getAudioTimeLimit() * 1000);
        String limitText = limit.toString("mm:ss");
        this.mTvRecordTime.setText(nowText + " / " + limitText);
    }

    /**
     * The hide is posted to the main thread queue, so even a zero delay takes effect only after
     * the current callback returns.
     */
    public final void hideBlockDelayed(int hideDelay) {
        mLayoutQuestion.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewBlockTouch.setVisibility(View.GONE);
            }
        }, hideDelay);
    }

    /**
     * Clears the current question's answer: the recording list, recognized pieces, both texts, the
     * shown and counted time, and the poll count.
     */
    public final void resetState() {
        this.recordFiles.clear();
        this.recognizedSegments.clear();
        this.recognizedRawJson.clear();
        this.editedText = "";
        this.translateText = "";
        mTvAsrResult.setText("");
        mTvRecordTime.setText("");
        recordedSeconds = 0;
        speakRetryCount = 0;
    }

    /**
     * Posting the scroll lets the text view lay out the new text first. While typing it scrolls
     * down to follow new lines; a full text is shown from the top.
     */
    public final void typeQuestionText(final String text, final boolean autoScroll) {
        mTvQuestionText.setText(text);
        mSvQuestionText.post(new Runnable() {
            @Override
            public void run() {
                mSvQuestionText.fullScroll(autoScroll ? View.FOCUS_DOWN : View.FOCUS_UP);
            }
        });
    }

    /**
     * Asks before leaving without submitting. Confirming clears cached result images and closes
     * the screen.
     */
    public final void showExitDialog() {
        final String message = getString(R.string.practise_activity_026);
        ConfirmDialog confirmDialog = new ConfirmDialog(context, getString(R.string.practise_activity_030), message, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                ResultViewHelper.clearImageCache(context);
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.show();
    }

    /**
     * Information dialog with a single button and no listener.
     */
    public final void showTipDialog(String message) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context, getString(R.string.scho_tips), message, null);
        confirmDialog.hideCancelButton();
        confirmDialog.show();
    }

    /**
     * Shows the no-score state while a result is missing. The panel opens only if hidden, so
     * repeated polls just update the skip button and schedule the next poll. The skip-to-next
     * button is hidden on the last question. When polling, speakRetryCount rises by one and
     * requestQuestionResult runs again after 5 s with the same arguments.
     */
    public final void showResultPanel(boolean isPolling, boolean showFeedback, int loadIndex) {
        this.hideLoading();
        if (mP2LayoutContent.getVisibility() != View.VISIBLE) {
            mP2LayoutNoScore.setVisibility(View.VISIBLE);
            this.showBottomPanel(showFeedback);
            ViewAnimations.startRotateAnimations(mP2IvLoadingPic1, mP2IvLoadingPic2);
        }
        boolean lastQuestion = currentIndex >= virtualQuestion.getQuestions().size() - 1;
        mP2TvNoScoreAndNext.setVisibility(lastQuestion ? View.INVISIBLE : View.VISIBLE);
        if (isPolling) {
            speakRetryCount++;
            this.autoNextDisposable = Observable
                    .timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            requestQuestionResult(showFeedback, loadIndex);
                        }
                    });
        }
    }

    /**
     * Plays the asking clip and starts the question voice once the video begins, with touches
     * blocked for 3000 ms. On the session's first onPlay, the person name (and for type 1 the
     * standard text button) appears at 1000 ms, the question area at 1230 ms, and the voice starts
     * at 2200 ms. Later questions only start the voice, 500 ms after playback begins.
     */
    public final void playVideoThenShow() {
        showBlockTouch(3000);
        mTXVideoPlayer.setVideoCallback(new TXVideoPlayer.PlayerCallback() {
            @Override
            public void onPlay() {
                if (isActivityDestroyed()) {
                    return;
                }
                if (isVideoFinished) {
                    mLayoutQuestion.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivityDestroyed()) {
                                return;
                            }
                            playVoice(currentQuestion.getVoiceName());
                            hideBlockDelayed(100);
                            mQuestionView.setEnabled(true);
                        }
                    }, 500);
                } else {
                    isVideoFinished = true;
                    mLayoutQuestion.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutPersonName.setVisibility(View.VISIBLE);
                            mLayoutPersonName.startAnimation(ViewAnimations.createSlowFadeScaleInAnimation());
                            if (trainDetail.getType() == 1) {
                                mTvShowStandardText.setVisibility(View.VISIBLE);
                                mTvShowStandardText.startAnimation(ViewAnimations.createSlowFadeScaleInAnimation());
                            }
                        }
                    }, 1000);
                    mLayoutQuestion.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutQuestion.setVisibility(View.VISIBLE);
                            mLayoutQuestion.startAnimation(ViewAnimations.createSlowFadeScaleInAnimation());
                        }
                    }, 1230);
                    mLayoutQuestion.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivityDestroyed()) {
                                return;
                            }
                            playVoice(currentQuestion.getVoiceName());
                            hideBlockDelayed(300);
                            mQuestionView.setEnabled(true);
                        }
                    }, 2200);
                }
            }
        });
        this.playVideoAsk();
    }

    /**
     * Fills the result panel from a scored result. Type 2 hides the tabs and shows the three
     * spacer views; other types show the tabs, and the score tab is preselected. The main button
     * reads as submit, with a tip, on the last question and as next otherwise. Both texts get
     * their keywords highlighted before the panel opens.
     */
    public final void showResult(QuestionResultVo resultVo, boolean showFeedback) {
        int questionType = trainDetail.getType();
        if (questionType == 2) {
            mP2LayoutTab.setVisibility(View.GONE);
            mP2ViewToHideTab1.setVisibility(View.VISIBLE);
            mP2ViewToHideTab2.setVisibility(View.VISIBLE);
            mP2ViewToHideTab3.setVisibility(View.VISIBLE);
        } else {
            mP2LayoutTab.setVisibility(View.VISIBLE);
            mP2ViewToHideTab1.setVisibility(View.GONE);
            mP2ViewToHideTab2.setVisibility(View.GONE);
            mP2ViewToHideTab3.setVisibility(View.GONE);
        }
        mP2TvTabLevel.setSelected(true);
        mP2TvTabText.setSelected(false);
        mP2LayoutScore.setVisibility(View.VISIBLE);
        mP2LayoutText.setVisibility(View.GONE);
        ResultViewHelper.setScoreIcon(mP2IvScoreLevel, resultVo.getScoreLevel(), ResultViewHelper.scoreIcons);
        int chartSize = AppUtils.dpToPx(context, 190.0F);
        RadarChartHelper.setupRadarChart(mP2ScoreRadarChart, chartSize, resultVo.getDimeResults());
        mP2LayoutNoScore.setVisibility(View.GONE);
        boolean lastQuestion = currentIndex >= virtualQuestion.getQuestions().size() - 1;
        mP2TvNextOrSubmit.setText(getString(lastQuestion ? R.string.practise_activity_004 : R.string.practise_activity_003));
        mP2TvSubmitTips.setVisibility(lastQuestion ? View.VISIBLE : View.GONE);
        ResultViewHelper.highlightKeywords(mP2TvAsrText, resultVo.getModifiedContent(), resultVo.getModifiedKeywords());
        ResultViewHelper.highlightKeywords(mP2TvStandardText, resultVo.getAnswerEssay(), resultVo.getAnswerKeywords());
        this.hideLoading();
        this.showBottomPanel(showFeedback);
    }

    /**
     * Opens the result panel over the question area and hides the recording controls. The height
     * is set directly, without animation: expanded with the cover when showFeedback is true,
     * collapsed otherwise. The panel then slides up. If it is already open, only the touch block
     * is lifted.
     */
    public final void showBottomPanel(boolean showFeedback) {
        if (mP2LayoutContent.getVisibility() == View.VISIBLE) {
            hideBlockDelayed(0);
            return;
        }

        mLayoutAsrResult.setVisibility(View.INVISIBLE);
        mTvRecordAgain.setVisibility(View.INVISIBLE);
        mTvSubmit.setVisibility(View.INVISIBLE);
        mIvSpeak.setVisibility(View.INVISIBLE);
        mTvRecordTime.setText("");
        isBottomPanelShown = showFeedback;
        ViewGroup.LayoutParams params = mP2LayoutContentHeight.getLayoutParams();
        params.height = isBottomPanelShown ? expandedHeight : collapsedHeight;
        mP2LayoutContentHeight.setLayoutParams(params);
        mP2IvUpAndDown.setSelected(!showFeedback);
        if (isBottomPanelShown) {
            mP2IvClickCover.setVisibility(View.VISIBLE);
            mP2IvClickCover.startAnimation(ViewAnimations.createFadeInAnimation());
        }
        mP2LayoutContent.setVisibility(View.VISIBLE);
        mP2LayoutContent.startAnimation(ViewAnimations.createSlideInUpAnimation());
        hideBlockDelayed(300);
    }

    /**
     * Loads the background and person name, then finds the first question whose state is not 2.
     * Example: states [2, 2, 1, 0] give index 2, an unlock count of 2 and a switch to question 2.
     * If all are answered, the unlock count is the full size and the retry dialog offers to submit
     * or to review the last question.
     */
    public final void initView() {
        ImageLoadUtils.loadImageCached(this.mIvBackground, this.virtualQuestion.getImageName(), R.drawable.none, R.drawable.none);
        this.mTvPersonName.setText(this.trainDetail.getPersonName() + " " + this.trainDetail.getPositionName());
        // Set here too, so both hold question 0 before switchQuestion runs.
        currentQuestion = this.virtualQuestion.getQuestions().get(currentIndex);
        currentResult = this.startTrain.getResults().get(currentIndex);
        int firstUncompleted = 0;
        boolean allComplete = true;
        List<StartAiTrainResultVo> resultList = this.startTrain.getResults();
        for (int i = 0; i < resultList.size(); i++) {
            if (resultList.get(i).getState() != 2) {
                allComplete = false;
                firstUncompleted = i;
                break;
            }
        }
        // Taps on the question bar go through switchQuestion like every other move.
        mQuestionView.setData(this.virtualQuestion.getQuestions().size(), new QuestionView.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int targetIndex) {
                switchQuestion(targetIndex, false);
            }
        });
        mQuestionView.setUnlockCount(allComplete ? resultList.size() : firstUncompleted);

        if (allComplete) {
            showRetryDialog(resultList.size() - 1);
        } else {
            switchQuestion(firstUncompleted, false);
        }
    }

}
