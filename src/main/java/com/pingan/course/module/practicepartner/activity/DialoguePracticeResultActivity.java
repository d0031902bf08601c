/*
 * Shows the result of one practiced question: the question and the user's answer, each with an
 * inline icon, the user's avatar, replay of the recorded answer, the score, and an analysis
 * section. It also offers thumbs-up or thumbs-down feedback and a favorite button. onCreate reads
 * a serialized record from the intent extras and builds every view from it. The layout depends on
 * robot mode: itrainType 2 with dialogueType 4 shows positive and negative answer blocks, and any
 * other case shows per-dimension score blocks. Playback state lives in `playing`, `playPercent`
 * and `disposables`. Tapping the record image starts playback. The prepared listener starts an
 * icon animation timer, and the progress listener stretches a foreground bar. Completion, error
 * and stop all end in resetPlayingState, which clears the timer. The favorite and feedback
 * requests show a waiting indicator and change the UI only on a successful response.
 */
package com.pingan.course.module.practicepartner.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.CollectQuestion;
import com.pingan.base.module.http.api.practicepartner.SaveFeedback;
import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import com.pingan.base.util.DimenUtils;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.core.audio.AudioPlayer;
import com.pingan.common.core.audio.Player;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.model.StringHolder;
import com.pingan.course.module.practicepartner.activity.widget.GlassBallView;
import com.pingan.course.module.practicepartner.activity.widget.ScoreRuleDialog;
import com.pingan.course.module.practicepartner.api.GetScoreRuleDescApi;
import com.pingan.jar.utils.NumberUtils;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.pingan.jar.utils.session.SessionManager;
import com.trello.rxlifecycle3.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * 单题详情
 */
@Route(group = "智能陪练",
        name = "单题详情",
        path = "/practice_partner/DialoguePracticeResult")
public class DialoguePracticeResultActivity extends BaseActivity {

    private static final String TAG = DialoguePracticeResultActivity.class.getSimpleName();

    private TextView feedbackThumbUpImage;
    private TextView feedbackThumbDownImage;
    private ImageView recordPlayImage;
    public ImageView audioPlayFgImage;
    private ImageView feedbackToastImage;
    private TextView feedbackToastText;
    private LinearLayout feedbackToastLayout;
    /**
     * Holds the icon animation subscription started in startProgressTimer; resetPlayingState
     * clears it, so stopping playback also stops the animation.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private RelativeLayout feedbackLayout;
    private TextView playStateText;
    private AudioPlayer player;
    /**
     * Formats the answer length with one decimal place, e.g. audioTime 12300 ms becomes 12.3f and
     * then "12.3".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#####0.0");
    private QuesRecordItemEntity record;
    /**
     * Flipped by each tap on the record image and set back to false by resetPlayingState after
     * stop, completion or error, so the next tap starts playback again.
     */
    private boolean playing;
    private boolean singleMode;
    /**
     * Shown as the number before the question name; it defaults to 1 when the extra is absent.
     */
    private int questionIndex;
    private TranslateAnimation slideInAnimation;
    private TextView queryScoreRuleImage;
    private ScoreRuleDialog scoreRuleDialog;
    private GetScoreRuleDescApi.Entity scoreRule;
    /**
     * Mirrors whether the question is favorited on the server; it is flipped only after a
     * successful collect request.
     */
    private boolean favorited = false;

