/*
 * Runs a spoken-dialogue practice screen: it loads a question list through QuestionSession and
 * shows each item by replacing the content with a new DialoguePracticeFragment over that item's
 * background image. The RecordView callbacks drive it forward: startRecording submits each
 * recording, and stop() either advances currentIndex or, after the last item, hands off to
 * evaluateResult. release() ends the session early. The RecordUploader held in
 * practiceModel.answerView decides whether finishRecord can go out or the calculation error page
 * appears. In single-question mode, one recording is scored with MakeScore instead and a one-item
 * result screen opens.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.base.module.http.api.practicepartner.CommitAnswer;
import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.base.module.http.api.practicepartner.MakeScore;
import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import com.pingan.common.core.analytics.Notice;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.dialogue.AnswerSubmitConsumer;
import com.pingan.course.module.practicepartner.dialogue.CountdownMapper;
import com.pingan.course.module.practicepartner.dialogue.QuestionSession;
import com.pingan.course.module.practicepartner.speech.DialectManager;
import com.pingan.course.module.practicepartner.speech.SpeechManager;
import com.pingan.jar.utils.NumberUtils;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.pingan.zhiniao.ui.dialog.ConfirmDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Implements RecordView, so getPresenter, stop, release, startRecording and setProgressListener
 * are the calls through which recording progress reaches this screen.
 */
@Route(group = "智能陪练", name = "对话训练", path = "/practice_partner/DialoguePracticeAct")
public class DialoguePracticeActivity extends BaseActivity implements RecordView {
    private static final String logTag = DialoguePracticeActivity.class.getSimpleName();

