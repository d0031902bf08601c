/*
 * Shows a practice question's reference answer and analysis, loaded once by the QAnswerDetail
 * request for the "questionId" extra, along with one randomly chosen recorded "master" answer that
 * the user can play or swap for another. onCreate calls initView first, so the views and the audio
 * player exist before the response callback fills the fields and calls bindQuestionDetail, which
 * then calls showRandomMaster. Playback state is shared by mPlaying, mAudioPlayer and
 * mSubscriptions: a prepared player starts the frame animation, and releasePlayer or
 * resetPlayState stops both. The practice button passes the loaded question on to
 * DialoguePracticeActivity, and the collect button flips mCollected only after the server accepts
 * the change.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.CollectQuestion;
import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.base.module.http.api.practicepartner.QAnswerDetail;
import com.pingan.base.util.NetworkTools;
import com.pingan.common.core.audio.AudioPlayer;
import com.pingan.common.core.analytics.Notice;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述: 问题答案详情页
 */
@Route(path = "/practice_partner/QAnswerDetail", name = "答题详解", group = "智能陪练")
public class QAnswerDetailActivity extends BaseActivity {

    //问题答案详情页
    private TextView mQuestionTitleView;
    private TextView mReferenceAnswerView;
    private LinearLayout mAnalyseLayout;
    private TextView mAnalyseView;
    private LinearLayout mMainLayout;
    private LinearLayout mResultAnalyseLayout;

    //建议练习答案
    private RelativeLayout mOtherAnswerLayout;
    private LinearLayout mRefreshLayout;//切换其他大神的练习
    private ImageView mAvatarView;
    private TextView mNameView;
    private ImageView mRecordImage;
    private ImageView mRecordPlayImage;
    private TextView mAudioDuration;
    private TextView mPracticeBtn;
    private TextView mDeleteImage;
    private String mQuestionId;
    private String mQuestionName;
    private String mQuestionAnswer;
    private String mAnswerAnalyse;

    /**
     * True while the user has toggled the master recording on; the record-image click flips it,
     * and resetPlayState clears it on completion, error, stop or switching masters.
     */
    private boolean mPlaying;
    public String mAnswerKeywords;
    public String mImagePath;//问题图片
    public String mPhoto;//npc形象
    public String mNpcName;//npc名称
    private AudioPlayer mAudioPlayer;

    /**
     * Filled only by the detail response; showRandomMaster picks entries from it by index.
     */
    private List<QAnswerDetail.MasterAnswers> mMasterAnswers = new ArrayList<>();//大神建议的答案
    private List<QAnswerDetail.MasterAnswers> mMasterAnswerBuffer = new ArrayList<>();//大神建议答案的buffer