    /**
     * Playback progress as progress divided by record.audioTime; it is set to 1 when audioTime is
     * not positive and to 0 on completion, and updateImageWidth turns it into the bar width.
     */
    public float playPercent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_dialogue_practice_result);

        // The record is read from the "record_item" extra and the score rule from the "sore_rule"
        // extra; everything below dereferences record, so the record extra must be present.
        record = (QuesRecordItemEntity) getIntent().getExtras().getSerializable("record_item");
        scoreRule = getIntent().getExtras().getParcelable("sore_rule");
        questionIndex = getIntent().getIntExtra("question_index", 1);
        singleMode = getIntent().getBooleanExtra("is_single_mode", false);
        findViewById(R.id.title_left).setOnClickListener(v -> DialoguePracticeResultActivity.this.finish());
        findViewById(R.id.iv_collect_question).setOnClickListener(v -> {
            submitCollect();
        });
        // A question counts as favorited when it carries a non-null, non-empty favoriteId.
        if (record.favoriteId != null && !"".equals(record.favoriteId)) {
            favorited = true;
        } else {
            favorited = false;
        }
        updateCollectButton();
        // This runs after updateCollectButton so that itrain mode hides the favorite button even
        // when that method has just made it visible.
        if (isItrainMode()) {
            findViewById(R.id.iv_collect_question).setVisibility(View.GONE);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The placeholder is filled with "index.name", e.g. index 3 and name "Greeting" give
        // "3.Greeting".
        ssb.append(getString(R.string.dialogue_practice_answer_place_holder, String.format("%s.%s", Integer.valueOf(questionIndex), record.questionName)));
        int size = DimenUtils.dp2px(this, 14);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_dialogue_practice_result_question);
        drawable.setBounds(0, 0, size, size);
        // The image span covers the first character of the formatted text, so whatever character
        // the string resource puts first is drawn as the 14dp question icon.
        ssb.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ((TextView) findViewById(R.id.question_text)).setText(ssb);

        ImageView head_image = findViewById(R.id.head_image);
        String userPhoto = SessionManager.getInstance().getUser().userPhoto;
        // An empty photo URL uses the local default avatar with no loading. Otherwise the fallback
        // image is picked as follows: a URL ending in "default2" gets the female default and one
        // ending in "default1" gets the male default. Any other URL falls back by sex, with "1"
        // giving female and anything else, or an empty value, giving male.
        if (TextUtils.isEmpty(userPhoto)) {
            head_image.setImageResource(R.drawable.default_common);
        } else {
            String userPhotos = userPhoto;
            if (userPhoto.endsWith("default2")) {
                ZnSDKImageLoader.getInstance().load(head_image, new LoaderOptions.Builder(userPhotos)
                        .addDefResId(R.drawable.default_female)
                        .build());
            } else if (userPhoto.endsWith("default1")) {
                ZnSDKImageLoader.getInstance().load(head_image, new LoaderOptions.Builder(userPhotos)
                        .addDefResId(R.drawable.default_male)
                        .build());
            } else {
                String sex = SessionManager.getInstance().getUser().sex;
                if (!TextUtils.isEmpty(sex)) {
                    if (sex.equals("1")) {
                        ZnSDKImageLoader.getInstance().load(head_image, new LoaderOptions.Builder(userPhotos)
                                .addDefResId(R.drawable.default_female)
                                .build());
                    } else {
                        ZnSDKImageLoader.getInstance().load(head_image, new LoaderOptions.Builder(userPhotos)
                                .addDefResId(R.drawable.default_male)
                                .build());
                    }
                } else {
                    ZnSDKImageLoader.getInstance().load(head_image, new LoaderOptions.Builder(userPhotos)
                            .addDefResId(R.drawable.default_male)
                            .build());
                }
            }
        }

        // Each tap toggles `playing`. Starting replays the stored answer file, and stopping shows
        // the third animation frame and resets the player. The views used here are looked up
        // below, before any tap can happen.
        findViewById(R.id.record_image).setOnClickListener(v -> {
            playing = !playing;
            if (playing) {
                startPlayback(record.answerAudioFilePath); // 复读时直接使用存档的音频文件路径
            } else {
                recordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_third);
                releasePlayerInternal();
            }
        });
        recordPlayImage = findViewById(R.id.record_play_image);
        audioPlayFgImage = findViewById(R.id.audio_play_fg_image);
        playStateText = findViewById(R.id.play_state_text);
        ((TextView) findViewById(R.id.record_time_text)).setText(String.format("%s%s", decimalFormat.format(record.audioTime / 1000f), "\""));

        // Robot mode shows the text result when present, and other modes show scoreTotal rounded
        // to an integer. Both use one text color for a passing record and another for a failing
        // one.
        if (isRobotMode()) {
            findViewById(R.id.score_text).setVisibility(View.VISIBLE);
            if (record.result != null) {
                ((TextView) findViewById(R.id.score_text)).setText(record.result);
            }
            ((TextView) findViewById(R.id.score_text)).setTextColor(record.isPass() ? 0xFFFF8839 : 0xFFFF5A56);
        } else {
            findViewById(R.id.score_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.score_text)).setText(String.valueOf(NumberUtils.roundToInt(record.scoreTotal)));
            ((TextView) findViewById(R.id.score_text)).setTextColor(record.isPass() ? 0xFFFF8839 : 0xFFFF5A56);
        }

        // The answer line is built the same way as the question line, with the answer icon placed
        // over its first character.
        ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.dialogue_practice_answer_place_holder, record.answer));
        drawable = getResources().getDrawable(R.drawable.ic_dialogue_practice_result_answer);
        drawable.setBounds(0, 0, size, size);
        ssb.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ((TextView) findViewById(R.id.answer_text)).setText(ssb);

        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
        // The feedback bar appears only when the record has no feedback yet.
        feedbackLayout.setVisibility(record.hasFeedback() ? View.GONE : View.VISIBLE);
        feedbackThumbUpImage = (TextView) findViewById(R.id.feedback_thumb_up_image);
        feedbackThumbUpImage.setOnClickListener(v -> submitFeedback(true));
        feedbackThumbDownImage = (TextView) findViewById(R.id.feedback_thumb_down_image);
        feedbackThumbDownImage.setOnClickListener(v -> submitFeedback(false));
        feedbackToastLayout = (LinearLayout) findViewById(R.id.feedback_toast_layout);
        feedbackToastImage = (ImageView) findViewById(R.id.feedback_toast_image);
        feedbackToastText = (TextView) findViewById(R.id.feedback_toast_text);

        // Robot mode always shows the positive block. The negative block appears only when there
        // is a negative answer, and every keyword and dimension block is hidden.
        if (isRobotMode()) {
            findViewById(R.id.robot_positive_layout).setVisibility(View.VISIBLE);
            RelativeLayout positiveLayout = (RelativeLayout) findViewById(R.id.robot_positive_layout);
            ((TextView) positiveLayout.findViewById(R.id.title_text)).setText(R.string.practice_result_analyze_positive);
            int score = NumberUtils.roundToInt(record.highPositiveScore);
            ((TextView) positiveLayout.findViewById(R.id.score_text)).setText(String.valueOf(score));
            ((TextView) positiveLayout.findViewById(R.id.content_text)).setText(record.highPositiveAnswer);
            positiveLayout.findViewById(R.id.icon).setBackgroundResource(R.drawable.ic_dialogue_practice_result_expression);

            if (TextUtils.isEmpty(record.highNegativeAnswer)) {
                findViewById(R.id.robot_negative_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.robot_negative_layout).setVisibility(View.VISIBLE);
                RelativeLayout negativeLayout = (RelativeLayout) findViewById(R.id.robot_negative_layout);
                ((TextView) negativeLayout.findViewById(R.id.title_text)).setText(R.string.practice_result_analyze_negative);
                score = NumberUtils.roundToInt(record.highNegativeScore);
                ((TextView) negativeLayout.findViewById(R.id.score_text)).setText(String.valueOf(score));
                ((TextView) negativeLayout.findViewById(R.id.content_text)).setText(record.highNegativeAnswer);
                negativeLayout.findViewById(R.id.icon).setBackgroundResource(R.drawable.ic_dialogue_practice_result_negative);
            }

            findViewById(R.id.keywords_layout).setVisibility(View.GONE);
            findViewById(R.id.first_layout).setVisibility(View.GONE);
            findViewById(R.id.second_layout).setVisibility(View.GONE);
            findViewById(R.id.third_layout).setVisibility(View.GONE);
            findViewById(R.id.fourth_layout).setVisibility(View.GONE);
            findViewById(R.id.fifth_layout).setVisibility(View.GONE);
            findViewById(R.id.sixth_layout).setVisibility(View.GONE);
            findViewById(R.id.seven_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.robot_positive_layout).setVisibility(View.GONE);
            findViewById(R.id.robot_negative_layout).setVisibility(View.GONE);
            // Each analysis entry's attribute selects one fixed block. Unknown attributes are
            // skipped, and blocks whose attribute never appears keep the visibility set in the
            // layout file.
            int len = record.scoreAnalyse.size();
            for (int i = 0; i < len; i++) {
                QuesRecordItemEntity.QuesItemScoreAnalyseEntity entity = record.scoreAnalyse.get(i);
                switch (entity.attribute) {
                    case "scoreHitrate":
                        // Any exception while building the keyword line is swallowed, which leaves
                        // the keyword block as it was.
                        try {
                            if (!TextUtils.isEmpty(entity.answerKeys)) {
                                ssb = new SpannableStringBuilder();
                                String[] answerKeys = entity.answerKeys.split(";");
                                String[] hitKeys = entity.hitKeys.split(";");
                                // `pos` marks where the current key starts in the builder. For
                                // example, with answer keys "price;service" and hit key "service",
                                // "price" spans 0 to 5, pos moves to 8 past " | ", and "service"
                                // spans 8 to 15.
                                int pos = 0;
                                for (int j = 0, length = answerKeys.length; j < length; j++) {
                                    String answerKey = answerKeys[j];
                                    boolean isHit = false;
                                    for (int k = 0, keysLen = hitKeys.length; k < keysLen; k++) {
                                        String hitKey = hitKeys[k];
                                        // A key counts as hit only on an exact, case-sensitive
                                        // match with one of the hit keys.
                                        if (hitKey.equals(answerKey)) {
                                            isHit = true;
                                            break;
                                        }
                                    }
                                    ssb.append(String.format("%s%s", answerKey, " | "));
                                    // Hit keys get one color and missed keys another, so the user
                                    // can see which expected keywords the answer lacked.
                                    ForegroundColorSpan span = new ForegroundColorSpan(isHit ? Color.parseColor("#7F7F7F") : Color.parseColor("#FF6100"));
                                    // Arguments are evaluated left to right: the span starts at
                                    // the old pos, and pos is then advanced to the end of the key
                                    // before the separator is skipped.
                                    ssb.setSpan(span, pos, pos = pos + answerKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    pos += 3;
                                }
                                // This removes the trailing " | "; the non-empty check above
                                // guarantees that at least one key and separator were appended.
                                ssb.delete(ssb.length() - 3, ssb.length());
                                RelativeLayout keywordLayout = (RelativeLayout) findViewById(R.id.keywords_layout);
                                ((TextView) keywordLayout.findViewById(R.id.title_text)).setText(R.string.dialogue_practice_result_keywords);
                                ((TextView) keywordLayout.findViewById(R.id.score_text)).setText(entity.scoreRadio);
                                ((TextView) keywordLayout.findViewById(R.id.content_text)).setText(ssb);
                            } else {
                                findViewById(R.id.keywords_layout).setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {
                        }
                        break;
                    case "scoreLogic": {
                        // Logic score block. The glass ball count is the percent scaled to 20 and
                        // truncated, e.g. "75%" gives 15 and "33%" gives 6.6, which becomes 6.
                        ConstraintLayout layout = findViewById(R.id.fourth_layout);
                        ((TextView) layout.findViewById(R.id.title_text)).setText(R.string.practice_result_analyze_logic);
                        ((TextView) layout.findViewById(R.id.score_text)).setText(entity.scoreRadio);
                        int score = parseScorePercent(entity.scoreRadio);
                        ((GlassBallView) layout.findViewById(R.id.grass_ball)).setCount((int) (score / 100f * 20));
                        ((TextView) layout.findViewById(R.id.tv_rating)).setText(entity.scoreLevel);
                        break;
                    }
                    case "scoreCorrect": {
                        // Correctness score block, filled the same way: score text, ball count
                        // scaled from the percent, and level text.
                        ConstraintLayout layout = findViewById(R.id.first_layout);
                        ((TextView) layout.findViewById(R.id.title_text)).setText(R.string.practice_result_analyze_right);
                        ((TextView) layout.findViewById(R.id.score_text)).setText(entity.scoreRadio);
                        int score = parseScorePercent(entity.scoreRadio);
                        ((GlassBallView) layout.findViewById(R.id.grass_ball)).setCount((int) (score / 100f * 20));
                        ((TextView) layout.findViewById(R.id.tv_rating)).setText(entity.scoreLevel);
                        break;
                    }
                    case "scoreCoherence": {
                        // Fluency score block, with the same filling and ball scaling as the other
                        // dimensions.
                        ConstraintLayout layout = findViewById(R.id.third_layout);
                        ((TextView) layout.findViewById(R.id.title_text)).setText(R.string.practice_result_analyze_flunce);
                        ((TextView) layout.findViewById(R.id.score_text)).setText(entity.scoreRadio);
                        int score = parseScorePercent(entity.scoreRadio);
                        ((GlassBallView) layout.findViewById(R.id.grass_ball)).setCount((int) (score / 100f * 20));
                        ((TextView) layout.findViewById(R.id.tv_rating)).setText(entity.scoreLevel);
                        break;
                    }
                    case "scoreCater": {
                        // Fit score block, filled like the others.
                        ConstraintLayout layout = findViewById(R.id.fifth_layout);
                        ((TextView) layout.findViewById(R.id.title_text)).setText(R.string.practice_result_analyze_cater);
                        ((TextView) layout.findViewById(R.id.score_text)).setText(entity.scoreRadio);
                        int score = parseScorePercent(entity.scoreRadio);
                        ((GlassBallView) layout.findViewById(R.id.grass_ball)).setCount((int) (score / 100f * 20));
                        ((TextView) layout.findViewById(R.id.tv_rating)).setText(entity.scoreLevel);
                        break;
                    }
                    case "scoreComplete": {
                        // Completeness score block, filled like the others.
                        ConstraintLayout layout = findViewById(R.id.second_layout);
                        ((TextView) layout.findViewById(R.id.title_text)).setText(R.string.practice_result_analyze_totally);
                        ((TextView) layout.findViewById(R.id.score_text)).setText(entity.scoreRadio);
                        int score = parseScorePercent(entity.scoreRadio);
                        ((GlassBallView) layout.findViewById(R.id.grass_ball)).setCount((int) (score / 100f * 20));
                        ((TextView) layout.findViewById(R.id.tv_rating)).setText(entity.scoreLevel);
                        break;
                    }
                    case "scorePositive": {
                        // Positive-attitude score block, filled like the others.
                        ConstraintLayout layout = findViewById(R.id.sixth_layout);
                        ((TextView) layout.findViewById(R.id.title_text)).setText(R.string.practice_result_analyze_positive_jiji);
                        ((TextView) layout.findViewById(R.id.score_text)).setText(entity.scoreRadio);
                        int score = parseScorePercent(entity.scoreRadio);
                        ((GlassBallView) layout.findViewById(R.id.grass_ball)).setCount((int) (score / 100f * 20));
                        ((TextView) layout.findViewById(R.id.tv_rating)).setText(entity.scoreLevel);
                        break;
                    }
                    case "scorePolite": {
                        // The manner block is hidden when its score text is empty. Unlike the
                        // other dimensions, it is filled only when a score exists.
                        if (!"".equals(entity.scoreRadio)) {
                            ConstraintLayout layout = findViewById(R.id.seven_layout);
                            ((TextView) layout.findViewById(R.id.title_text)).setText(R.string.practice_result_analyze_manner);
                            ((TextView) layout.findViewById(R.id.score_text)).setText(entity.scoreRadio);
                            int score = parseScorePercent(entity.scoreRadio);
                            ((GlassBallView) layout.findViewById(R.id.grass_ball)).setCount((int) (score / 100f * 20));
                            ((TextView) layout.findViewById(R.id.tv_rating)).setText(entity.scoreLevel);
                        } else {
                            findViewById(R.id.seven_layout).setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
        }

        // The detail card is hidden only when the answer must be hidden and there is no analysis.
        // Otherwise the reference answer shows unless it must be hidden, and the analysis row
        // shows only when the analysis is non-empty.
        if (record.needHideAnswer && TextUtils.isEmpty(record.answerAnalyse)) {
            findViewById(R.id.question_detail_card).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.detail_text)).setText(record.questionAnswer);
            findViewById(R.id.detail_text).setVisibility(record.needHideAnswer ? View.GONE : View.VISIBLE);
            findViewById(R.id.analyze_layout).setVisibility(TextUtils.isEmpty(record.answerAnalyse) ? View.GONE : View.VISIBLE);
            ((TextView) findViewById(R.id.analyze_text)).setText(getString(R.string.dialogue_practice_analyse, record.answerAnalyse));

            // For dialogueType 4, the analysis row is dropped and the card title changes. The
            // detail text then shows the analysis in place of the reference answer when an
            // analysis exists.
            if (record.dialogueType == 4) {
                findViewById(R.id.analyze_layout).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.question_detail_title)).setText(R.string.practice_result_detail_robot_grade);
                if (!TextUtils.isEmpty(record.answerAnalyse)) {
                    ((TextView) findViewById(R.id.detail_text)).setText(record.answerAnalyse);
                }
            }
        }
        // This title change applies whenever dialogueType is 4, including when the detail card
        // above is hidden.
        if(record.dialogueType == 4){ // 修改标题
            ((TextView)findViewById(R.id.txt_analyze)).setText(R.string.practice_result_analysis);
        }

        slideInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dialogue_practice_feedback_slide_in);
        // The toast layout is hidden when the slide-in ends, so the feedback toast is visible only
        // while the animation runs.
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                feedbackToastLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        queryScoreRuleImage = findViewById(R.id.img_query_score_max_rule);
        // The rule dialog is created on the first tap with the score rule from the intent and
        // reused on later taps.
        queryScoreRuleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 点击显示评分规则dialog
                if (scoreRuleDialog == null) {
                    scoreRuleDialog = new ScoreRuleDialog(DialoguePracticeResultActivity.this,
                            1, scoreRule);
                }
                scoreRuleDialog.show();
            }
        });

        (player = new AudioPlayer.Builder()
                .create(this)
                .withCompletionListener(new MediaPlayer.OnCompletionListener() {
                    // On completion the icon is reset and the player released. playPercent goes
                    // back to 0, which shrinks the bar to its 38dp base width, and the bar is then
                    // hidden.
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        recordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_background);
                        releasePlayerInternal();
                        playPercent = 0.0f;
                        updateImageWidth(audioPlayFgImage);
                        audioPlayFgImage.setVisibility(View.GONE);
                    }
                })
                .withPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The icon animation starts only once the audio is prepared, so the
                        // animation is not running while loading is still in progress.
                        startProgressTimer();
                    }
                })
                .withErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Returning false reports the error as unhandled, so MediaPlayer then also
                        // calls the completion listener, which performs the full release.
                        resetPlayingState();

                        audioPlayFgImage.setVisibility(View.GONE);
                        return false;
                    }
                })
                .player)
                .setOnProgressChangeListener(new Player.ProgressListener() {
                    @Override
                    public void onProgress(long progress) {
                        // A non-positive duration would make the division meaningless, so the bar
                        // is shown full. Otherwise, e.g., 3000 ms of 12000 gives 0.25, a bar of
                        // 0.25*102+38 = 63.5dp.
                        if (record.audioTime <= 0) {
                            playPercent = 1f;
                        } else {
                            playPercent = (progress * 1.0f) / record.audioTime;
                        }
                        CoreLogger.debug("mCurrentPlayingPercent", "mCurrentPlayingPercent = " + playPercent + " " + progress + " " + record.audioTime);
                        updateImageWidth(audioPlayFgImage);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops the player and clears the icon timer when the activity goes away.
        releasePlayerInternal();
    }

    /**
     * The request asks for the opposite of the current state. The local flag and button change
     * only on a success response, and a toast appears only when the question becomes favorited.
     * Errors just dismiss the waiting indicator.
     */
    private void submitCollect() {
        addWaiting();
        ZNApiExecutor.execute(new CollectQuestion(record.questionId, !favorited).build(), new ZNApiSubscriber<ZNResp>() {
            @Override
            public void onError(Throwable e) {
                cancelWaiting();
            }

            @Override
            public void onNext(ZNResp znResp) {
                cancelWaiting();
                if (znResp.isSuccess()) {
                    favorited = !favorited;
                    updateCollectButton();
                    if (favorited) {
                        ToastUtils.show(DialoguePracticeResultActivity.this, getString(R.string.sign_question_success), Toast.LENGTH_SHORT);
                    }
                }
            }
        }, this);
    }

    /**
     * Takes the digits before the first "%", e.g. "85%" gives 85. Text with no "%" gives 0, and a
     * null or non-integer prefix such as "85.5%" throws and is caught, also giving 0.
     */
    private static int parseScorePercent(String scoreRadio) {
        try {
            if (scoreRadio.contains("%")) {
                return Integer.valueOf(scoreRadio.substring(0, scoreRadio.indexOf("%")));
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private void updateCollectButton() {
        // The button is visible only for a question with a non-empty id that is not yet favorited,
        // and is hidden otherwise.
        if (!"".equals(record.questionId) && !favorited) {
            findViewById(R.id.iv_collect_question).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_collect_question).setBackgroundResource(R.drawable.icon_collect_question);
        } else {
            findViewById(R.id.iv_collect_question).setVisibility(View.GONE);
        }
    }

    private boolean isItrainMode() {
        // itrain mode is itrainType 2; it hides the favorite button and is part of the robot mode
        // test.
        return record.itrainType == 2;
    }

    private boolean isRobotMode() {
        // Robot mode requires both itrain mode and dialogueType 4.
        return isItrainMode() && record.dialogueType == 4;
    }

    /**
     * On success the thumbs are replaced by the result toast, and the record id is posted on the
     * default EventBus. A failed response shows the server message, and a request error is only
     * logged.
     */
    private void submitFeedback(boolean agree) {
        addWaiting();
        ZNApiExecutor.execute(new SaveFeedback(agree, record.questionRecordId).build(), new ZNApiSubscriber<ZNResp>() {

            @Override
            public void onError(Throwable e) {
                cancelWaiting();
                CoreLogger.error(DialoguePracticeResultActivity.TAG, String.format("feedback failed:%s", e.getMessage()));
            }

            @Override
            public void onNext(ZNResp znResp) {
                cancelWaiting();
                if (znResp.isSuccess()) {
                    showFeedbackDone(agree);
                    EventBus.getDefault().post(new StringHolder(record.questionRecordId));
                } else {
                    ToastUtils.show(DialoguePracticeResultActivity.this, znResp.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        }, this);
    }

    /**
     * Setting the data source starts the path that ends in the prepared listener registered in
     * onCreate. The bar is made visible even when there is no player.
     */
    private void startPlayback(String playUrl) {
        if (player != null) {
            player.setDataSource(playUrl);
            playStateText.setText(R.string.practice_tap_to_pause);
        }
        audioPlayFgImage.setVisibility(View.VISIBLE);
    }

    /**
     * The thumbs are hidden and the toast slides in. The whole feedback bar is hidden two seconds
     * later, and that timer is bound to DESTROY so it does not fire after the activity is
     * destroyed.
     */
    private void showFeedbackDone(boolean agree) {
        feedbackThumbDownImage.setVisibility(View.GONE);
        feedbackThumbUpImage.setVisibility(View.GONE);
        feedbackToastLayout.setVisibility(View.VISIBLE);
        feedbackToastLayout.startAnimation(slideInAnimation);
        feedbackToastImage.setBackgroundResource(agree ? R.drawable.ic_dialogue_practice_result_thumb_up_done : R.drawable.ic_dialogue_practice_result_thumb_down_done);
        feedbackToastText.setText(agree ? R.string.dialogue_practice_result_feedback_thumb_up : R.string.dialogue_practice_result_feedback_thumb_down);
        feedbackToastText.setTextColor(agree ? getResColor(R.color.feedback_thumb_up) : getResColor(R.color.feedback_thumb_down));

        Observable
                .timer(2L, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> feedbackLayout.setVisibility(View.GONE));
    }

    private void startProgressTimer() {
        // intervalRange emits 1 to 4 at 250 ms steps starting at once, and repeat resubscribes
        // after 4. Value 4 matches no case, so frames 1, 2 and 3 cycle until the disposables are
        // cleared.
        disposables.add(Observable.intervalRange(1L, 4L, 0L, 250L, TimeUnit.MILLISECONDS)
                .repeat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    switch (aLong.intValue()) {
                        case 1:
                            recordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_first);
                            break;
                        case 2:
                            recordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_second);
                            break;
                        case 3:
                            recordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_third);
                            break;
                    }
                }));
    }

    private void resetPlayingState() {
        playing = false;
        // clear disposes the current timer but keeps the composite usable for the next playback.
        disposables.clear();
    }

    /**
     * Resets the player for reuse rather than dropping it. It is shared by stop, completion and
     * onDestroy, and it puts the label back to the tap-to-play text.
     */
    private void releasePlayerInternal() {
        if (player != null) {
            player.reset();
        }
        resetPlayingState();
        playStateText.setText(R.string.practice_tap_to_play);
    }

    public final void updateImageWidth(ImageView image) {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // The width in dp is playPercent*102 + 38: 0 gives 38dp, 0.5 gives 89dp and 1 gives 140dp,
        // converted to pixels below.
        double width = playPercent * 102 + 38;
        params.width = AppVersionInfo.dp2px(this, (float) width);
        image.setLayoutParams(params);
    }
}