    /**
     * Holds only the countdown subscription, which stop(), release() and onDestroy dispose; the
     * network requests are bound to DESTROY through bindUntilEvent instead.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private View rootView;
    private ImageView backgroundImage;
    private LinearLayout lastResultLayout;
    private TextView lastResultText;
    private TextView lastResultScore;
    private ImageView loadingImage;
    private TextView loadingTipsText;
    private TextView loadingSubTipsText;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private ImageView errorImage;
    private TextView errorTipsText;
    private Button errorRetryButton;
    private FrameLayout contentFrame;
    private TextView titleRightText;
    private RelativeLayout titlebarLayout;
    private ConfirmDialog exitDialog;
    private String missionName;
    private String missionId;

    // loading、计算
    private String[] loadingTips;
    /**
     * Counts the question-type items shown so far and is the numerator of the title counter; items
     * that are not question-type leave it unchanged.
     */
    private int questionIndex;
    /**
     * True while the calculation error page is up; it changes the exit dialog's texts and which of
     * its buttons quits.
     */
    private boolean inErrorState;
    /**
     * Set through setProgressListener and may be null, so each countdown tick checks it before
     * passing on progress in milliseconds.
     */
    private RecordView.ProgressListener countdownListener;
    /**
     * Session state shared by every method here: the questions, currentIndex, the ids passed to
     * the result screens, and the uploader in answerView.
     */
    private QuestionSession practiceModel;

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirm dialog as the title's left button, so
        // it never finishes the activity directly.
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_dialogue_practice);
        backgroundImage = findViewById(R.id.background_image);
        rootView = findViewById(R.id.root_view);
        // Posted so it runs after the first layout pass; before that, rootView reports a width and
        // height of 0.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                //图片控件调整宽高
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
                params.width = rootView.getWidth();
                params.height = rootView.getHeight();
                backgroundImage.setLayoutParams(params);
            }
        });
        lastResultLayout = findViewById(R.id.last_result_layout);
        lastResultText = findViewById(R.id.last_result_text);
        lastResultScore = findViewById(R.id.last_result_score);
        //所有加载页
        loadingImage = findViewById(R.id.loading_image);
        loadingTipsText = findViewById(R.id.loading_tips_text);
        loadingSubTipsText = findViewById(R.id.loading_sub_tips_text);
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);
        errorTipsText = findViewById(R.id.error_tips_text);
        errorImage = findViewById(R.id.error_image);
        errorRetryButton = findViewById(R.id.error_retry_button);
        contentFrame = findViewById(R.id.content);
        loadingTips = getResources().getStringArray(R.array.dialogue_practice_loading_tips);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        titleRightText = findViewById(R.id.title_right);
        titlebarLayout = findViewById(R.id.titlebar_layout);
        // The session is built from the intent extras. The uploader listener then reacts to
        // background uploads: a failure replaces the calculating page with the error page.
        practiceModel = new QuestionSession(getIntent());
        practiceModel.answerView.listener = new RecordUploader.UploadListener() {
            @Override
            public void onUploadFailed() {
                showCalculating(false);
                showErrorState(true);
            }

            @Override
            public void onUploadFinished() {
                QuestionSession presenter = practiceModel;
                // Only finishes when the list's last item is question-type; with an empty list or
                // a trailing non-question item, the callback does nothing.
                if (presenter.questions.isEmpty() || !presenter.questions.get(presenter.questions.size() - 1).isQuestionType()) {
                    return;
                }
                finishPractice(DialoguePracticeActivity.this);
            }
        };
        loadQuestions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog's window is not left attached to a destroyed activity.
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        if (practiceModel != null) {
            // Resets the process-wide SpeechManager singleton, then hands the uploader to
            // releaseWhenIdle instead of dropping it outright.
            SpeechManager.SingletonHolder.getInstance().reset();
            practiceModel.answerView.releaseWhenIdle();
        }
        disposables.dispose();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read on every onStart; the empty-string fallback applies only when there is no intent,
        // while a missing extra gives null.
        Intent intent = getIntent();
        if (intent != null) {
            missionName = intent.getStringExtra("exerciseName");
            missionId = intent.getStringExtra("exerciseId");
        } else {
            missionName = "";
            missionId = "";
        }
        // The dialect analytics event is sent on each onStart, including a return from the
        // background, with the dialect current at that moment.
        Notice.createFromResources(R.string.practice_point, R.string.practice_switch_dialect)
                .addParam(getString(R.string.key_mission_id), missionId)
                .addParam(getString(R.string.key_mission_name), missionName)
                .addParam(getString(R.string.key_dialect_name), DialectManager.InstanceHolder.getInstance().getCurrent().name)
                .sendResource(R.string.practice_point);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes closes the soft keyboard.
        AppVersionInfo.hideSoftInput(this);
        return super.onTouchEvent(event);
    }

    private void showLoadError(boolean visible) {
        // Shares errorLayout with showErrorState. Each call rebinds the retry button, so whichever
        // page was shown last decides whether retry reloads the questions or re-sends the uploads.
        titlebarLayout.setBackgroundColor(visible ? Color.WHITE : Color.TRANSPARENT);
        contentFrame.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        errorImage.setBackgroundResource(R.drawable.ic_dialogue_practice_error);
        errorTipsText.setText(getString(R.string.dialogue_practice_error_loading_tips));
        errorRetryButton.setOnClickListener(view -> {
            showLoadError(false);
            loadQuestions();
        });
    }

    private void showErrorState(boolean visible) {
        // The flag is set before the views change, so an exit dialog opened from here on uses the
        // error-state texts and button roles.
        inErrorState = visible;
        titlebarLayout.setBackgroundColor(visible ? Color.WHITE : Color.TRANSPARENT);
        contentFrame.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        errorImage.setBackgroundResource(R.drawable.ic_dialogue_practice_error);
        errorTipsText.setText(getString(R.string.dialogue_practice_error_calculate_tips));
        errorRetryButton.setOnClickListener(view -> {
            showErrorState(false);
            showCalculating(true);
            // The failure flag is reset first. The uploader's old subscriptions are cleared, not
            // disposed, so the composite stays usable for the re-uploads.
            RecordUploader model = practiceModel.answerView;
            model.hasFailed = false;
            model.disposables.clear();
            // With nothing pending, it calls onUploadFinished directly, which retries
            // finishPractice when the last item is question-type.
            if (model.pendingRecords.isEmpty()) {
                RecordUploader.UploadListener listener = model.listener;
                if (listener != null) {
                    listener.onUploadFinished();
                }
            } else {
                // Each pending task has its error flag cleared and is uploaded again.
                for (RecordUploader.UploadTask task : model.pendingRecords.values()) {
                    task.hasError = false;
                    model.upload(task);
                }
            }
        });
    }

    private void showExitDialog() {
        // Created once and reused; later calls only show it again if it is not already showing.
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(this, 0, 0, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onBindView(ConfirmDialog dialog, View rootView) {
                    // On the error page the title is blanked and the buttons read cancel and OK;
                    // otherwise the exit title and texts are used.
                    if (inErrorState) {
                        ((TextView) rootView.findViewById(R.id.title_text)).setText("");
                        ((TextView) rootView.findViewById(R.id.content_text)).setText(getString(R.string.dialogue_practice_calculate_failed_exit_dialog_content));
                        ((TextView) rootView.findViewById(R.id.content_text)).setTextColor(Color.parseColor("#111111"));
                        ((TextView) rootView.findViewById(R.id.content_text)).setTextSize(16);
                        ((TextView) rootView.findViewById(R.id.cancel_button)).setText(getString(R.string.cancel));
                        ((TextView) rootView.findViewById(R.id.cancel_button)).setTextColor(Color.parseColor("#0076ff"));
                        ((TextView) rootView.findViewById(R.id.confirm_button)).setText(getString(R.string.OK));
                        ((TextView) rootView.findViewById(R.id.confirm_button)).setTextColor(Color.parseColor("#0076ff"));
                    } else {
                        ((TextView) rootView.findViewById(R.id.title_text)).setText(getString(R.string.dialogue_practice_exit_dialog_title));
                        ((TextView) rootView.findViewById(R.id.content_text)).setText(getString(R.string.dialogue_practice_exit_dialog_content));
                        ((TextView) rootView.findViewById(R.id.content_text)).setTextColor(Color.parseColor("#111111"));
                        ((TextView) rootView.findViewById(R.id.content_text)).setTextSize(16);
                        ((TextView) rootView.findViewById(R.id.cancel_button)).setText(getString(R.string.dialogue_practice_exit_dialog_confirm));
                        ((TextView) rootView.findViewById(R.id.cancel_button)).setTextColor(Color.parseColor("#999999"));
                        ((TextView) rootView.findViewById(R.id.confirm_button)).setText(getString(R.string.dialogue_practice_exit_dialog_cancel));
                        ((TextView) rootView.findViewById(R.id.confirm_button)).setTextColor(Color.parseColor("#0076ff"));
                        ((TextView) rootView.findViewById(R.id.content_text)).setText(getString(R.string.dialogue_practice_exit_dialog_content));
                    }
                    rootView.findViewById(R.id.cancel_button).setOnClickListener(dialog);
                    rootView.findViewById(R.id.confirm_button).setOnClickListener(dialog);
                }

                @Override
                public void onViewClick(ConfirmDialog dialog, View rootView, View button) {
                    // The two buttons swap roles with inErrorState. Normally cancel_button,
                    // labelled with the exit-confirm text, quits, and confirm_button only
                    // dismisses. On the error page cancel only dismisses and confirm quits. Both
                    // quit paths report the quit before finish().
                    if (button.getId() == R.id.cancel_button) {
                        dialog.dismiss();
                        if (inErrorState) {
                            return;
                        }
                        reportQuitPractice(DialoguePracticeActivity.this);
                        DialoguePracticeActivity.this.finish();
                    } else if (button.getId() == R.id.confirm_button) {
                        dialog.dismiss();
                        if (inErrorState) {
                            reportQuitPractice(DialoguePracticeActivity.this);
                            DialoguePracticeActivity.this.finish();
                        }
                    }
                }
            }, R.layout.zn_exit_dialog);
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * The loading and calculating pages share loadingLayout and differ only in GIF and main tip.
     * The sub-tip is a random entry of loadingTips, so that array must not be empty, or nextInt(0)
     * throws.
     */
    private void showLoading(boolean visible) {
        titlebarLayout.setBackgroundColor(visible ? Color.WHITE : Color.TRANSPARENT);
        contentFrame.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        ZnSDKImageLoader.getInstance().loadGif(loadingImage, new LoaderOptions.Builder().addLocalResId(R.drawable.ic_dialogue_practice_loading_anim).build());
        loadingTipsText.setText(R.string.dialogue_practice_loading_tips);
        loadingSubTipsText.setText(loadingTips[new Random().nextInt(loadingTips.length)]);
    }

    /**
     * The same page as showLoading, with the calculating GIF and tip; it stays up while
     * finishRecord or the uploads are still outstanding.
     */
    private void showCalculating(boolean visible) {
        titlebarLayout.setBackgroundColor(visible ? Color.WHITE : Color.TRANSPARENT);
        contentFrame.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        ZnSDKImageLoader.getInstance().loadGif(loadingImage, new LoaderOptions.Builder().addLocalResId(R.drawable.ic_dialogue_practice_calculate_anim).build());
        loadingTipsText.setText(R.string.dialogue_practice_calculator_tips);
        loadingSubTipsText.setText(loadingTips[new Random().nextInt(loadingTips.length)]);
    }

    private void loadQuestions() {
        showLoading(true);
        // The subscription is bound to DESTROY, so the callbacks below never run against a
        // destroyed activity.
        practiceModel.loadQuestions().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new DisposableSubscriber<List<GetQuestionList.Entity.Question>>() {
            @Override
            public void onError(Throwable th) {
                CoreLogger.error(logTag, String.format("send request failed:%s", th.getMessage()));
                showLoading(false);
                showLoadError(true);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<GetQuestionList.Entity.Question> questions) {
                // An empty list is treated as a load failure, and its retry calls loadQuestions
                // again.
                if (questions.isEmpty()) {
                    showLoadError(true);
                } else {
                    updateTitleRight();
                    showCurrentQuestion();
                    // The countdown starts only when the session has a time limit.
                    if (practiceModel.hasTimeLimit()) {
                        startCountdown(DialoguePracticeActivity.this);
                    }
                }
                // Runs for both the empty and non-empty branches, after the content is set up.
                showLoading(false);
            }
        });
    }

    private void showCurrentQuestion() {
        // The background follows the current item's imagePath each time the item changes.
        ZnSDKImageLoader.getInstance().load(backgroundImage, new LoaderOptions.Builder(practiceModel.getCurrentQuestion().imagePath).build());
        if (practiceModel.getCurrentQuestion().isQuestionType()) {
            questionIndex++;
            updateTitleRight();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new fragment replaces the previous one under the same tag for every item.
        DialoguePracticeFragment fragment = DialoguePracticeFragment.newInstance();
        transaction.replace(R.id.content, fragment, logTag);
        // fade transition
        transaction.setTransition(4099);
        // Allowing state loss avoids an IllegalStateException when this runs after the state was
        // saved, for example when a response arrives while the screen is in the background; the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void updateTitleRight() {
        // For example, questionIndex 2 and questionSize 5 are filled into practice_title_right as
        // "2" and "5" and rendered as HTML.
        titleRightText.setText(Html.fromHtml(getString(R.string.practice_title_right, String.valueOf(questionIndex), String.valueOf(practiceModel.questionSize))));
    }

    public static void startCountdown(DialoguePracticeActivity activity) {
        QuestionSession model = activity.practiceModel;
        // intervalRange emits 1 through timeLimited, the first at once and then one per second;
        // for timeLimited 90, ticks 1..90 arrive over about 89 seconds. The value passed on is the
        // one CountdownMapper produces, not the raw tick.
        activity.disposables.add(Observable.intervalRange(1L, model.timeLimited, 0L, 1L, TimeUnit.SECONDS)
                .flatMap(new CountdownMapper(model))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long val) throws Exception {
                        // The time-up banner appears when the mapped value equals 60. The listener
                        // receives the value times 1000; for example, 45 becomes 45000.
                        if (val == 60) {
                            onTimeUp(activity);
                        }
                        if (activity.countdownListener != null) {
                            activity.countdownListener.onProgress(val * 1000);
                        }
                    }
                }));
    }

    /**
     * onPartialRecorded is true only from release(), and then the practice finishes without
     * waiting. From stop() it finishes only if the uploader is idle; otherwise the calculating
     * page stays until onUploadFinished.
     */
    private void evaluateResult(boolean onPartialRecorded) {
        showCalculating(true);
        RecordUploader model = practiceModel.answerView;
        // A known upload failure goes straight to the error page, whose retry re-sends the pending
        // tasks.
        if (model.hasFailed) {
            showCalculating(false);
            showErrorState(true);
            return;
        }
        if (onPartialRecorded || model.isIdle()) {
            finishPractice(this);
        }
    }

    private void finishPractice(DialoguePracticeActivity activity) {
        // ZNApiErrorHandler's consumer sees an error before onError below logs it, shows a toast
        // and switches to the error page.
        practiceModel.finishRecord().compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnError(ZNApiErrorHandler.sErrorConsumer).subscribe(new DisposableSubscriber<ZNResp>() {
            @Override
            public void onError(Throwable th) {
                CoreLogger.error(logTag, String.format("finish practice failed:%s", th.getMessage()));
                ToastUtils.show(activity, th.getMessage(), Toast.LENGTH_SHORT);
                showCalculating(false);
                showErrorState(true);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ZNResp data) {
                // A response that is not a success is handled like a transport error: toast, then
                // the error page with the upload retry.
                if (data.isSuccess()) {
                    openPracticeResult(activity);
                } else {
                    ToastUtils.show(activity, data.getMessage(), Toast.LENGTH_SHORT);
                    showCalculating(false);
                    showErrorState(true);
                }
            }
        });
    }

    public static void openPracticeResult(DialoguePracticeActivity activity) {
        QuestionSession model = activity.practiceModel;
        // These extra keys must match what PracticeResultActivity reads. Finishing afterwards
        // means back does not return to the ended practice.
        Intent intent = new Intent(activity, PracticeResultActivity.class);
        intent.putExtra("is_from_practice", true);
        intent.putExtra("question_bank_id", model.questionBankId);
        intent.putExtra("exercies_id", model.exerciseId);
        intent.putExtra("study_record_id", model.studyRecordId);
        intent.putExtra("is_practice", model.isPractice);
        intent.putExtra("time_limited", model.timeLimited);
        intent.putExtra("need_verify_vp", model.needVoiceVerify);
        intent.putExtra("vp_audio_path",
                model.verifyIndex >= 0 ? model.verifyItems.get(model.verifyIndex).mMergeWavPath : "");
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openSingleResult(DialoguePracticeActivity activity, QuesRecordItemEntity data) {
        QuestionSession model = activity.practiceModel;
        Intent intent = new Intent(activity, DialoguePracticeResultActivity.class);
        // Single mode takes the first verify item as the answer audio and measures its duration,
        // so verifyItems must not be empty; question_index is fixed at 1.
        data.answerAudioFilePath = model.verifyItems.get(0).mMergeWavPath;
        data.audioTime = Long.valueOf(QuestionSession.getAudioDuration(model.verifyItems.get(0).mMergeWavPath));
        intent.putExtra("record_item", data);
        intent.putExtra("question_index", 1);
        intent.putExtra("is_single_mode", true);
        activity.startActivity(intent);
        activity.finish();
    }

    private static void reportQuitPractice(DialoguePracticeActivity activity) {
        // Quit analytics event with the mission id and name and a practice type fixed to
        // value_not_robot.
        Notice.createFromResources(R.string.practice_point, R.string.practice_quit_mission)
                .addParam(activity.getString(R.string.key_mission_id), activity.missionId)
                .addParam(activity.getString(R.string.key_mission_name), activity.missionName)
                .addParam(activity.getString(R.string.key_practice_type), activity.getString(R.string.value_not_robot))
                .sendResource(R.string.practice_point);
    }

    @Override
    public final QuestionSession getPresenter() {
        return practiceModel;
    }

    @Override
    public final void stop() {
        // In single-question mode stop is ignored; the MakeScore result in startRecording drives
        // the navigation instead.
        if (practiceModel.fromSingleQuestion) {
            return;
        }
        // For example, with 3 questions and currentIndex 1 it moves to item 2. At currentIndex 2,
        // 3 < 3 fails and evaluation starts.
        if (practiceModel.currentIndex + 1 < practiceModel.questions.size()) {
            practiceModel.currentIndex++;
            showCurrentQuestion();
        } else {
            // The countdown is disposed before evaluation so no ticks or time-up banners arrive
            // during calculation.
            disposables.dispose();
            evaluateResult(false);
        }
    }

    @Override
    public final void release() {
        // Ends the session early. If questions were loaded, it evaluates without waiting for
        // pending uploads; otherwise it just closes.
        disposables.dispose();
        if (practiceModel.questionsLoaded) {
            evaluateResult(true);
        } else {
            finish();
        }
    }

    @Override
    public final void setProgressListener(RecordView.ProgressListener listener) {
        // Can be replaced at any time; the countdown always reads the latest value on each tick.
        countdownListener = listener;
    }

    public final void showLastResult(String scoreText, String remarkText) {
        // Shows the score of the answer just submitted, then hides and clears the banner after 2
        // seconds.
        lastResultLayout.setVisibility(View.VISIBLE);
        lastResultScore.setText(getString(R.string.dialogue_practice_last_score, scoreText));
        lastResultText.setText(remarkText);
        // The timer fires off the main thread, hence observeOn main. It shares the banner views
        // with onTimeUp, so an earlier timer can hide a later banner; for example, a banner shown
        // at 0 s and a time-up notice at 1.5 s both disappear at 2 s.
        Observable.timer(2L, TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object val) throws Exception {
                        lastResultLayout.setVisibility(View.GONE);
                        lastResultScore.setText("");
                        lastResultText.setText("");
                    }
                });
    }

    public static void onTimeUp(DialoguePracticeActivity activity) {
        // Same banner as showLastResult, with an empty score and the time-up text, held for 2
        // seconds.
        activity.lastResultLayout.setVisibility(View.VISIBLE);
        activity.lastResultScore.setText("");
        activity.lastResultText.setText(activity.getString(R.string.dialogue_practice_time_up));
        Observable.timer(2L, TimeUnit.SECONDS)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object val) throws Exception {
                        activity.lastResultLayout.setVisibility(View.GONE);
                        activity.lastResultScore.setText("");
                        activity.lastResultText.setText("");
                    }
                });
    }

    @Override
    public final void startRecording(String fileName, final RecordView.ResultListener listener) {
        QuestionSession presenter = practiceModel;
        // Single mode scores the recording with MakeScore and, on success, opens the single-item
        // result screen.
        if (presenter.fromSingleQuestion) {
            new MakeScore(fileName, presenter.getCurrentQuestion().questionId)
                    .build()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(ZNApiErrorHandler.sErrorConsumer)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new DisposableSubscriber<MakeScore.Entity>() {
                        @Override
                        public void onError(Throwable th) {
                            // The listener is told false so the recording side can recover; the
                            // error message is shown as a toast.
                            CoreLogger.error(logTag, String.format("save answer failed:%s", th.getMessage()));
                            if (listener != null) {
                                listener.onResult(false);
                            }
                            ToastUtils.show(DialoguePracticeActivity.this, th.getMessage(), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(MakeScore.Entity entity) {
                            if (listener != null) {
                                listener.onResult(entity.isSuccess());
                            }
                            if (entity.isSuccess()) {
                                openSingleResult(DialoguePracticeActivity.this, entity.body);
                            } else {
                                ToastUtils.show(DialoguePracticeActivity.this, entity.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    });
            return;
        }
        // In normal mode the upload task is built before the request and handed to
        // AnswerSubmitConsumer. That consumer runs in doOnNext on the main thread, before the
        // subscriber's onNext.
        RecordUploader.UploadTask task = new RecordUploader.UploadTask(presenter.getCurrentQuestion().questionId, presenter.studyRecordId, presenter.verifyInfo);
        new CommitAnswer(fileName, presenter.getCurrentQuestion().questionId, presenter.studyRecordId)
                .build()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ZNApiErrorHandler.sErrorConsumer)
                .doOnNext(new AnswerSubmitConsumer(presenter, task))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new DisposableSubscriber<GenericResp<CommitAnswer.Entity>>() {
                    @Override
                    public void onError(Throwable th) {
                        CoreLogger.error(logTag, String.format("save answer failed:%s", th.getMessage()));
                        if (listener != null) {
                            listener.onResult(false);
                        }
                        ToastUtils.show(DialoguePracticeActivity.this, th.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(GenericResp<CommitAnswer.Entity> data) {
                        if (listener != null) {
                            // The listener learns the outcome before the banner or toast is shown.
                            listener.onResult(data.isSuccess());
                        }
                        if (data.isSuccess()) {
                            // On success the total score is rounded to an integer string and shown
                            // with the tips for 2 seconds.
                            showLastResult(String.valueOf(NumberUtils.roundToInt(data.getBody().totalScore)), data.getBody().tips);
                        } else {
                            ToastUtils.show(DialoguePracticeActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