    /**
     * Holds the playback animation subscription, so that clear() in resetPlayState can stop the
     * frames.
     */
    private CompositeDisposable mSubscriptions = new CompositeDisposable();
    /**
     * One decimal place with grouping, e.g. audioTime 1500 ms gives "1.5" and 1234567 ms gives
     * "1,234.6".
     */
    private DecimalFormat mDf = new DecimalFormat("###,##0.0");
    public boolean mNeedHideAnswer;
    /**
     * Starts true, so the first toggle sends CollectQuestion with false; the value is inverted
     * only when the server reports success.
     */
    private boolean mCollected = true;
    /**
     * Index of the master shown last; -1 before the first pick, so any index is accepted the first
     * time.
     */
    private int mLastMasterId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_question_answer_detail);

        //获取跳转参数
        Intent intent = getIntent();
        // The same id is used for the detail request here and for the collect request in
        // toggleCollect.
        mQuestionId = intent.getStringExtra("questionId");

        //初始化view
        initView();

        //获取问题详情数据
        addWaiting();
        ZNApiExecutor.execute(new QAnswerDetail(mQuestionId).build(), new ZNApiSubscriber<GenericResp<QAnswerDetail.Entity>>() {
            @Override
            public void onError(Throwable e) {
                // On failure the error message is shown and the waiting indicator is removed; the
                // question views stay unfilled.
                ToastUtils.show(QAnswerDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                cancelWaiting();
            }

            @Override
            public void onNext(GenericResp<QAnswerDetail.Entity> resp) {

                // The body fields are copied into activity fields that bindQuestionDetail and the
                // practice button read later; addAll appends the masters, and this is the only
                // place the list grows.
                if (resp.isSuccess()) {
                    mQuestionName = resp.getBody().questionName;
                    mQuestionAnswer = resp.getBody().questionAnswer;
                    mAnswerAnalyse = resp.getBody().answerAnalyse;
                    mAnswerKeywords = resp.getBody().answerKeywords;
                    mNeedHideAnswer = resp.getBody().needHideAnswer;

                    mImagePath = resp.getBody().imagePath;
                    mPhoto = resp.getBody().photo;
                    mNpcName = resp.getBody().npcName;
                    mMasterAnswers.addAll(resp.getBody().masterAnswerRecordList);

                    bindQuestionDetail();
                } else {
                    ToastUtils.show(QAnswerDetailActivity.this, resp.getMessage(), Toast.LENGTH_SHORT);
                }
                // Runs on both the success and the failure branch, so the waiting indicator never
                // stays after a response.
                cancelWaiting();

            }
        }, this);
    }

    @Override
    public void onStop() {
        // Released before super so that playback and the animation stop whenever the activity
        // leaves the foreground.
        releasePlayer();
        super.onStop();
    }


    private void initView() {

        mDeleteImage = findViewById(R.id.iv_delete);
        mQuestionTitleView = findViewById(R.id.tv_question_title);
        mMainLayout = findViewById(R.id.ll_main);
        mResultAnalyseLayout = findViewById(R.id.result_analyse_layout);
        mReferenceAnswerView = findViewById(R.id.tv_reference_answer);
        mAnalyseLayout = findViewById(R.id.ll_analyse);
        mAnalyseView = findViewById(R.id.tv_anaylse);
        mOtherAnswerLayout = findViewById(R.id.other_answer_layout);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mAvatarView = findViewById(R.id.iv_avatar);
        mNameView = findViewById(R.id.tv_name);
        mRecordImage = findViewById(R.id.record_image);
        mRecordPlayImage = findViewById(R.id.record_play_image);
        mAudioDuration = findViewById(R.id.audio_duration);
        mPracticeBtn = findViewById(R.id.practice_btn);

        findViewById(R.id.title_left).setOnClickListener(v -> finish());

        mDeleteImage.setOnClickListener(view -> toggleCollect());

        // Releasing first stops the current master's audio and resets mPlaying to false, so the
        // next tap on the new master starts playback instead of stopping it.
        mRefreshLayout.setOnClickListener(v -> {
            releasePlayer();
            showRandomMaster();
        });

        //智能陪练
        mPracticeBtn.setOnClickListener(view -> {

            // Rebuilds a Question from the loaded detail fields for the practice screen;
            // questionType is fixed at 1.
            GetQuestionList.Entity.Question question = new GetQuestionList.Entity.Question();
            question.answerAnalyse = mAnswerAnalyse;
            question.answerKeywords = mAnswerKeywords;
            question.questionAnswer = mQuestionAnswer;
            question.questionId = mQuestionId;
            question.questionName = mQuestionName;
            question.questionType = 1;
            question.photo = mPhoto;
            question.npcName = mNpcName;
            question.imagePath = mImagePath;


            String examName = "";
            String examResult = "";
            // Exercise name and id come from the launching intent's extras; they stay empty
            // strings only when the intent is null, and a missing extra yields null.
            Intent intent = getIntent();
            if (intent != null) {
                examName = intent.getStringExtra("exerciseName");//方案名称
                examResult = intent.getStringExtra("exerciseId");//方案id
            }

            // Analytics event recording entry into a non-robot practice mission, tagged with the
            // exercise id and name.
            Notice.createFromResources(R.string.practice_point, R.string.practice_enter_mission)
                    .addParam(getString(R.string.key_mission_id), examResult)
                    .addParam(getString(R.string.key_mission_name), examName)
                    .addParam(getString(R.string.key_practice_type), getString(R.string.value_not_robot))
                    .sendResource(R.string.practice_point);

            boolean needHideAnswer = mNeedHideAnswer;
            Intent intent1 = new Intent(QAnswerDetailActivity.this, DialoguePracticeActivity.class);
            intent1.putExtra("question", question);
            intent1.putExtra("need_hide_answer", needHideAnswer);
            intent1.putExtra("exerciseId", examResult);
            intent1.putExtra("exerciseName", examName);

            startActivity(intent1);

        });

        // Completion releases the player, which also resets the play state. The prepared callback
        // starts the animation only once the audio is ready. An error resets the state and returns
        // false.
        mAudioPlayer = new AudioPlayer.Builder().create(this)
                .withCompletionListener(mp -> releasePlayer())
                .withPreparedListener(mp -> startProgressTimer())
                .withErrorListener((mp, what, extra) -> {
                    resetPlayState();
                    return false;
                })
                .player;

    }


    private void bindQuestionDetail() {
        mQuestionTitleView.setText(mQuestionName);
        mMainLayout.setVisibility(View.VISIBLE);
        mPracticeBtn.setVisibility(View.VISIBLE);
        // Three display cases: answer hidden with no analysis removes the whole result section;
        // answer hidden with an analysis shows only the analysis; answer shown with an empty
        // analysis removes only the analysis row.
        if (mNeedHideAnswer && TextUtils.isEmpty(mAnswerAnalyse)) {
            mResultAnalyseLayout.setVisibility(View.GONE);
        } else {
            mReferenceAnswerView.setText(this.mQuestionAnswer);
            mAnalyseView.setText(getString(R.string.dialogue_practice_analyse, this.mAnswerAnalyse));
            if (mNeedHideAnswer) {
                mReferenceAnswerView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(mAnswerAnalyse)) {
                mAnalyseLayout.setVisibility(View.GONE);
            }
        }
        showRandomMaster();
    }

    private void showRandomMaster() {
        int totalCount = mMasterAnswers.size();
        if (totalCount > 0) {
            mOtherAnswerLayout.setVisibility(View.VISIBLE);
            // With a single master answer, switching could never pick a different one, so the
            // refresh control is hidden.
            if (totalCount == 1) {
                mRefreshLayout.setVisibility(View.GONE);
            } else {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }

            Random r = new Random();
            int index = r.nextInt(mMasterAnswers.size());

            // Rerolls until the index differs from the one shown last, e.g. with three answers and
            // a last index of 2, a roll of 2 is redrawn until 0 or 1 comes up.
            while (mLastMasterId == index) {
                index = r.nextInt(mMasterAnswers.size());
            }
            mLastMasterId = index;
            String masterImage = mMasterAnswers.get(index).masterImage;
            String masterName = mMasterAnswers.get(index).masterName;
            String masterSound = mMasterAnswers.get(index).masterSound;
            int audioTime = mMasterAnswers.get(index).audioTime;

            ZnSDKImageLoader.getInstance().loadCircleImg(
                    mAvatarView,
                    new LoaderOptions.Builder(masterImage)
                            .addDefResId(R.drawable.default_male)
                            .build()
            );

            mNameView.setText(masterName);
            // Converts milliseconds to seconds and appends a double-quote mark, e.g. 2000 gives
            // "2.0\"".
            mAudioDuration.setText(String.format("%s%s", mDf.format(audioTime / 1000.0), "\""));
            // The listener is replaced on each pick, so it always captures the sound of the master
            // currently shown.
            mRecordImage.setOnClickListener(v -> {
                mPlaying = !mPlaying;
                if (mPlaying) {
                    playAudio(masterSound);
                } else {
                    releasePlayer();
                }

            });
        } else {
            mOtherAnswerLayout.setVisibility(View.GONE);
        }

    }

    // 播放中循环切换三帧播放动画
    private void startProgressTimer() {

        // intervalRange emits 1 to 4 every 250 ms, and repeat restarts it until the subscription
        // is cleared. Values 1 to 3 select the three frames and 4 leaves the image unchanged.
        // observeOn moves the background changes to the main thread.
        mSubscriptions.add(Observable.intervalRange(1L, 4L, 0L, 250L, TimeUnit.MILLISECONDS)
                .repeat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    switch (count.intValue()) {
                        case 1:
                            mRecordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_first);
                            break;
                        case 2:
                            mRecordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_second);
                            break;
                        case 3:
                            mRecordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_third);
                            break;
                        default:
                            break;
                    }
                }));
    }

    /**
     * 播放音频
     */
    private void playAudio(String audioPath) {
        // The network check only shows a warning; setDataSource is still called either way.
        if (!NetworkTools.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.practice_error_network_retry), Toast.LENGTH_LONG);
        }
        if (null != mAudioPlayer) {
            mAudioPlayer.setDataSource(audioPath);
        }
    }

    private void releasePlayer() {
        if (null != mAudioPlayer) {
            // Resets the player so that a later setDataSource can load a new recording.
            mAudioPlayer.reset();
        }
        resetPlayState();
    }

    private void resetPlayState() {
        mPlaying = false;
        // clear() disposes the animation but keeps the composite usable for the next playback; the
        // third frame then serves as the idle icon.
        mSubscriptions.clear();
        mRecordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_third);
    }

    /**
     * 收藏和取消收藏
     */
    private void toggleCollect() {
        addWaiting();
        ZNApiExecutor.execute(
                new CollectQuestion(mQuestionId, !mCollected).build(),
                new ZNApiSubscriber<ZNResp>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed request only removes the waiting indicator, leaving the
                        // collected state and icon unchanged.
                        cancelWaiting();
                    }

                    @Override
                    public void onNext(ZNResp resp) {
                        cancelWaiting();
                        if (resp.isSuccess()) {
                            // Flipped only after a successful response, so the icon always matches
                            // what the server accepted.
                            mCollected = !mCollected;
                            updateCollectIcon();
                        }
                    }
                },
                this);
    }


    /**
     * 修改收藏icon
     */
    private void updateCollectIcon() {
        // Collected shows the uncollect label and a success toast; uncollected shows the collect
        // label with no toast.
        if (mCollected) {
            mDeleteImage.setBackgroundResource(R.drawable.icon_delete_black);
            mDeleteImage.setText(R.string.practice_uncollect);
            ToastUtils.show(this, getString(R.string.sign_question_success), Toast.LENGTH_SHORT);
        } else {
            mDeleteImage.setBackgroundResource(R.drawable.icon_collect_question);
            mDeleteImage.setText(R.string.practice_collect);
        }
    }

}
