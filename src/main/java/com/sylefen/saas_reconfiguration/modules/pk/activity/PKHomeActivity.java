/*
 * Runs a timed one-on-one quiz match inside a season screen, switching between sibling root
 * layouts (old-version notice, season-not-started, last-season recap, home, matching, match-done,
 * in-match, result) by setting their visibility. getSchoolInfo fills indexVo, and bindSeasonInfo
 * picks the screen. applyForMatch then chains resetState, a queue request, a token lookup and
 * timed animations into showNextQuestion. Each round runs on one Handler: message 1 ticks the
 * countdown and message 2 reveals the opponent's prerecorded answer. advanceRound moves on once
 * both answers are in and the server has accepted the submission, and cancelMatch and
 * handleMatchResult fetch and show the final result.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorRelativeLayout;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkAwardVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkIndexVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkLevelVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchQueuingVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchUserResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSeasonVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkShareInfo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSubmitQuestionVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSubmitResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSubmitVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.view.PKStarView;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.ui.dialog.ConfirmDialog;
import app.web.WebConfig;
import app.holder.ViewHolder;
import app.pk.util.AnimationAdapter;
import app.share.ShareHelper;
import app.share.ShareInfo;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.event.SyncEvent;
import app.event.UpdateEvent;
import app.event.BadgeEvent;
import app.notice.redpoint.RedPointManager;
import app.pk.dialog.PkAwardDialog;
import app.pk.dialog.PkResultShareDialog;
import app.pk.dialog.PkUpgradeDialog;
import app.pk.util.PkQuestionHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PKHomeActivity extends BaseActivity2 {

    /**
     * Starts the activity with a plain intent and no extras; which season to show is found later
     * by loadInitialInfo, not passed in.
     */
    public static void startPkActivity(Context context) {
        context.startActivity(new Intent(context, PKHomeActivity.class));
    }

    //<editor-fold desc="初始化控件">

    @BindView(id = R.id.mViewStatusBarSpace1)
    public View viewStatusBarSpace1;
    @BindView(id = R.id.mViewStatusBarSpace2)
    public View viewStatusBarSpace2;
    @BindView(id = R.id.mViewStatusBarSpace3)
    public View viewStatusBarSpace3;
    @BindView(id = R.id.mViewStatusBarSpace4)
    public View viewStatusBarSpace4;
    @BindView(id = R.id.mViewStatusBarSpace5)
    public View viewStatusBarSpace5;
    @BindView(id = R.id.mViewStatusBarSpace6)
    public View viewStatusBarSpace6;
    @BindView(id = R.id.mViewStatusBarSpace7)
    public View viewStatusBarSpace7;
    @BindView(id = R.id.mViewStatusBarSpace8)
    public View viewStatusBarSpace8;
    @BindView(id = R.id.mViewStatusBarSpace9)
    public View viewStatusBarSpace9;

    @BindView(id = R.id.mIvBack)
    public View ivBack;
    /**
     * Container captured as an image by shareResult, cropped to start below layoutHeader.
     */
    @BindView(id = R.id.mLayoutRoot)
    public View layoutRoot;
    @BindView(id = R.id.mLayoutHeader)
    public View layoutHeader;
    @BindView(id = R.id.mLayoutOldVersion)
    public View layoutOldVersion;
    @BindView(id = R.id.mLayoutNewSeason)
    public View layoutNewSeason;
    /**
     * handleBack and cancelMatchOnBack decide what Back does by checking which of these root
     * layouts is VISIBLE, so every screen switch must keep their visibility accurate.
     */
    @BindView(id = R.id.mLastRoot)
    public View lastRoot;
    @BindView(id = R.id.mHomeLayoutRoot)
    public View homeLayoutRoot;
    @BindView(id = R.id.mMatchingLayoutRoot)
    public View matchingLayoutRoot;
    @BindView(id = R.id.mMatchDoneLayoutRoot)
    public View matchDoneLayoutRoot;
    @BindView(id = R.id.mPKIngLayoutRoot)
    public View pkIngLayoutRoot;
    /**
     * shareResult subtracts resultContentLayout's height from this layout's height to find how
     * much empty space to cut from the bottom of the capture.
     */
    @BindView(id = R.id.mLayoutResult)
    public View resultLayout;
    /**
     * Its visibility is how handleBack recognises the result page and sends Back to the home
     * screen instead of finishing.
     */
    @BindView(id = R.id.mResultLayoutRoot)
    public View resultLayoutRoot;


    //<editor-fold desc="Header">

    @BindView(id = R.id.mIvBackgroundMusic)
    public View ivBackgroundMusic;
    @BindView(id = R.id.mIvShare)
    public ImageView ivShare;
    /**
     * Shown only during the match flow (resetState shows it, showHomeLayout hides it). Tapping it
     * flips the same mute flag as the music icon without starting or pausing the player.
     */
    @BindView(id = R.id.mIvEffectSound)
    public View ivEffectSound;

    //</editor-fold> Header

    //<editor-fold desc="上一赛季回顾">

    @BindView(id = R.id.mLastTvTitle)
    public TextView lastTvTitle;
    @BindView(id = R.id.mLastTvDesc)
    public TextView lastTvDesc;
    @BindView(id = R.id.mLastIvAvatar)
    public ImageView lastIvAvatar;
    @BindView(id = R.id.mLastTvName)
    public TextView lastTvName;
    @BindView(id = R.id.mLastTvNotJoined)
    public TextView lastTvNotJoined;
    @BindView(id = R.id.mLastLayoutSeasonInfo)
    public View lastLayoutSeasonInfo;
    @BindView(id = R.id.mLastLayoutAward)
    public View lastLayoutAward;
    @BindView(id = R.id.mLastTvAwardPart1)
    public TextView lastTvAwardPart1;
    @BindView(id = R.id.mLastTvAwardPart2)
    public TextView lastTvAwardPart2;
    @BindView(id = R.id.mLastTvTotal)
    public TextView lastTvTotal;
    @BindView(id = R.id.mLastTvWinTotal)
    public TextView lastTvWinTotal;
    @BindView(id = R.id.mLastTvWinRate)
    public TextView lastTvWinRate;
    @BindView(id = R.id.mLastTvRank)
    public TextView lastTvRank;
    @BindView(id = R.id.mLastIvLevel)
    public ImageView lastIvLevel;
    @BindView(id = R.id.mLastTvLevel)
    public TextView lastTvLevel;
    @BindView(id = R.id.mLastStarView)
    public PKStarView lastStarView;
    @BindView(id = R.id.mLastTvRankBig)
    public View lastTvRankBig;
    @BindView(id = R.id.mLastTvRankSmall)
    public View lastTvRankSmall;
    @BindView(id = R.id.mLastTvNewSeason)
    public View lastTvNewSeason;
    @BindView(id = R.id.mLastUserInfo)
    public View lastUserInfo;

    //</editor-fold> 上一赛季回顾

    //<editor-fold desc="主页">

    @BindView(id = R.id.mHomeTvTitle)
    public TextView homeTvTitle;
    @BindView(id = R.id.mHomeTvSubTitle)
    public TextView homeTvSubTitle;
    @BindView(id = R.id.mHomeIvRank)
    public View homeIvRank;
    @BindView(id = R.id.mHomeTvTime)
    public TextView homeTvTime;
    @BindView(id = R.id.mHomeLayoutUserInfo)
    public View homeLayoutUserInfo;
    @BindView(id = R.id.mHomeIvAvatar)
    public ImageView homeIvAvatar;
    @BindView(id = R.id.mHomeTvName)
    public TextView homeTvName;
    @BindView(id = R.id.mHomeTvLevel)
    public TextView homeTvLevel;
    @BindView(id = R.id.mHomeTvScore)
    public TextView homeTvScore;
    /**
     * Shows remaining/limit daily matches when the season has a daily limit; tapping it opens a
     * read-only dialog about the limit.
     */
    @BindView(id = R.id.mHomeTvRemainingTimesBig)
    public TextView homeTvRemainingTimesBig;
    @BindView(id = R.id.mHomeTvRemainingTimesSmall)
    public TextView homeTvRemainingTimesSmall;
    /**
     * One page per season level, taken from pageViews that bindSeasonInfo inflates on the first
     * bind.
     */
    @BindView(id = R.id.mHomeViewPager)
    public ViewPager homeViewPager;
    @BindView(id = R.id.mHomeTvNextAward)
    public TextView homeTvNextAward;
    @BindView(id = R.id.mHomePbProgress)
    public V4_LineProgressView homePbProgress;
    @BindView(id = R.id.mHomeViewStep1)
    public View homeViewStep1;
    @BindView(id = R.id.mHomeViewStep2)
    public View homeViewStep2;
    @BindView(id = R.id.mHomeViewStep3)
    public View homeViewStep3;
    @BindView(id = R.id.mHomeViewStep4)
    public View homeViewStep4;
    @BindView(id = R.id.mHomeViewStep5)
    public View homeViewStep5;
    @BindView(id = R.id.mHomeViewStep6)
    public View homeViewStep6;
    /**
     * Gift icon at the end of the level steps. It bobs until the user reaches level 6 and opens
     * the season reward dialog when tapped.
     */
    @BindView(id = R.id.mHomeViewStepFinal)
    public ImageView homeViewStepFinal;
    @BindView(id = R.id.mHomeLayoutFinalAward)
    public View homeLayoutFinalAward;
    @BindView(id = R.id.mHomeTvAward)
    public TextView homeTvAward;
    @BindView(id = R.id.mHomeTvAwardType)
    public TextView homeTvAwardType;
    @BindView(id = R.id.mHomeLayoutStartPK)
    public View homeLayoutStartPk;
    @BindView(id = R.id.mHomeTvRule)
    public View homeTvRule;
    @BindView(id = R.id.mHomeTvFinalAwardGet)
    public View homeTvFinalAwardGet;

    //</editor-fold> 主页

    //<editor-fold desc="匹配中">

    @BindView(id = R.id.mMatchingTvState)
    public TextView matchingTvState;
    @BindView(id = R.id.mMatchingName)
    public TextView matchingName;
    @BindView(id = R.id.mMatchingTvRetry)
    public View matchingTvRetry;
    @BindView(id = R.id.mMatchingAvatarBackground)
    public View matchingAvatarBackground;
    @BindView(id = R.id.mMatchingAvatarRound)
    public View matchingAvatarRound;
    @BindView(id = R.id.mMatchingAvatar)
    public ImageView matchingAvatar;
    @BindView(id = R.id.mMatchingStarView)
    public PKStarView matchingStarView;

    //</editor-fold> 匹配中

    //<editor-fold desc="匹配成功">

    @BindView(id = R.id.mMatchDoneIvAvatarBgLeft)
    public View matchDoneIvAvatarBgLeft;
    @BindView(id = R.id.mMatchDoneIvAvatarLeft)
    public ImageView matchDoneIvAvatarLeft;
    @BindView(id = R.id.mMatchDoneTvNameLeft)
    public TextView matchDoneTvNameLeft;
    @BindView(id = R.id.mMatchDoneStarViewLeft)
    public PKStarView matchDoneStarViewLeft;
    @BindView(id = R.id.mMatchDoneIvVS)
    public View matchDoneIvVs;
    @BindView(id = R.id.mMatchDoneIvAvatarBgRight)
    public View matchDoneIvAvatarBgRight;
    @BindView(id = R.id.mMatchDoneIvAvatarRight)
    public ImageView matchDoneIvAvatarRight;
    @BindView(id = R.id.mMatchDoneTvNameRight)
    public TextView matchDoneTvNameRight;
    @BindView(id = R.id.mMatchDoneStarViewRight)
    public PKStarView matchDoneStarViewRight;

    //</editor-fold> 匹配成功

    //<editor-fold desc="PK页">

    @BindView(id = R.id.mPKIngLayoutHeader)
    public View pkIngLayoutHeader;
    @BindView(id = R.id.mPKIngIvAvatarLeft)
    public ImageView pkIngIvAvatarLeft;
    @BindView(id = R.id.mPKIngIvNameLeft)
    public TextView pkIngIvNameLeft;
    @BindView(id = R.id.mPKIngTvScoreLeft)
    public TextView pkIngTvScoreLeft;
    @BindView(id = R.id.mPKIngGetScoreLeft)
    public TextView pkIngGetScoreLeft;
    /**
     * Remaining seconds of the current question, rewritten on every countdown tick and reset to
     * the full time between rounds.
     */
    @BindView(id = R.id.mPKIngTvCountdown)
    public TextView pkIngTvCountdown;
    @BindView(id = R.id.mPKIngTvProgress)
    public TextView pkIngTvProgress;
    @BindView(id = R.id.mPKIngIvAvatarRight)
    public ImageView pkIngIvAvatarRight;
    @BindView(id = R.id.mPKIngIvNameRight)
    public TextView pkIngIvNameRight;
    @BindView(id = R.id.mPKIngTvScoreRight)
    public TextView pkIngTvScoreRight;
    @BindView(id = R.id.mPKIngGetScoreRight)
    public TextView pkIngGetScoreRight;
    @BindView(id = R.id.mPKIngLayoutContent)
    public View pkIngLayoutContent;
    @BindView(id = R.id.mPKIngTvQuestionTitle)
    public TextView pkIngTvQuestionTitle;
    /**
     * Answer options of the current question; tapping a row submits that position through
     * submitAnswer.
     */
    @BindView(id = R.id.mPKIngListView)
    public ListView pkIngListView;
    /**
     * Overlay played by playStartAnimation, only before the last question of a match.
     */
    @BindView(id = R.id.mPKIngLayoutFinal)
    public View pkIngLayoutFinal;
    @BindView(id = R.id.mPKIngTvReady)
    public TextView pkIngTvReady;
    @BindView(id = R.id.mPKIngTvGo)
    public TextView pkIngTvGo;
    @BindView(id = R.id.mPKIngLayoutFinalPart1)
    public View pkIngLayoutFinalPart1;
    @BindView(id = R.id.mPKIngLayoutFinalPart2)
    public View pkIngLayoutFinalPart2;
    @BindView(id = R.id.mPKIngLayoutTime)
    public View pkIngLayoutTime;

    //</editor-fold> PK页

    //<editor-fold desc="答题结果">

    @BindView(id = R.id.mResultIvState)
    public ImageView resultIvState;
    @BindView(id = R.id.mResultIvAvatarBgLeft)
    public ImageView resultIvAvatarBgLeft;
    @BindView(id = R.id.mResultIvAvatarLeft)
    public ImageView resultIvAvatarLeft;
    @BindView(id = R.id.mResultTvNameLeft)
    public TextView resultTvNameLeft;
    @BindView(id = R.id.mResultLayoutProgress)
    public View resultLayoutProgress;
    @BindView(id = R.id.mResultTvWinTimes)
    public TextView resultTvWinTimes;
    @BindView(id = R.id.mResultIvAvatarBgRight)
    public ImageView resultIvAvatarBgRight;
    @BindView(id = R.id.mResultIvAvatarRight)
    public ImageView resultIvAvatarRight;
    @BindView(id = R.id.mResultTvNameRight)
    public TextView resultTvNameRight;
    @BindView(id = R.id.mResultTvScoreLeft)
    public TextView resultTvScoreLeft;
    @BindView(id = R.id.mResultProgressLeft)
    public View resultProgressLeft;
    @BindView(id = R.id.mResultProgressRight)
    public View resultProgressRight;
    @BindView(id = R.id.mResultTvScoreRight)
    public TextView resultTvScoreRight;
    @BindView(id = R.id.mLayoutResultContent)
    public View resultContentLayout;
    @BindView(id = R.id.mResultIvLevelIcon)
    public ImageView resultIvLevelIcon;
    @BindView(id = R.id.mResultStarView)
    public PKStarView resultStarView;
    @BindView(id = R.id.mResultTvLevelName)
    public TextView resultTvLevelName;
    @BindView(id = R.id.mResultTvLevelTips)
    public TextView resultTvLevelTips;
    @BindView(id = R.id.mResultLevelChange)
    public TextView resultLevelChange;
    @BindView(id = R.id.mResultTvReview)
    public TextView resultTvReview;
    @BindView(id = R.id.mResultTvAgain)
    public TextView resultTvAgain;
    @BindView(id = R.id.mResultTvShare)
    public TextView resultTvShare;

    //</editor-fold> 答题结果

    //</editor-fold> 初始化控件

    @Override
    public void initLayout() {
        setContentLayout(R.layout.pk_home_activity);
    }

    // 1:空闲 2:匹配中 3:匹配完成 4:匹配失败
    public int status = 1;

    /**
     * Order matters here. The handler must exist before loadInitialInfo or any click posts to it,
     * and optionList and optionAdapter must be bound before the list can be tapped.
     */
    @Override
    @SuppressLint("HandlerLeak")
    public void setupViews() {
        super.setupViews();

        // On API 21 and later all nine spacers get the system status bar height; on older versions
        // they keep their layout height.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = AppUtils.getStatusBarHeight(context);
            AppUtils.setViewHeight(viewStatusBarSpace1, statusBarHeight);
            AppUtils.setViewHeight(viewStatusBarSpace2, statusBarHeight);
            AppUtils.setViewHeight(viewStatusBarSpace3, statusBarHeight);
            AppUtils.setViewHeight(viewStatusBarSpace4, statusBarHeight);
            AppUtils.setViewHeight(viewStatusBarSpace5, statusBarHeight);
            AppUtils.setViewHeight(viewStatusBarSpace6, statusBarHeight);
            AppUtils.setViewHeight(viewStatusBarSpace7, statusBarHeight);
            AppUtils.setViewHeight(viewStatusBarSpace8, statusBarHeight);
            AppUtils.setViewHeight(viewStatusBarSpace9, statusBarHeight);
        }

        registerEventBus();
        // Clears the PK_START_NOTICE and PK_END_NOTICE red points under second-level type 25, then
        // posts BadgeEvent(1, null) on the event bus.
        RedPointManager.clearLocationBitBySecondLevelType(25L, new String[]{"PK_START_NOTICE", "PK_END_NOTICE"});
        EventBus.getDefault().post(new BadgeEvent(1, null));

        // <editor-fold desc="初始化消息机制">
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every delayed step of the match (countdown ticks, opponent reveals, animation
                // runnables) is queued on this one handler. That is why
                // removeCallbacksAndMessages(null) in showHomeLayout, cancelMatchOnBack and
                // onDestroy stops the whole flow at once.
                handleRoundMessage(msg);
            }
        };
        // </editor-fold> 初始化消息机制

        // <editor-fold desc="初始化Click事件">
        ivBack.setOnClickListener(this);

        ivBackgroundMusic.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivEffectSound.setOnClickListener(this);

        homeLayoutUserInfo.setOnClickListener(this);

        lastUserInfo.setOnClickListener(this);
        lastTvRankBig.setOnClickListener(this);
        lastTvRankSmall.setOnClickListener(this);
        lastTvNewSeason.setOnClickListener(this);

        homeIvRank.setOnClickListener(this);

        homeViewStepFinal.setOnClickListener(this);
        homeLayoutStartPk.setOnClickListener(this);
        homeTvRule.setOnClickListener(this);

        matchingTvRetry.setOnClickListener(this);

        resultTvAgain.setOnClickListener(this);
        resultTvReview.setOnClickListener(this);
        resultTvShare.setOnClickListener(this);

        homeTvRemainingTimesBig.setOnClickListener(this);

        // optionList is the adapter's backing list. showNextQuestion refills this same object in
        // place, so it must never be replaced by a new list.
        optionList = new ArrayList<>();
        optionAdapter = new OptionAdapter(context, optionList);
        pkIngListView.setAdapter(optionAdapter);
        pkIngListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the current question's options directly, because optionList
                // is filled with question.getOptions() in the same order.
                submitAnswer(position);
            }
        });

        // </editor-fold> 初始化Click事件

        // <editor-fold desc="初始化声音">
        // 获取本地保存的静音设置
        bgmMuted = UserPrefs.getUserBoolean("V4U057", false);
        // The V4U057 user preference stores the single mute flag shared by music and effects. When
        // it is set, both sound icons start selected and playSound stays silent.
        if (bgmMuted) {
            ivBackgroundMusic.setSelected(true);
            ivEffectSound.setSelected(true);
        }
        // 初始化音效
        loadSounds();
        // </editor-fold> 初始化声音

        // <editor-fold desc="获取初始化赛季信息">
        loadInitialInfo();
        // </editor-fold> 获取初始化赛季信息
    }

    //<editor-fold desc="在主线程(UI线程)中初始化对象">

    public Handler handler;
    /**
     * Latest season payload. bindSeasonInfo, applyForMatch and the dialogs read it, and each
     * finished or abandoned match overwrites its user info before rebinding.
     */
    public PkIndexVo indexVo;
    /**
     * Level pages, inflated once on the first bind and then reused by RoundPagerAdapter on every
     * later bind.
     */
    public List<View> pageViews;
    /**
     * Season used by every request. bindSeasonInfo sets it to the last season's id while the recap
     * shows, otherwise to the current season's id.
     */
    public long seasonId;
    /**
     * Stays 0 until requestMatchResult fills it. cancelMatchOnBack treats 0 as no server-side
     * match yet and just returns home.
     */
    public long matchId;
    /**
     * Whole seconds, from the rules' countdown divided by 1000.
     */
    public long countdownSeconds; // 题目秒数
    /**
     * Questions of the current match in order; round indexes into this list.
     */
    public List<PkQuestionVo> questions;
    /**
     * Indexed by round; scheduleOtherResult replays each entry after that entry's usedTime.
     */
    public List<PkQuestionResultVo> otherQuestionResults; // 对手的答题结果
    public PkUserInfoVo userInfo; // 对手信息
    public List<PkQuestionOptionVo> optionList;
    public OptionAdapter optionAdapter;

    //</editor-fold> 在主线程(UI线程)中初始化对象

    //<editor-fold desc="BGM MediaPlayer">

    public MediaPlayer bgmPlayer;
    /**
     * Set once prepareAsync completes. Until then toggleBgm ignores taps, and SyncEvent never
     * resumes the music.
     */
    public boolean bgmReady;
    public boolean bgmMuted; // 影响BGM MediaPlayer和音效Mute
    /**
     * Also set by toggleEffectSound when effects are unmuted during a match. showHomeLayout
     * resumes the music if the flag is set and clears it either way.
     */
    public boolean bgmPausedByUser; // 回到主页时需要恢复播放
    /**
     * Set by an UpdateEvent pause and cleared by the next SyncEvent. Resuming also needs home
     * visible and sound on.
     */
    public boolean bgmPausedByEvent; // 不影响音效

    //</editor-fold> BGM MediaPlayer

    //<editor-fold desc="SoundPool">

    public SoundPool soundPool;
    // 当前加载的音效索引
    public int soundIndex;
    // 音效加载成功后对应的id
    public int[] soundStreamIds;
    // 音效文件资源id
    public int[] soundResIds;

    /**
     * 依次加载音效，每个音效加载完成后再加载下一个
     */
    public final void loadSounds() {
        // The order of these resources defines the index that playSound takes, so a new effect
        // must be appended at the end and added to playSound's list.
        soundResIds = new int[]{
                R.raw.pk_vs, R.raw.pk_correct, R.raw.pk_error, R.raw.pk_win,
                R.raw.pk_failed, R.raw.pk_same, R.raw.pk_countdown, R.raw.pk_upgrade
        };
        // Same length as soundResIds. Each slot gets its sample id only when its load call is
        // made, so slots stay 0 until the chain reaches them.
        soundStreamIds = new int[soundResIds.length];

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            // The stream limit equals the number of effects, so all eight effects can play at
            // once.
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(soundResIds.length)
                    .build();
        } else {
            // Pre-Lollipop constructor, with the same stream limit on the music stream.
            soundPool = new SoundPool(soundResIds.length, AudioManager.STREAM_MUSIC, 0);
        }
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // The load status is not checked. Every completion, failed or not, starts the next
                // load until the index passes the last resource.
                soundIndex++;
                if (soundIndex < soundStreamIds.length) {
                    soundStreamIds[soundIndex] = soundPool.load(
                            getApplicationContext(), soundResIds[soundIndex], 1);
                }
            }
        });

        // Starts the chain at index 0; the listener above starts each later load.
        soundIndex = 0;
        soundStreamIds[soundIndex] = soundPool.load(
                getApplicationContext(), soundResIds[soundIndex], 1);
    }

    /**
     * 0, 对战
     * 1, 答对
     * 2, 答错
     * 3, 胜利
     * 4, 失败
     * 5, 平局
     * 6, 倒计时
     * 7, 升级
     */
    public final void playSound(int index) {
        // Plays at full volume on both channels, priority 10, no loop and normal rate. A slot
        // still 0 means its load has not started yet, so an early request is silently dropped.
        int soundStreamId = soundStreamIds[index];
        // 静音或在后台的时候不播放音效
        if (!bgmMuted
                && !inBackground
                && soundStreamId != 0) {
            soundPool.play(
                    soundStreamId,
                    1, 1,
                    10,
                    0,
                    1f);
        }
    }

    //</editor-fold> SoundPool（音效）

    // <editor-fold desc="点击监听事件">
    @Override
    public void onClick(View view) {
        // Compares by identity against the bound views; each branch handles one view and returns.
        super.onClick(view);

        if (view == ivBack) {
            // 退出
            handleBack(false);
            return;
        }

        if (view == ivBackgroundMusic) {
            toggleBgm();
            return;
        }
        if (view == ivShare) {
            // 分享
            shareCard();
            return;
        }
        if (view == ivEffectSound) {
            // 声音
            toggleEffectSound();
            return;
        }

        if (view == homeLayoutUserInfo) {
            // 个人信息
            openUserInfo();
            return;
        }

        if (view == lastUserInfo) {
            // 个人信息
            openUserInfo();
            return;
        }
        if (view == lastTvRankBig) {
            // 排行榜
            openRank();
            return;
        }
        if (view == lastTvRankSmall) {
            // 排行榜
            openRank();
        }
        if (view == lastTvNewSeason) {
            // 去新赛季
            loadLastSeason();
            return;
        }

        if (view == homeIvRank) {
            // 排行榜
            openRank();
            return;
        }

        if (view == homeViewStepFinal) {
            // 赛季奖励
            showRewardDialog();
            return;
        }

        // Start button. The retry and play-again buttons below also go through applyForMatch, so
        // the daily-limit check applies to every new match.
        if (view == homeLayoutStartPk) {
            applyForMatch();
            return;
        }
        if (view == homeTvRule) {
            // 查看规则
            openRule();
            return;
        }

        if (view == matchingTvRetry) {
            // 重新申请匹配
            applyForMatch();
            return;
        }

        if (view == resultTvAgain) {
            // 重新申请匹配
            applyForMatch();
            return;
        }

        if (view == resultTvReview) {
            // 查看结果
            openReview();
            return;
        }

        if (view == resultTvShare) {
            // 分享结果
            shareResult();
            return;
        }

        if (view == homeTvRemainingTimesBig) {
            // The remaining-times label opens an information dialog about the daily limit.
            showDailyLimitDialog();
        }
    }
    // </editor-fold> 点击监听事件

    //<editor-fold desc="退出页面">

    public boolean inBackground;
    /**
     * inBackground is set in onPause and cleared in onResume, and gates sound effects and music
     * autostart. isExiting is cleared only by resetState. Once set, most queued runnables and
     * match callbacks return early, so late work from an abandoned match does nothing.
     */
    public boolean isExiting;

    /**
     * @param force 是否强制退出PK
     */
    public final void handleBack(boolean force) {
        // 匹配中或匹配失败
        boolean waitError =
                matchingLayoutRoot.getVisibility() == View.VISIBLE
                        && (status == 2 || status == 4);
        // 匹配页面显示 & 已匹配到
        boolean waitMatch =
                matchingLayoutRoot.getVisibility() == View.VISIBLE
                        && status == 3;
        // 匹配完成页面显示
        boolean waitPK =
                matchDoneLayoutRoot.getVisibility() == View.VISIBLE;
        // PK页面显示
        boolean pking =
                pkIngLayoutRoot.getVisibility() == View.VISIBLE;
        // Back is resolved in priority order. A failed or still-queued match returns home. A found
        // match, the VS screen or a running match need confirmation unless forced. The result page
        // returns home. A season screen finishes the activity. isExiting makes in-flight queue
        // callbacks drop their responses.
        if (waitError) {
            isExiting = true;
            status = 1;
            showHomeLayout();
            return;
        }

        // Status 3 means the queue returned a token, so a server match may exist. Leaving
        // therefore goes through cancelMatchOnBack, which calls cancelPkMatch once matchId is
        // known.
        if (waitMatch || waitPK || pking) {
            if (force) {
                // 强制退出PK
                cancelMatchOnBack();
                return;
            }

            // 弹出确认对话框
            showExitDialog();
            return;
        }

        // 处于结果页面 -> 返回主页
        boolean resultShow = resultLayoutRoot.getVisibility() == View.VISIBLE;
        // Leaving the result page only returns home. isExiting stays set until the next
        // resetState, which keeps late callbacks out.
        if (resultShow) {
            isExiting = true;
            status = 1;
            showHomeLayout();
            return;
        }

        boolean layoutOldVersionShow = layoutOldVersion.getVisibility() == View.VISIBLE;
        boolean layoutNewSeasonShow = layoutNewSeason.getVisibility() == View.VISIBLE;
        boolean lastSeasonShow = lastRoot.getVisibility() == View.VISIBLE;
        boolean homeShow = homeLayoutRoot.getVisibility() == View.VISIBLE;

        // 旧版本或新赛季未开始界面 -> 退出PK页面
        boolean hasOldSeasonInfo =
                layoutOldVersionShow
                        || layoutNewSeasonShow;
        // 赛季回顾或主页 -> 退出PK页面
        boolean hasCurrentSeasonOrLastSeasonInfo =
                lastSeasonShow
                        || homeShow;
        // Reached when no match layout is up. The activity finishes only if a season screen is
        // visible; while the first load is still pending, Back does nothing.
        if (hasOldSeasonInfo ||
                hasCurrentSeasonOrLastSeasonInfo) {
            finish();
            return;
        }
    }

    /**
     * 中途退出PK
     */
    public final void cancelMatchOnBack() {
        // handleBack calls this only when forced. The layouts are checked again, so a call made
        // after returning home does nothing.
        boolean waitMatchShow = matchingLayoutRoot.getVisibility() == View.VISIBLE;
        boolean waitPKShow = matchDoneLayoutRoot.getVisibility() == View.VISIBLE;
        boolean pkIngShow = pkIngLayoutRoot.getVisibility() == View.VISIBLE;

        boolean wait = waitMatchShow || waitPKShow || pkIngShow;
        if (!wait) {
            return;
        }

        // Stops all queued ticks, reveals and animation steps before leaving. The exit flag makes
        // queue and match callbacks still in flight ignore their responses.
        handler.removeCallbacksAndMessages(null);
        isExiting = true;
        status = 1;

        // 还没有对局，直接返回主页
        if (matchId == 0) {
            showHomeLayout();
            return;
        }
        // PK过程中退出需要重新获取用户信息
        showLoading(false);
        // Cancels on the server, then refetches the user's info and rebinds home with fromResult
        // true. Either request failing still returns home, just without the refresh.
        ApiRequests.cancelPkMatch(seasonId, matchId, new JsonResponseCallback() {

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
                showHomeLayout();
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                ApiRequests.getPkUserInfo(seasonId, new JsonResponseCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        showToast(msg);
                        showHomeLayout();
                    }

                    @Override
                    public void onSuccess(String data, int code, String msg) {
                        dismissLoading();
                        PkUserInfoVo userInfoVo = JsonUtils.parseJson(data, PkUserInfoVo.class);
                        if (indexVo != null && userInfoVo != null) {
                            indexVo.setUserInfo(userInfoVo);

                            // fromResult true skips the version and not-started checks and does
                            // not recreate the music player; it refreshes the data views.
                            bindSeasonInfo(true);
                        }

                        showHomeLayout();
                    }
                });
            }
        });
    }

    /**
     * 显示退出对话框
     */
    public final void showExitDialog() {
        // The dialog is kept in the dialog field so showOpponentPreview and cancelMatch can close
        // it if the match moves on while it is open. Confirming repeats Back with force.
        String title = getString(R.string.scho_tips);
        String msg = getString(R.string.pk_home_activity_043);
        dialog = new ConfirmDialog(context, title, msg, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                handleBack(true);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * 返回主页
     */
    public final void showHomeLayout() {
        // Clears every queued step first, so countdown ticks, reveals and animation runnables of
        // the left flow cannot change the home screen afterwards. status and isExiting are not
        // changed here; callers set them.
        handler.removeCallbacksAndMessages(null);
        matchingLayoutRoot.setVisibility(View.GONE);
        matchDoneLayoutRoot.setVisibility(View.GONE);
        pkIngLayoutRoot.setVisibility(View.GONE);
        resultLayoutRoot.setVisibility(View.GONE);
        showWithScaleIn(homeLayoutRoot);
        // The effect icon belongs to the match screens and the share icon to home.
        ivEffectSound.setVisibility(View.GONE);
        ivShare.setVisibility(View.VISIBLE);
        // Resumes music only if resetState paused it for the match, or if effects were unmuted
        // during it. The flag is cleared either way, so a later return home does not restart music
        // the user stopped.
        if (bgmPlayer != null) {
            ivBackgroundMusic.setVisibility(View.VISIBLE);
            // 恢复进入PK时暂停的背景音乐
            if (bgmPausedByUser && !bgmPlayer.isPlaying()) {
                bgmPlayer.start();
                startBgmSpin();
            }
            bgmPausedByUser = false;
        }
    }

    //</editor-fold> 退出页面

    //<editor-fold desc="点击'点我答题'中的一个选项">

    public PkQuestionResultVo currentResult;
    /**
     * Running scores shown in the match header. Each round adds only positive scores, and
     * resetState zeroes them. The result page shows the server's final scores instead.
     */
    public long myScore;
    /**
     * Opponent's running total, built from the replayed per-round results in handleOptionResult.
     */
    public long otherScore;
    /**
     * True only after the server has accepted this round's submission. advanceRound waits for it,
     * and a failed submit leaves it false.
     */
    public boolean answered;
    /**
     * 0 means not answered yet and -1 means submitted with no option after a timeout; any other
     * value is the chosen option id. Any non-zero value blocks further taps in the round.
     */
    public long selectedOptionId; // 我选择的选项id
    /**
     * The option id the opponent picked. 0 means not yet revealed, and -1 means given up on or
     * no answer. OptionAdapter compares option ids against it.
     */
    public long otherOptionId; // 对手选择的选项id
    /**
     * Index into questions and otherQuestionResults for the round on screen. It only changes
     * inside advanceRound's delayed step.
     */
    public int round; // 当前题目索引
    /**
     * Set when the options fade in. submitAnswer sends the current time minus this as usedTime in
     * milliseconds.
     */
    public long questionStartTime; // 每一轮开始前设置值, 用于计算答题用时

    /**
     * Only two codes exist. 1 comes from onCountdownTick rescheduling itself every second, 2 from
     * scheduleOtherResult. advanceRound and the timeout remove both when a round settles.
     */
    public final void handleRoundMessage(Message message) {
        switch (message.what) {
            case 1:
                onCountdownTick();
                break;
            case 2:
                handleOptionResult();
                break;
        }
    }

    /**
     * Starts each round at -1, so the first tick, made right away by showNextQuestion, lands on 0
     * and shows the full time.
     */
    public long elapsedSeconds; // 已答题秒数

    //<editor-fold desc="handleRoundMessage Case1">

    /**
     * 题目限时计时
     */
    public final void onCountdownTick() {
        // Example with countdownSeconds 10: the ticks at elapsed 0 to 9 show 10 down to 1. The
        // ticks showing 3, 2 and 1 play the countdown sound. The tick at elapsed 10 shows 0 and
        // ends the round without scheduling another tick.
        if (isExiting) {
            return;
        }

        ++elapsedSeconds;
        long remainSeconds = countdownSeconds - elapsedSeconds;
        // 动态显示限时
        pkIngTvCountdown.setText("" + remainSeconds);
        if (remainSeconds >= 1 && remainSeconds <= 3) {
            // 最后3秒读秒提示音
            playSound(6);
        }
        // While time remains, the next tick is queued one second ahead. At zero both round
        // messages are removed, so a reveal still pending cannot land after the round has been
        // settled.
        if (elapsedSeconds < countdownSeconds) {
            handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
        } else {
            // 时间到后清空计时器
            handler.removeMessages(1);
            handler.removeMessages(2);

            // If nothing was submitted, an opponent not yet revealed is set to -1 and an empty
            // answer is submitted; handleSubmitResult then advances. If an answer was already
            // submitted, the opponent value is set to -1 and advanceRound proceeds once the
            // submission has been accepted.
            if (selectedOptionId == 0) {
                if (otherOptionId == 0) {
                    // 对方未作答
                    otherOptionId = -1;
                }

                // 按不作答提交
                submitAnswer(-1);
            } else {
                // 进入下一轮
                otherOptionId = -1;
                optionAdapter.notifyDataSetChanged();
                advanceRound();
            }
        }
    }

    //</editor-fold> handleRoundMessage Case1

    //<editor-fold desc="对手作答(handleRoundMessage Case2)">

    /**
     * 按对手用时安排显示对手本题的作答
     */
    public final void scheduleOtherResult() {
        // Runs when the countdown starts. The opponent's recorded answer for this round is
        // replayed after its usedTime in milliseconds, so a faster recorded answer shows up
        // earlier. A null entry schedules nothing, and the opponent stays 0 until the timeout sets
        // -1.
        if (isExiting) {
            return;
        }
        // Kept in a field because message 2 carries no payload; handleOptionResult reads this
        // value when the message fires.
        currentResult = otherQuestionResults.get(round);
        if (currentResult == null) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(2), currentResult.getUsedTime());
    }

    /**
     * 显示对手的作答和得分
     */
    public final void handleOptionResult() {
        // Only a positive score changes the opponent total and flashes a +N badge: a round score
        // of 20 on a total of 30 shows 50 and +20. The first recorded option becomes
        // otherOptionId. With no ids it stays as it was, so advanceRound keeps waiting until the
        // timeout.
        if (currentResult == null) {
            return;
        }
        int question1Score = currentResult.getScore();
        if (question1Score > 0) {
            pkIngTvScoreRight.setText("" + (otherScore += question1Score));
            pkIngGetScoreRight.setText("+" + question1Score);
            showScoreBadge(pkIngGetScoreRight);
        }
        List<Long> selectedOptionIds = currentResult.getSelectedOptionIds();
        if (selectedOptionIds != null && !selectedOptionIds.isEmpty()) {
            otherOptionId = selectedOptionIds.get(0);
        }
        optionAdapter.notifyDataSetChanged();

        advanceRound();
    }

    /**
     * Takes only the first submission of a round, since a non-zero selectedOptionId means a tap or
     * timeout already submitted. selectedIndex -1 comes from the timeout and sends an empty option
     * list.
     */
    public final void submitAnswer(int selectedIndex) {
        if (selectedOptionId != 0) {
            return;
        }
        PkQuestionVo question = questions.get(round);
        List<Long> selectedOptionIds = new ArrayList<>();
        if (selectedIndex >= 0) {
            selectedOptionIds.add(question.getOptions().get(selectedIndex).getId());
            selectedOptionId = question.getOptions().get(selectedIndex).getId();
            // Sound 1 (correct) or 2 (wrong) is chosen locally from the option's correct flag,
            // before the server replies.
            playSound(question.getOptions().get(selectedIndex).isCorrectAnswer() ? 1 : 2);
        } else {
            // 未作答
            selectedOptionId = -1;
        }
        // Redraws right away so the chosen row is coloured without waiting for the request.
        optionAdapter.notifyDataSetChanged();

        List<PkSubmitQuestionVo> questionVos = new ArrayList<>();
        PkSubmitQuestionVo questionVo = new PkSubmitQuestionVo();
        questionVo.setQuestionId(question.getId());
        // Measured from the moment the options appeared, in milliseconds, so it includes the 300
        // ms before the first countdown tick.
        questionVo.setUsedTime(System.currentTimeMillis() - questionStartTime);
        questionVo.setSelectedOptionIds(selectedOptionIds);
        questionVos.add(questionVo);

        PkSubmitVo submitVo = new PkSubmitVo();
        submitVo.setSeasonId(seasonId);
        submitVo.setMatchId(matchId);
        submitVo.setQuestionVos(questionVos);
        // The current round goes with the payload; the callback decides whether the round may
        // advance.
        ApiRequests.submitPkResult(seasonId, matchId, submitVo, round, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // On failure the round is reopened: clearing selectedOptionId removes the
                // colouring and lets the user tap again.
                showToast(msg);
                // 提交失败, 允许重新作答
                selectedOptionId = 0;
                answered = false;
                optionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                handleSubmitResult(data);
            }
        });
    }

    /**
     * A response that does not parse is dropped and answered stays false, so this path does not
     * advance the round.
     */
    public final void handleSubmitResult(String data) {
        PkSubmitResultVo resultVo = JsonUtils.parseJson(data, PkSubmitResultVo.class);
        if (resultVo == null) {
            return;
        }

        answered = true;
        List<PkQuestionResultVo> questionResultVos = resultVo.getQuestionResultVos();
        if (questionResultVos != null && !questionResultVos.isEmpty()) {
            PkQuestionResultVo questionResultVo = questionResultVos.get(0);
            if (questionResultVo != null) {
                // The local myScore shadows the field, and this.myScore is the running total. Only
                // a positive score changes it: 10 on top of 40 shows 50 and +10.
                int myScore = questionResultVo.getScore();
                if (myScore > 0) {
                    pkIngTvScoreLeft.setText("" + (this.myScore += myScore));
                    pkIngGetScoreLeft.setText("+" + myScore);
                    showScoreBadge(pkIngGetScoreLeft);
                }
            }
        }

        // 对局已结束
        PkMatchVo matchVo = resultVo.getMatchVo();
        // A missing match object gives -1 and is treated as still running. State 98 or 99 ends the
        // game here: the toast shows and cancelMatch fetches the final result without waiting for
        // the opponent.
        int state = matchVo == null ? -1 : matchVo.getState();
        if (state == 98 || state == 99) {
            showToast(getString(R.string.pk_home_activity_057));
            cancelMatch();
            return;
        }

        // The server names the next question, and its position in questions becomes maxRound. With
        // no next question, maxRound stays equal to round, and advanceRound reads that as the end
        // of the match.
        PkQuestionVo nextQuestion = resultVo.getNextQuestion();
        if (nextQuestion != null) {
            for (int i = 0; i < questions.size(); i++) {
                if (questions.get(i).getId() == nextQuestion.getId()) {
                    maxRound = i;
                    advanceRound();
                    return;
                }
            }
        } else {
            advanceRound();
        }
    }

    //</editor-fold> 对手作答(handleRoundMessage Case2)

    //</editor-fold> 点击'点我答题'中的一个选项

    //<editor-fold desc="进入下一轮">

    public int maxRound; // 下一题索引

    /**
     * Called from three places: own submission accepted, opponent revealed, and timeout. Only the
     * call that finds all three conditions true moves on, so the order in which they arrive does
     * not matter.
     */
    public final void advanceRound() {
        // 双方都已作答且提交成功后才进入下一题
        if (!answered
                || selectedOptionId == 0
                || otherOptionId == 0) {
            return;
        }

        // Stops the countdown and any pending reveal now that both answers are in.
        handler.removeMessages(1);
        handler.removeMessages(2);

        // After 1 s the settled question is hidden, and after 1.6 s the match either finishes or
        // loads the next round. These two runnables do not check isExiting; handler-wide clears
        // remove them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pkIngTvQuestionTitle.setVisibility(View.INVISIBLE);
                pkIngListView.setVisibility(View.GONE);
            }
        }, 1000);

        // 没有下一题则获取最终结果, 否则继续下一题
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // round == maxRound means handleSubmitResult found no next question, so the final
                // result is requested.
                if (round == maxRound) {
                    cancelMatch();
                    return;
                }

                // Moves to the announced question, then clears the per-round answer state so the
                // adapter draws every option neutral for the new round.
                round = maxRound;

                // 清空本轮状态
                selectedOptionId = 0;
                answered = false;
                otherOptionId = 0;

                // Resets the label to the full time until the new round's first tick.
                pkIngTvCountdown.setText("" + countdownSeconds);
                // Example: with 5 questions and maxRound 2, the label reads 3/5.
                pkIngTvProgress.setText((round + 1) + "/" + questions.size());

                // With 5 questions, round 4 is the last. It first plays the final-round overlay,
                // and the overlay's last step calls showNextQuestion.
                if (round + 1 >= questions.size()) {
                    // 最后一题, 先播放最终题动画
                    playStartAnimation();
                    return;
                }

                showNextQuestion();
            }
        }, 1600);
    }

    /**
     * Timeline from the call: the overlay shows at once, part 1 pops in at 500 ms, part 2 at 1100
     * ms, the overlay fades at 1800 ms, and showNextQuestion runs at 2100 ms. Each delayed step
     * checks isExiting.
     */
    public final void playStartAnimation() {
        pkIngLayoutFinal.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                // Part 1
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new DecelerateInterpolator(2.7f));
                animationSet.setDuration(600);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(600);
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        0f, 1f, 0f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(600);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(scaleAnimation);

                pkIngLayoutFinalPart1.setVisibility(View.VISIBLE);
                pkIngLayoutFinalPart1.clearAnimation();
                pkIngLayoutFinalPart1.startAnimation(animationSet);
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                // Part 2
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new DecelerateInterpolator(2.7f));
                animationSet.setDuration(600);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(600);
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        0f, 1f, 0f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(600);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(scaleAnimation);

                pkIngLayoutFinalPart2.setVisibility(View.VISIBLE);
                pkIngLayoutFinalPart2.clearAnimation();
                pkIngLayoutFinalPart2.startAnimation(animationSet);
            }
        }, 1100);
        // Hide all
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(300);
                pkIngLayoutFinal.clearAnimation();
                pkIngLayoutFinal.startAnimation(alphaAnimation);
                // Visibility drops to GONE right after the fade starts. The two parts stay VISIBLE
                // until resetState makes them INVISIBLE for the next match.
                pkIngLayoutFinal.setVisibility(View.GONE);
            }
        }, 1800);
        // Show question
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                showNextQuestion();
            }
        }, 2100);
    }

    //</editor-fold> 进入下一轮

    //<editor-fold desc="初始化赛季信息">

    public final void loadInitialInfo() {
        // Any failure, including a body that does not parse, closes the activity, because every
        // later screen reads indexVo.
        ApiRequests.getSchoolInfo(new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                finish();
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                indexVo = JsonUtils.parseJson(data, PkIndexVo.class);

                if (indexVo == null) {
                    finish();
                    return;
                }

                // First bind, with fromResult false: the version and season checks run, and the
                // music player may be created.
                bindSeasonInfo(false);
            }
        });
    }

    //</editor-fold> 初始化赛季信息

    //<editor-fold desc="切换Bgm">

    public final void toggleBgm() {
        // Ignored until the player is prepared. If music is playing, it is paused, marked muted
        // and true is saved; otherwise it starts, is unmuted, false is saved and the icon spins.
        // The effect icon changes with it because both share bgmMuted, and player state exceptions
        // are caught and logged.
        try {
            if (bgmReady && bgmPlayer != null) {
                // 关闭背景音乐
                if (bgmPlayer.isPlaying()) {
                    ivBackgroundMusic.clearAnimation();
                    ivBackgroundMusic.setSelected(true);
                    ivEffectSound.setSelected(true);

                    bgmPlayer.pause();
                    // 静音
                    bgmMuted = true;
                    UserPrefs.putUserBoolean("V4U057", true);
                    return;
                }

                // 恢复背景音乐
                ivBackgroundMusic.setSelected(false);
                ivEffectSound.setSelected(false);
                bgmPlayer.start();
                bgmMuted = false;
                UserPrefs.putUserBoolean("V4U057", false);

                startBgmSpin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the shared mute flag, the icons and the saved preference, but never touches the
     * player. Unmuting sets bgmPausedByUser, so showHomeLayout starts the music on the way home.
     * Muting clears it, so the music stays off.
     */
    public final void toggleEffectSound() {
        // 结束背景音乐转动
        ivBackgroundMusic.clearAnimation();

        if (bgmMuted) {
            ivBackgroundMusic.setSelected(false);
            ivEffectSound.setSelected(false);

            bgmPausedByUser = true;
            bgmMuted = false;

            UserPrefs.putUserBoolean("V4U057", false);
            return;
        }

        ivBackgroundMusic.setSelected(true);
        ivEffectSound.setSelected(true);

        bgmPausedByUser = false;
        bgmMuted = true;

        UserPrefs.putUserBoolean("V4U057", true);
    }

    // </editor-fold> 切换Bgm

    //<editor-fold desc="分享卡片">

    public final void shareCard() {
        // Two requests in sequence. generateShareUrl supplies the link, and getPkShareInfo for the
        // current seasonId supplies title, content and image. An empty link stops with a toast.
        // Share info that does not parse ends with only the loading dialog closed.
        showLoading(false);
        ApiRequests.generateShareUrl(6, "0", new JsonResponseCallback() {

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(final String data, int code, String msg) {
                if (TextUtils.isEmpty(data)) {
                    dismissLoading();
                    showToast(getString(R.string.share_utils_001));
                    return;
                }

                ApiRequests.getPkShareInfo(seasonId, new JsonResponseCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String dataAnother, int code, String msg) {
                        dismissLoading();
                        PkShareInfo shareInfo = JsonUtils.parseJson(dataAnother, PkShareInfo.class);

                        if (shareInfo != null) {
                            // The link from the first request is the first ShareInfo argument; the
                            // other three come from the second response.
                            ShareInfo shareInfoVo = new ShareInfo(data, shareInfo.getTitle(),
                                    shareInfo.getContent(), shareInfo.getImgUrl());
                            ShareHelper.share(activity, shareInfoVo);
                        }
                    }
                });
            }
        });
    }

    // </editor-fold> 分享卡片

    //<editor-fold desc="申请匹配">

    public int matchRetryCount;

    /**
     * Shared entry for start, retry and play again. The daily limit is checked against the cached
     * count, and a limit of 0 means no limit: limit 5 with 5 played today is refused. The season
     * request must succeed before resetState runs, and its body is not used.
     */
    public final void applyForMatch() {
        //<editor-fold desc="每日次数上限判断">
        if (indexVo != null) {
            PkSeasonVo seasonVo = indexVo.getSeasonInfo();
            if (seasonVo != null && seasonVo.getDailyLimit() > 0) {
                PkUserInfoVo userInfoVo = indexVo.getUserInfo();
                if (userInfoVo != null
                        && userInfoVo.getCountOfDay() >= seasonVo.getDailyLimit()) {
                    showToast(getString(R.string.pk_home_activity_062));
                    return;
                }
            }
        }
        //</editor-fold> 每日次数上限判断

        showLoading(false);

        ApiRequests.fetchSeasonInfo(seasonId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                dismissLoading();
                resetState();
            }
        });
    }

    /**
     * 重置PK状态并开始匹配
     */
    public final void resetState() {
        // Refuses a second start while already queued (status 2). After this guard every
        // match-done and match element is hidden, so the later animations can reveal them step by
        // step.
        if (status == 2) {
            return;
        }
        //<editor-fold desc="声音">
        if (bgmPlayer != null) {
            // Music pauses for the length of the match. The flag tells showHomeLayout to resume
            // it, and the music icon stays hidden until then.
            if (bgmPlayer.isPlaying()) {
                // PK时暂停背景音乐, 回到主页后恢复
                bgmPausedByUser = true;
                bgmPlayer.pause();
            }

            ivBackgroundMusic.clearAnimation();
            // 隐藏bgm
            ivBackgroundMusic.setVisibility(View.GONE);
        }

        ivEffectSound.setVisibility(View.VISIBLE);
        //</editor-fold> 声音
        //隐藏分享
        ivShare.setVisibility(View.GONE);
        //<editor-fold desc="初始化成员变量">
        matchId = 0;
        // All per-match state is cleared here and nowhere else: ids, round pointers, scores,
        // answer flags, retry count and isExiting. elapsedSeconds -1 matches the start value that
        // showNextQuestion uses.
        round = 0;
        maxRound = 0;
        elapsedSeconds = -1;
        currentResult = null;
        myScore = 0;
        otherScore = 0;
        selectedOptionId = 0;
        answered = false;
        otherOptionId = 0;
        isExiting = false;

        matchRetryCount = 0;
        //</editor-fold> 初始化成员变量

        //<editor-fold desc="匹配完成页">
        matchDoneIvAvatarBgLeft.setVisibility(View.INVISIBLE);
        matchDoneIvAvatarLeft.setVisibility(View.INVISIBLE);
        matchDoneTvNameLeft.setVisibility(View.INVISIBLE);
        matchDoneStarViewLeft.setVisibility(View.INVISIBLE);
        matchDoneIvVs.setVisibility(View.INVISIBLE);
        matchDoneIvAvatarBgRight.setVisibility(View.INVISIBLE);
        matchDoneIvAvatarRight.setVisibility(View.INVISIBLE);
        matchDoneTvNameRight.setVisibility(View.INVISIBLE);
        matchDoneStarViewRight.setVisibility(View.INVISIBLE);
        //</editor-fold> 匹配完成页

        //<editor-fold desc="PK页">
        pkIngLayoutHeader.setVisibility(View.INVISIBLE);
        pkIngLayoutContent.setVisibility(View.GONE);
        pkIngTvQuestionTitle.setVisibility(View.GONE);
        pkIngListView.setVisibility(View.GONE);
        pkIngLayoutTime.setVisibility(View.GONE);
        pkIngTvCountdown.setText("");
        pkIngTvCountdown.setVisibility(View.GONE);
        pkIngTvProgress.setVisibility(View.GONE);
        pkIngTvReady.setVisibility(View.GONE);
        pkIngTvGo.setVisibility(View.GONE);
        pkIngLayoutFinal.setVisibility(View.GONE);
        pkIngLayoutFinalPart1.setVisibility(View.INVISIBLE);
        pkIngLayoutFinalPart2.setVisibility(View.INVISIBLE);
        //</editor-fold> PK页

        status = 2;

        // <editor-fold desc="RootView">
        homeLayoutRoot.setVisibility(View.GONE);
        resultLayoutRoot.setVisibility(View.GONE);

        // 显示匹配UI
        showWithScaleIn(matchingLayoutRoot);
        // </editor-fold> RootView

        matchingTvState.setText(getString(R.string.pk_home_activity_009));
        matchingTvRetry.setVisibility(View.INVISIBLE);

        // <editor-fold desc="开始旋转">
        matchingAvatarBackground.setVisibility(View.GONE);
        matchingAvatarRound.setVisibility(View.VISIBLE);
        // Endless linear spin, one turn per second, on the ring around the user's avatar while
        // waiting.
        RotateAnimation rotateSpinAnim =
                new RotateAnimation(
                        0, 359,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateSpinAnim.setRepeatCount(-1);
        rotateSpinAnim.setRepeatMode(RotateAnimation.RESTART);
        rotateSpinAnim.setInterpolator(new LinearInterpolator());
        rotateSpinAnim.setDuration(1000);

        matchingAvatarRound.clearAnimation();
        matchingAvatarRound.startAnimation(rotateSpinAnim);
        // </editor-fold> 开始旋转

        //<editor-fold desc="等待2S~5S后请求匹配">
        long waitMillis = new Random().nextInt(3000) + 2000;
        // nextInt(3000) + 2000 gives a wait of 2000 to 4999 ms before joining the queue. The
        // runnable does nothing if the user has already left.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                // Both callbacks drop their result once isExiting is set, so a reply arriving
                // after Back cannot reopen the flow. A body that does not parse is shown as
                // message 030 with suffix _01.
                ApiRequests.pkMatchInQueue(seasonId, new JsonResponseCallback() {

                    @Override
                    public void onError(int code, String msg) {
                        if (isExiting) {
                            return;
                        }

                        showWaitingError(msg);
                    }

                    @Override
                    public void onSuccess(String data, int code, String msg) {
                        if (isExiting) {
                            return;
                        }

                        PkMatchQueuingVo matchQueuingVo = JsonUtils.parseJson(data, PkMatchQueuingVo.class);

                        if (matchQueuingVo != null) {
                            // Status 3 marks a queued match whose token is being resolved; from
                            // here on, handleBack asks before leaving.
                            status = 3;
                            requestMatchResult(matchQueuingVo.getToken());
                        } else {
                            String errorMsg = getString(R.string.pk_home_activity_030) + "_01";
                            showWaitingError(errorMsg);
                        }
                    }
                });
            }
        }, waitMillis);
        //</editor-fold> 等待2S~5S后请求匹配
    }

    /**
     * Sets status 4, shows the message and the retry button, stops the spinner and brings back the
     * static avatar background. Retry goes through applyForMatch again.
     */
    public final void showWaitingError(String msg) {
        status = 4;
        matchingTvState.setText(msg);
        matchingTvRetry.setVisibility(View.VISIBLE);

        matchingAvatarBackground.setVisibility(View.VISIBLE);
        matchingAvatarRound.clearAnimation();
        matchingAvatarRound.setVisibility(View.GONE);
    }

    //</editor-fold> 申请匹配

    public class OptionAdapter extends BaseListAdapter2<PkQuestionOptionVo> {
        /**
         * Rows are drawn from the activity's selectedOptionId and otherOptionId, so every change
         * to those fields is followed by notifyDataSetChanged.
         */
        public OptionAdapter(Context context, List<PkQuestionOptionVo> data) {
            super(context, data, R.layout.pk_home_activity_item);
        }

        /**
         * Three stages. Before the user answers, all rows are neutral. After the user answers,
         * only that pick is green or red, with the left icon. Once the opponent value is non-zero,
         * the correct option turns green, a wrong pick by either side turns red, the user's pick
         * gets the left icon and the opponent's the right one. A value of -1 matches no row.
         */
        @Override
        public void convert(ViewHolder holder, PkQuestionOptionVo item, int position) {
            ColorRelativeLayout itemLayout = (ColorRelativeLayout) holder.getView(R.id.mLayoutItem);
            ColorTextView textView = (ColorTextView) holder.getView(R.id.mTvItem);
            ImageView correctView = (ImageView) holder.getView(R.id.mIvStateLeft);
            ImageView selectedView = (ImageView) holder.getView(R.id.mIvStateRight);

            textView.setText(item.getContent());

            // 默认展示
            ColorThemeHelper.setBgColor(itemLayout,
                    ContextCompat.getColor(context, R.color.v4_sup_f5f6f8), true);
            ColorThemeHelper.setTextColor(textView,
                    ContextCompat.getColor(context, R.color.v4_sup_1a253e), true);
            // Each row is reset first because rows are reused and may still carry the previous
            // round's colours and icons.
            correctView.setVisibility(View.GONE);
            selectedView.setVisibility(View.GONE);

            // 我未作答
            if (selectedOptionId == 0) {
                return;
            }

            // 对方未作答
            if (otherOptionId == 0) {
                // 我已答
                if (item.getId() == selectedOptionId) {
                    if (item.isCorrectAnswer()) {
                        ColorThemeHelper.setBgColor(itemLayout,
                                ContextCompat.getColor(context, R.color.v4_sup_29d28d), true);
                        ColorThemeHelper.setTextColor(textView,
                                ContextCompat.getColor(context, R.color.v4_sup_ffffff), true);

                        correctView.setImageResource(R.drawable.v4_pic_answer_icon_correct);
                        correctView.setVisibility(View.VISIBLE);
                    } else {
                        ColorThemeHelper.setBgColor(itemLayout,
                                ContextCompat.getColor(context, R.color.v4_sup_ee5757), true);
                        ColorThemeHelper.setTextColor(textView,
                                ContextCompat.getColor(context, R.color.v4_sup_ffffff), true);

                        correctView.setImageResource(R.drawable.v4_pic_answer_icon_error);
                        correctView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }

            // 双方都已作答
            if (item.isCorrectAnswer()) {
                ColorThemeHelper.setBgColor(itemLayout,
                        ContextCompat.getColor(context, R.color.v4_sup_29d28d), true);
                ColorThemeHelper.setTextColor(textView,
                        ContextCompat.getColor(context, R.color.v4_sup_ffffff), true);
            } else {
                if (item.getId() == selectedOptionId
                        || item.getId() == otherOptionId) {
                    ColorThemeHelper.setBgColor(itemLayout,
                            ContextCompat.getColor(context, R.color.v4_sup_ee5757), true);
                    ColorThemeHelper.setTextColor(textView,
                            ContextCompat.getColor(context, R.color.v4_sup_ffffff), true);
                }
            }

            // 我的选择
            if (item.getId() == selectedOptionId) {
                correctView.setVisibility(View.VISIBLE);
                correctView.setImageResource(item.isCorrectAnswer()
                        ? R.drawable.v4_pic_answer_icon_correct : R.drawable.v4_pic_answer_icon_error);
            } else {
                correctView.setVisibility(View.GONE);
            }

            // 对方的选择
            if (item.getId() == otherOptionId) {
                selectedView.setVisibility(View.VISIBLE);
                selectedView.setImageResource(item.isCorrectAnswer()
                        ? R.drawable.v4_pic_answer_icon_correct : R.drawable.v4_pic_answer_icon_error);
            } else {
                selectedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A 160 ms fade-in plus growth from 98 % about the centre. The view is made VISIBLE before the
     * animation starts.
     */
    public final void showWithScaleIn(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator(2.7f));
        // Alpha
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(160);
        // Scale
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.98f, 1, 0.98f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(160);

        // Alpha + Scale
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        view.startAnimation(animationSet);
    }

    /**
     * Pops the +N label from zero size in 300 ms, then starts a 600 ms fade delayed by 600 ms.
     * Visibility is set to GONE right after that fade is started.
     */
    public final void showScoreBadge(final View view) {
        ScaleAnimation animation = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(600);
                alphaAnimation.setStartOffset(600);
                view.clearAnimation();
                view.startAnimation(alphaAnimation);
                view.setVisibility(View.GONE);
            }
        });

        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * Turns the queue token into the full match: id, per-question time, questions, the opponent's
     * recorded results and profile. Late replies follow the same isExiting rule as the queue call.
     * A body that does not parse shows message 030 with suffix _02.
     */
    public final void requestMatchResult(String token) {
        //<editor-fold desc="使用token获取对局数据">

        ApiRequests.fetchSeasonWithToken(seasonId, token, new JsonResponseCallback() {

            @Override
            public void onError(int code, String msg) {
                if (isExiting) {
                    return;
                }

                showWaitingError(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                if (isExiting) {
                    return;
                }

                PkMatchInfoVo matchInfoVo = JsonUtils.parseJson(data, PkMatchInfoVo.class);

                if (matchInfoVo != null) {
                    // 初始化
                    matchId = matchInfoVo.getMatchVo().getMatchId();
                    // Example: a countdown of 15000 becomes 15 seconds.
                    countdownSeconds = matchInfoVo.getRulesVo().getCountdown() / 1000;
                    questions = matchInfoVo.getQuestionVos();
                    // Questions pass through PkQuestionHelper.setCorrectFlags before use; the row
                    // colours and the answer sound later read isCorrectAnswer() from these
                    // options.
                    PkQuestionHelper.setCorrectFlags(questions);
                    // 对方答题情况
                    otherQuestionResults = matchInfoVo.getOtherQuestionResult();
                    // 对方信息
                    userInfo = matchInfoVo.getOtherUserInfo();

                    // 匹配到对手, 展示对手信息
                    bindLevelItemsAfterMatch();

                } else {
                    String errorMsg = getString(R.string.pk_home_activity_030) + "_02";
                    showWaitingError(errorMsg);
                }
            }
        });
        //</editor-fold> 使用token获取对局数据
    }


    /**
     * Fills the opponent's side of the VS and match screens; the user's side was bound in
     * bindSeasonInfo. Both header scores reset to 0. Then the found state shows: the matching
     * layout fades at 300 ms and the VS screen starts at 900 ms.
     */
    public final void bindLevelItemsAfterMatch() {
        ImageLoadUtils.loadAvatar(matchDoneIvAvatarRight, userInfo.getAvatar(), userInfo.getSex());
        matchDoneTvNameRight.setText(userInfo.getRealName());
        matchDoneStarViewRight.setLevel(userInfo.getLv());
        matchDoneStarViewRight.setStarNumber(userInfo.getStar());

        ImageLoadUtils.loadAvatar(pkIngIvAvatarRight, userInfo.getAvatar(), userInfo.getSex());
        pkIngIvNameRight.setText(userInfo.getRealName());
        pkIngTvScoreLeft.setText("" + 0);
        pkIngTvScoreRight.setText("" + 0);

        pkIngTvProgress.setText("" + 1 + " / " + questions.size());

        //<editor-fold desc="匹配成功">
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(0);
        matchingTvState.setText(getString(R.string.pk_home_activity_029));
        matchingAvatarBackground.setVisibility(View.VISIBLE);
        matchingAvatarBackground.clearAnimation();
        matchingAvatarBackground.startAnimation(alphaAnimation);
        matchingAvatarRound.clearAnimation();
        matchingAvatarRound.setVisibility(View.GONE);
        //</editor-fold> 匹配成功

        // Hide matching
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(600);
                alphaAnimation.setRepeatCount(0);
                matchingLayoutRoot.clearAnimation();
                matchingLayoutRoot.startAnimation(alphaAnimation);
                matchingLayoutRoot.setVisibility(View.GONE);
            }
        }, 300);
        // Show VS
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }
                playRoundStartAnimation();
            }
        }, 900);
    }

    /**
     * Status goes back to 1 here, so from now on handleBack recognises the match only by the VS
     * and match layouts being visible. Timeline: VS sound and slide-ins over 1000 ms, names and
     * stars pop at 700 ms, the screen fades at 1600 ms, and showOpponentPreview runs at 1900 ms.
     */
    public final void playRoundStartAnimation() {
        if (isExiting) {
            return;
        }

        status = 1;
        matchDoneLayoutRoot.setVisibility(View.VISIBLE);
        // Show VS
        playSound(0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator(2.7f));
        animationSet.setDuration(1000);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(1000);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                3f, 1f, 3f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        matchDoneIvVs.setVisibility(View.VISIBLE);
        matchDoneIvVs.clearAnimation();
        matchDoneIvVs.startAnimation(animationSet);
        // Anim avatar background and avatar
        matchDoneIvAvatarBgLeft.setVisibility(View.VISIBLE);
        matchDoneIvAvatarBgLeft.clearAnimation();
        // Offsets are multiples of the view's own width: each avatar starts three widths outside
        // its place and each background one width, sliding in from opposite sides.
        matchDoneIvAvatarBgLeft.startAnimation(getSlideAnimation(-1f, 0f, 1000));
        matchDoneIvAvatarLeft.setVisibility(View.VISIBLE);
        matchDoneIvAvatarLeft.clearAnimation();
        matchDoneIvAvatarLeft.startAnimation(getSlideAnimation(-3f, 0f, 1000));
        matchDoneIvAvatarBgRight.setVisibility(View.VISIBLE);
        matchDoneIvAvatarBgRight.clearAnimation();
        matchDoneIvAvatarBgRight.startAnimation(getSlideAnimation(1f, 0f, 1000));
        matchDoneIvAvatarRight.setVisibility(View.VISIBLE);
        matchDoneIvAvatarRight.clearAnimation();
        matchDoneIvAvatarRight.startAnimation(getSlideAnimation(3f, 0f, 1000));
        // Anim name and star
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }
                matchDoneStarViewLeft.setVisibility(View.VISIBLE);
                matchDoneStarViewLeft.clearAnimation();
                matchDoneStarViewLeft.startAnimation(getScaleInAnimation(300));
                matchDoneStarViewRight.setVisibility(View.VISIBLE);
                matchDoneStarViewRight.clearAnimation();
                matchDoneStarViewRight.startAnimation(getScaleInAnimation(300));
                matchDoneTvNameLeft.setVisibility(View.VISIBLE);
                matchDoneTvNameLeft.clearAnimation();
                matchDoneTvNameLeft.startAnimation(getScaleInAnimation(300));
                matchDoneTvNameRight.setVisibility(View.VISIBLE);
                matchDoneTvNameRight.clearAnimation();
                matchDoneTvNameRight.startAnimation(getScaleInAnimation(300));
            }
        }, 700);

        // Hide match done
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(300);
                alphaAnimation.setRepeatCount(0);
                matchDoneLayoutRoot.clearAnimation();
                matchDoneLayoutRoot.startAnimation(alphaAnimation);
                matchDoneLayoutRoot.setVisibility(View.GONE);
            }
        }, 1600);
        // Show PK page
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                showOpponentPreview();
            }
        }, 1900);
    }

    //<editor-fold desc="显示PK页面">
    public final void showOpponentPreview() {
        // Closes an exit dialog still open from the VS screen, then fades in the header and slides
        // the content up over 800 ms. Ready shows at 1000 ms and hides at 1800. The countdown
        // label and Go appear at 2200, Go hides at 3000, and the first question starts at 3400 ms.
        if (isExiting) {
            return;
        }
        if (dialog != null) {
            dialog.cancel();
        }
        pkIngLayoutRoot.setVisibility(View.VISIBLE);

        // Header
        AlphaAnimation headerAnimation = new AlphaAnimation(0f, 1f);
        headerAnimation.setDuration(600);
        headerAnimation.setRepeatCount(0);
        pkIngLayoutHeader.setVisibility(View.VISIBLE);
        pkIngLayoutHeader.clearAnimation();
        pkIngLayoutHeader.startAnimation(headerAnimation);

        // Content
        AnimationSet contentAnimationSet = new AnimationSet(true);
        contentAnimationSet.setInterpolator(new DecelerateInterpolator(2.7f));
        contentAnimationSet.setDuration(800);
        AlphaAnimation contentAlphaAnimation = new AlphaAnimation(0f, 1f);
        contentAlphaAnimation.setDuration(800);
        TranslateAnimation contentTranslateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        contentTranslateAnimation.setDuration(800);
        contentAnimationSet.addAnimation(contentAlphaAnimation);
        contentAnimationSet.addAnimation(contentTranslateAnimation);
        pkIngLayoutContent.setVisibility(View.VISIBLE);
        pkIngLayoutContent.clearAnimation();
        pkIngLayoutContent.startAnimation(contentAnimationSet);

        // Ready
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(300);
                alphaAnimation.setRepeatCount(0);
                pkIngLayoutTime.setVisibility(View.VISIBLE);
                pkIngLayoutTime.clearAnimation();
                pkIngLayoutTime.startAnimation(alphaAnimation);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new DecelerateInterpolator(2.7f));
                animationSet.setDuration(800);
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(0f, 1f);
                alphaAnimation1.setDuration(800);
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        3f, 1f, 3f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(800);
                animationSet.addAnimation(alphaAnimation1);
                animationSet.addAnimation(scaleAnimation);
                pkIngTvReady.setVisibility(View.VISIBLE);
                pkIngTvReady.clearAnimation();
                pkIngTvReady.startAnimation(animationSet);
            }
        }, 1000);
        // Hide ready
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(400);
                pkIngTvReady.clearAnimation();
                pkIngTvReady.startAnimation(alphaAnimation);
                pkIngTvReady.setVisibility(View.GONE);
            }
        }, 1800);
        // Go
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(300);
                alphaAnimation.setRepeatCount(0);
                pkIngTvCountdown.setVisibility(View.VISIBLE);
                pkIngTvCountdown.clearAnimation();
                pkIngTvCountdown.startAnimation(alphaAnimation);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new DecelerateInterpolator(2.7f));
                animationSet.setDuration(800);
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(0f, 1f);
                alphaAnimation1.setDuration(800);
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        3f, 1f, 3f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(800);
                animationSet.addAnimation(alphaAnimation1);
                animationSet.addAnimation(scaleAnimation);
                pkIngTvGo.setVisibility(View.VISIBLE);
                pkIngTvGo.clearAnimation();
                pkIngTvGo.startAnimation(animationSet);
            }
        }, 2200);
        // Hide go
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(400);
                pkIngTvGo.clearAnimation();
                pkIngTvGo.startAnimation(alphaAnimation);
                pkIngTvGo.setVisibility(View.GONE);
            }
        }, 3000);
        // Start first question
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                pkIngTvCountdown.setText("" + countdownSeconds);
                pkIngTvProgress.setVisibility(View.VISIBLE);
                showNextQuestion();
            }
        }, 3400);
    }
    //</editor-fold> 显示PK页面

    // <editor-fold desc="获取对局结果">

    public final void cancelMatch() {
        // Fetches the final match detail after the last round, when the server reports the match
        // over, and again on each retry. Ticks and reveals stop and any open exit dialog closes
        // first. A network error leaves through handleBack(true).
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (dialog != null) {
            dialog.cancel();
        }

        ApiRequests.getMatchDetail(seasonId, matchId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                handleBack(true);
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                handleMatchResult(data);
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="点我答题">

    public final void showNextQuestion() {
        // Reads questions at the current round. Timeline: title at 500 ms, options and the answer
        // timer at 1300 ms, countdown and opponent replay at 1600 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }

                PkQuestionVo question = questions.get(round);
                pkIngTvQuestionTitle.setText(question.getContent());

                // Refills the same list object bound to the adapter, so the adapter sees the new
                // options without being replaced.
                optionList.clear();
                optionList.addAll(question.getOptions());
                optionAdapter.notifyDataSetChanged();

                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(300);
                pkIngTvQuestionTitle.setVisibility(View.VISIBLE);
                pkIngTvQuestionTitle.clearAnimation();
                pkIngTvQuestionTitle.startAnimation(alphaAnimation);
            }
        }, 500);

        // Show options
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }
                // 开始记录作答耗时
                questionStartTime = System.currentTimeMillis();
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(300);
                pkIngListView.setVisibility(View.VISIBLE);
                pkIngListView.clearAnimation();
                pkIngListView.startAnimation(alphaAnimation);
            }
        }, 1300);

        // Start countdown
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExiting) {
                    return;
                }
                // -1 plus an immediate tick shows the full time first. The opponent's replay delay
                // is counted from this same moment.
                elapsedSeconds = -1;
                onCountdownTick();
                scheduleOtherResult();
            }
        }, 1600);

    }
    //</editor-fold> "点我答题"

    public class ScalePageTransformer implements ViewPager.PageTransformer {

        /**
         * Pages one position or more away sit at 70 % size and alpha 0.6. Between, size grows
         * linearly to 100 % at the centre, 85 % at ±0.5. Alpha stays 0.6 until |position| drops
         * below 0.3, then rises to 1; at 0.15 it is 0.6 + 0.4 × 0.5 = 0.8.
         */
        @Override
        public void transformPage(@NonNull View view, float position) {
            if (position <= -1f || position >= 1f) {
                view.setAlpha(0.6f);
                view.setScaleX(0.7f);
                view.setScaleY(0.7f);
                return;
            }
            if (position < 1f) {
                if (position < 0f) {
                    float scale = 0.7f + 0.3f * (position + 1f);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    float scale = 1f - 0.3f * position;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                float alpha = 0.6f + 0.4f * (Math.max(0.7f, 1f - Math.abs(position)) - 0.7f) / 0.3f;
                view.setAlpha(alpha);
            }
        }
    }

    /**
     * Horizontal slide measured in multiples of the view's own width, with no vertical movement
     * and a strong decelerating curve.
     */
    public final Animation getSlideAnimation(float fromXDelta, float toXDelta, long duration) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, fromXDelta,
                TranslateAnimation.RELATIVE_TO_SELF, toXDelta,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new DecelerateInterpolator(2.7f));
        return translateAnimation;
    }

    /**
     * Grows the view from zero to full size about its centre, with the same decelerating curve.
     */
    public final Animation getScaleInAnimation(long duration) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setInterpolator(new DecelerateInterpolator(2.7f));
        return scaleAnimation;
    }

    //<editor-fold desc="展示答题结果">

    /**
     * 处理对局结果，结果未生成时最多重试三次
     */
    public final void handleMatchResult(String data) {
        // A body that does not parse counts as not ready. The first miss shows loading, and each
        // retry calls cancelMatch again after 3 s, with matchRetryCount counting the retries. At
        // most four requests are made; if the fourth also fails, a toast shows and
        // handleBack(true) leaves.
        final PkMatchResultVo matchResultVo = JsonUtils.parseJson(data, PkMatchResultVo.class);

        // <editor-fold desc="重试三次退出">
        if (matchResultVo == null) {
            if (matchRetryCount >= 3) {
                showToast(getString(R.string.pk_home_activity_056));
                handleBack(true);
                dismissLoading();
                return;
            }

            if (matchRetryCount == 0) {
                showLoading();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    matchRetryCount++;
                    cancelMatch();
                }
            }, 3000);
            return;
        }
        // </editor-fold>

        dismissLoading();

        PkUserInfoVo myUserInfo = matchResultVo.getMyUserInfo();
        PkMatchUserResultVo myResult = matchResultVo.getMyResult();
        PkUserInfoVo otherUserInfo = matchResultVo.getOtherUserInfo();
        PkMatchUserResultVo otherResult = matchResultVo.getOtherResult();

        // 更新主页的用户信息
        if (indexVo != null) {
            // The result carries the user's updated profile, so home is rebound now with
            // fromResult true and already shows the new level, stars and remaining matches on
            // return.
            indexVo.setUserInfo(myUserInfo);

            bindSeasonInfo(true);
        }

        resultTvWinTimes.setVisibility(View.GONE);
        // Types 1 and 4 play the win sound, 2 and 5 the loss sound, and 3 the draw sound. Types 1
        // and 4 show a streak line when victories exceed 1, and type 5 shows message 052. Any
        // other type leaves the images and level tips from the previous result.
        if (myResult.getResultType() == 1) {
            playSound(3);

            resultIvState.setImageResource(R.drawable.v4_pic_answer_icon_result_win);
            resultIvAvatarBgLeft.setImageResource(R.drawable.v4_pic_answer_icon_result_win_hesd);
            resultIvAvatarBgRight.setImageResource(R.drawable.v4_pic_answer_icon_result_lost_head);
            resultTvLevelTips.setText(getString(R.string.pk_home_activity_036));
            // 连胜
            if (myResult.getVictories() > 1) {
                resultTvWinTimes.setText(getString(R.string.pk_home_activity_051, myResult.getVictories()));
                resultTvWinTimes.setVisibility(View.VISIBLE);
            }
        } else if (myResult.getResultType() == 2
                || myResult.getResultType() == 5) {
            playSound(4);

            resultIvState.setImageResource(R.drawable.v4_pic_answer_icon_result_lost);
            resultIvAvatarBgLeft.setImageResource(R.drawable.v4_pic_answer_icon_result_lost_head);
            resultIvAvatarBgRight.setImageResource(R.drawable.v4_pic_answer_icon_result_win_hesd);

            if (myResult.getStarChangeCount() > 0) {
                resultTvLevelTips.setText(getString(R.string.pk_home_activity_037));
            } else {
                resultTvLevelTips.setText(getString(R.string.pk_home_activity_038));
            }
            if (myResult.getResultType() == 5) {
                resultTvWinTimes.setText(getString(R.string.pk_home_activity_052));
                resultTvWinTimes.setVisibility(View.VISIBLE);
            }

        } else if (myResult.getResultType() == 3) {
            playSound(5);

            resultIvState.setImageResource(R.drawable.v4_pic_answer_icon_result_draw);
            resultIvAvatarBgLeft.setImageResource(R.drawable.v4_pic_answer_icon_result_lost_head);
            resultIvAvatarBgRight.setImageResource(R.drawable.v4_pic_answer_icon_result_lost_head);
            resultTvLevelTips.setText(getString(R.string.pk_home_activity_039));
        } else if (myResult.getResultType() == 4) {
            // 反败为胜
            playSound(3);

            resultIvState.setImageResource(R.drawable.v4_pic_answer_icon_result_anti_win);
            resultIvAvatarBgLeft.setImageResource(R.drawable.v4_pic_answer_icon_result_win_hesd);
            resultIvAvatarBgRight.setImageResource(R.drawable.v4_pic_answer_icon_result_lost_head);
            resultTvLevelTips.setText(getString(R.string.pk_home_activity_040));
            if (myResult.getVictories() > 1) {
                resultTvWinTimes.setText(getString(R.string.pk_home_activity_051, myResult.getVictories()));
                resultTvWinTimes.setVisibility(View.VISIBLE);
            }
        }
        ImageLoadUtils.loadAvatar(resultIvAvatarLeft, myUserInfo.getAvatar(), myUserInfo.getSex());
        ImageLoadUtils.loadAvatar(resultIvAvatarRight, otherUserInfo.getAvatar(), otherUserInfo.getSex());
        resultTvNameLeft.setText(myUserInfo.getRealName());
        resultTvNameRight.setText(otherUserInfo.getRealName());
        resultTvScoreLeft.setText("" + myResult.getScore());
        resultTvScoreRight.setText("" + otherResult.getScore());

        int myScore = myResult.getScore();
        int otherScore = otherResult.getScore();
        // The bar weights are the raw scores. When both are 0 they become 1 and 1, so the bar
        // splits evenly instead of giving both halves zero weight.
        if (myScore == 0 && otherScore == 0) {
            myScore = otherScore = 1;
        }
        AppUtils.setWeightSum(resultLayoutProgress, 4.0F);
        AppUtils.setWeight(resultProgressLeft, myScore);
        AppUtils.setWeight(resultProgressRight, otherScore);

        int myLevelIcon = PkQuestionHelper.getLevelIcon(myUserInfo.getLv());
        ImageLoadUtils.loadImageNoCache(resultIvLevelIcon, myUserInfo.getLvInfo().getIcon(), myLevelIcon, myLevelIcon);
        resultStarView.setLevel(myUserInfo.getLv());
        resultStarView.setStarNumber(myUserInfo.getStar());
        resultTvLevelName.setText("Lv." + myUserInfo.getLv() + " " + myUserInfo.getLvInfo().getName());

        int starChangeCount = myResult.getStarChangeCount();
        // Zero change shows message 060. Otherwise it is message 035, then a sign from starStatus
        // (1 gives +, any other value -), then the count: starStatus 1 with 2 stars gives the 035
        // text followed by +2.
        if (starChangeCount == 0) {
            resultLevelChange.setText(getString(R.string.pk_home_activity_060));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.pk_home_activity_035));
            sb.append(myResult.getStarStatus() == 1 ? "+" : "-");
            sb.append(starChangeCount);
            resultLevelChange.setText(sb.toString());
        }
        pkIngLayoutRoot.setVisibility(View.GONE);
        showWithScaleIn(resultLayoutRoot);
        // 展示用户升级动画
        if (myResult.getLevelStatus() == 2) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playSound(7);

                    new PkUpgradeDialog(context, matchResultVo).show();
                }
            }, 1100);
        }
    }
    //</editor-fold> 展示答题结果

    //<editor-fold desc="赛季奖励">

    public final void showRewardDialog() {
        // Season type 1 names the reward with message 006, any other type with the company's study
        // coin name, the same rule bindSeasonInfo uses.
        if (indexVo == null) {
            return;
        }

        PkSeasonVo seasonVo = indexVo.getSeasonInfo();
        if (seasonVo == null) {
            return;
        }

        String coinName = seasonVo.getType() == 1 ? getString(R.string.pk_home_activity_006) : CompanyPrefs.getStudyIcon();
        PkAwardDialog dialog = new PkAwardDialog(context, seasonVo.getRewards(), coinName);
        dialog.show();
    }

    //</editor-fold> 赛季奖励

    @Override
    public void onPause() {
        // Only the flag changes; the music player is not paused here.
        super.onPause();
        inBackground = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        inBackground = false;
    }

    @Override
    public void onDestroy() {
        // Marks exit and clears the handler so no queued step touches the destroyed views, then
        // stops and releases the music player if one was created.
        super.onDestroy();

        isExiting = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
        }
    }

    /**
     * EventBus delivers this on the main thread. It pauses playing music and records that the
     * event, not the user, paused it.
     */
    public void onEventMainThread(UpdateEvent event) {
        if (bgmPlayer != null
                && bgmPlayer.isPlaying()) {
            bgmPausedByEvent = true;
            bgmPlayer.pause();
        }
    }

    /**
     * Resumes only music paused by an UpdateEvent, and only on the home screen with sound on. The
     * flag is cleared in every case, so one pause leads to at most one resume.
     */
    public void onEventMainThread(SyncEvent event) {
        if (bgmPlayer != null
                && bgmReady
                && bgmPausedByEvent
                && !bgmMuted
                && homeLayoutRoot.getVisibility() == View.VISIBLE
                && !bgmPlayer.isPlaying()) {
            bgmPlayer.start();
        }
        bgmPausedByEvent = false;
    }

    //<editor-fold desc="Bgm spin">

    public final void startBgmSpin() {
        // 背景音乐转动
        RotateAnimation animation =
                new RotateAnimation(
                        0f, 359f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Endless linear spin, one turn every 3 s; toggleBgm, toggleEffectSound and resetState
        // stop it with clearAnimation.
        animation.setRepeatCount(-1);
        animation.setRepeatMode(RotateAnimation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(3000);

        ivBackgroundMusic.clearAnimation();
        ivBackgroundMusic.startAnimation(animation);
    }

    //</editor-fold> Bgm spin

    //<editor-fold desc="弹窗">

    public ConfirmDialog dialog;

    /**
     * Information-only dialog with message 063 filled with the daily limit, one confirm button and
     * no listener. It is a local variable, not the dialog field, so match steps never close it.
     */
    public final void showDailyLimitDialog() {
        if (indexVo == null) {
            return;
        }

        PkSeasonVo seasonVo = indexVo.getSeasonInfo();
        if (seasonVo == null) {
            return;
        }
        String msg = getString(R.string.pk_home_activity_063, seasonVo.getDailyLimit());

        ConfirmDialog dialog = new ConfirmDialog(context,
                getString(R.string.scho_tips), msg, null);
        dialog.setConfirmText(getString(R.string.pk_home_activity_033));
        dialog.hideCancelButton();
        dialog.show();
    }

    /**
     * Fetches the QR code URL, then captures the result page twice: first as shown, then with both
     * names masked. The names are restored afterwards. Both files and the URL (empty when the info
     * does not parse) go to PkResultShareDialog.
     */
    public final void shareResult() {
        //<editor-fold desc="游戏结果分享(大图)">
        if (indexVo == null) {
            showToast(getString(R.string.scho_data_error));
            return;
        }

        showLoading();
        ApiRequests.getPkShareInfo(
                indexVo.getSeasonInfo().getId(),
                new JsonResponseCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String data, int code, String msg) {
                        dismissLoading();

                        PkShareInfo shareInfo = JsonUtils.parseJson(data, PkShareInfo.class);

                        // 截取结果页面(显示真实姓名): down to the content's end, or to the screen's end
                        // where the content scrolls past it
                        int bottom = Math.min(layoutRoot.getHeight(), layoutRoot.getHeight() - (resultLayout.getHeight() - resultContentLayout.getHeight()));
                        // The capture runs full width from the bottom of layoutHeader down to
                        // bottom. Example: root 2000, result layout 1800 and content 1500 cut 300
                        // of empty space, so bottom is 1700. With content 2200 the sum is 2400,
                        // capped at 2000.
                        File avatarFile = AppUtils.captureView(layoutRoot, new int[]{0, layoutHeader.getHeight(), layoutRoot.getWidth(), bottom});
                        String nameLeft = resultTvNameLeft.getText().toString();
                        resultTvNameLeft.setText(maskNameText(nameLeft));
                        String nameRight = resultTvNameRight.getText().toString();
                        resultTvNameRight.setText(maskNameText(nameRight));

                        // 截取结果页面(隐藏姓名)
                        File cardFile = AppUtils.captureView(layoutRoot, new int[]{0, layoutHeader.getHeight(), layoutRoot.getWidth(), bottom});

                        resultTvNameLeft.setText(nameLeft);
                        resultTvNameRight.setText(nameRight);

                        // Show dialog
                        PkResultShareDialog shareDialog = new PkResultShareDialog(
                                activity, indexVo.getSeasonInfo(),
                                shareInfo == null ? "" : shareInfo.getQrCodeUrl(),
                                new File[]{avatarFile, cardFile});
                        shareDialog.show();
                    }
                });
        //</editor-fold>
    }

    /**
     * Lengths 0 and 1 give ***, length 2 keeps the first character plus *, and longer text keeps
     * the first and last with one * between: abcd becomes a*d.
     */
    public final String maskNameText(String text) {
        int length = text.length();
        if (length < 2) {
            return "***";
        }

        if (length < 3) {
            return String.format("%c*", text.charAt(0));
        }

        return String.format("%c*%c", text.charAt(0), text.charAt(length - 1));
    }

    //</editor-fold> 弹窗

    //<editor-fold desc="整个赛季详情界面">

    public final void openUserInfo() {
        // The profile, rank and review screens all receive seasonId, which is the last season's id
        // while the recap is shown.
        PKUserInfoActivity.launch(context, seasonId);
    }

    public final void openRank() {
        PKRankActivity.launch(context, seasonId);
    }

    public final void openReview() {
        // matchId is the most recent match, kept after the result page until the next resetState.
        PKReviewActivity.launch(context, seasonId, matchId);
    }

    public final void openRule() {
        // Does nothing without a rule URL. Parameters are added innermost first: orgId, userId,
        // accessToken, seasonId, schoPlatform=1 and coinName. The page opens with sharing turned
        // off.
        if (indexVo != null && indexVo.getSeasonInfo() != null
                && !TextUtils.isEmpty(indexVo.getSeasonInfo().getRuleUrl())) {
            String url = AppUtils.addUrlParam(AppUtils.addUrlParam(AppUtils.addUrlParam(AppUtils.addUrlParam(
                    AppUtils.addUrlParam(AppUtils.addUrlParam(indexVo.getSeasonInfo().getRuleUrl(),
                            "orgId", CompanyPrefs.getOrgId()),
                            "userId", UserPrefs.getUserId()),
                            "accessToken", UserPrefs.getAccessToken()),
                            "seasonId", "" + seasonId),
                    "schoPlatform", "1"),
                    "coinName", CompanyPrefs.getStudyIcon());
            WebConfig webParam = new WebConfig(url);
            webParam.setShareable(false);
            WebActivity.start(context, webParam);
        }
    }

    //<editor-fold desc="查看上个赛季">

    public final void loadLastSeason() {
        // Joins the current season (getSeasonInfo, not the last one). It then drops the
        // last-season data whether the call succeeds or fails, so the rebind skips the recap and
        // shows the current season's home.
        seasonId = indexVo.getSeasonInfo().getId();
        showLoading(false);
        ApiRequests.joinPkSeason(seasonId, new JsonResponseCallback() {

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);

                indexVo.setLastSeasonInfo(null);
                indexVo.setLastUserInfo(null);

                lastRoot.setVisibility(View.GONE);

                bindSeasonInfo(false);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                dismissLoading();
                indexVo.setLastSeasonInfo(null);
                indexVo.setLastUserInfo(null);

                lastRoot.setVisibility(View.GONE);

                bindSeasonInfo(false);
            }
        });
    }

    //</editor-fold>  查看上个赛季

    //<editor-fold desc="绑定赛季信息">

    public final void bindSeasonInfo(boolean fromResult) {
        // Decision order: unsupported app version and no season at all (both only when fromResult
        // is false), then a last season to recap, else the current season's home. With fromResult
        // true, the home reveal and the music setup are skipped as well, and only the data views
        // refresh.
        PkSeasonVo seasonVo = indexVo.getSeasonInfo();
        PkSeasonVo lastSeasonVo = indexVo.getLastSeasonInfo();
        PkUserInfoVo userInfoVo = indexVo.getUserInfo();

        // 当前版本不支持
        if (!fromResult && indexVo.getIsSupportAppVer() != 1) {
            layoutOldVersion.setVisibility(View.VISIBLE);
            return;
        }

        // 新赛季未开始
        if (!fromResult
                && seasonVo == null
                && lastSeasonVo == null) {
            layoutNewSeason.setVisibility(View.VISIBLE);
            return;
        }

        // Last season
        if (lastSeasonVo != null) {
            // While the recap shows, seasonId points at the last season so the rank and profile
            // screens open for it; loadLastSeason switches it back.
            seasonId = lastSeasonVo.getId();

            bindLastSeason();
            return;
        }

        // Current season
        seasonId = seasonVo.getId();

        // Header show
        if (!fromResult) {
            homeLayoutRoot.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
        }

        // Bgm
        if (!fromResult) {
            try {
                // The player is built on the first bind only. When prepared, it starts through
                // toggleBgm if sound is on, the activity is in front and home is visible;
                // otherwise it waits prepared for a tap.
                String audioUrl = seasonVo.getBgmUrl();
                if (!TextUtils.isEmpty(audioUrl)) {
                    ivBackgroundMusic.setVisibility(View.VISIBLE);
                    // 初始化音乐
                    bgmPlayer = new MediaPlayer();
                    bgmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    bgmPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            bgmReady = true;
                            // 未静音、在前台且主页可见时播放
                            if (!bgmMuted
                                    && !inBackground
                                    && homeLayoutRoot.getVisibility() == View.VISIBLE) {
                                toggleBgm();
                            }
                        }
                    });
                    // Loads the URL asynchronously and loops once started; an exception here is
                    // logged and leaves bgmReady false, so toggleBgm keeps ignoring taps.
                    bgmPlayer.setDataSource(audioUrl);
                    // 循环
                    bgmPlayer.setLooping(true);
                    bgmPlayer.prepareAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // <editor-fold desc="每日次数限制">
        if (seasonVo.getDailyLimit() > 0) {
            homeTvRemainingTimesBig.setVisibility(View.VISIBLE);
            homeTvRemainingTimesSmall.setVisibility(View.VISIBLE);

            // Example: a limit of 5 with 7 matches played today gives 0, so the label reads 0/5
            // rather than a negative count.
            int remainingTimes = Math.max(seasonVo.getDailyLimit() - userInfoVo.getCountOfDay(), 0);
            homeTvRemainingTimesBig.setText(remainingTimes + "/" + seasonVo.getDailyLimit());
            String remainingTimesString = getString(R.string.pk_home_activity_061, remainingTimes);
            homeTvRemainingTimesSmall.setText(remainingTimesString);
        } else {
            homeTvRemainingTimesBig.setVisibility(View.GONE);
            homeTvRemainingTimesSmall.setVisibility(View.GONE);
        }
        // </editor-fold>

        ImageLoadUtils.loadAvatar(homeIvAvatar, userInfoVo.getAvatar(), userInfoVo.getSex());

        homeTvName.setText(userInfoVo.getRealName());
        homeTvLevel.setText("Lv." + userInfoVo.getLv());
        String scoreType = CompanyPrefs.getStudyIcon();
        homeTvScore.setText(getString(R.string.pk_home_activity_003,
                userInfoVo.getCoin(), scoreType, userInfoVo.getPoint()));

        List<PkLevelVo> levelInfos = seasonVo.getLvList();

        homeTvTitle.setText(seasonVo.getTitle());
        homeTvSubTitle.setText(seasonVo.getSubTitle());
        homeTvTime.setText(
                TimeUtils.formatDotDateTime(seasonVo.getStartTime()) + "-"
                        + TimeUtils.formatDotDateTime(seasonVo.getEndTime()));

        // Pages are inflated on the first bind only, one per level in the list; later binds refill
        // the same views.
        if (pageViews == null) {
            pageViews = new ArrayList<>();
            for (int i = 0; i < levelInfos.size(); i++) {
                View inflate = getLayoutInflater().inflate(R.layout.pk_home_activity_vp_item, null);
                pageViews.add(inflate);
            }
        }

        PkAwardVo nextAwardInfo = null;

        if (levelInfos != null) {
            for (int i = 0; i < levelInfos.size(); i++) {
                InflaterItem(pageViews.get(i), levelInfos.get(i),
                        userInfoVo.getLv(), userInfoVo.getStar());

                // The next award belongs to the level numbered one above the user's: level 3 looks
                // for lvNo 4. Without such a level the award label is hidden.
                if ((userInfoVo.getLv() + 1) == levelInfos.get(i).getLvNo()) {
                    nextAwardInfo = levelInfos.get(i).getAwardInfo();
                }
            }
        }

        // Adapter, transformer and touch forwarding are set up once. All pages stay attached (the
        // offscreen limit equals the page count), and touches on the pager's parent go to the
        // pager, so swiping beside the centre page turns it.
        if (homeViewPager.getAdapter() == null) {
            homeViewPager.setAdapter(new RoundPagerAdapter());
            homeViewPager.setPageTransformer(false, new ScalePageTransformer());
            homeViewPager.setOffscreenPageLimit(pageViews.size());
            ((View) homeViewPager.getParent()).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return homeViewPager.onTouchEvent(motionEvent);
                }
            });
        }
        // Opens on the user's level: level 3 shows page index 2, and values outside 0..6 fall back
        // to the first page.
        int currentItem = userInfoVo.getLv() - 1;
        if (currentItem < 0 || currentItem > 6) {
            currentItem = 0;
        }
        homeViewPager.setCurrentItem(currentItem, false);

        if (nextAwardInfo != null) {
            int coin = nextAwardInfo.getCoin();
            int point = nextAwardInfo.getPoint();
            // Example: point 10 and coin 5 give 10 with the 006 name, then 、, then 5 with the
            // study coin name. A zero part is left out, and the separator appears only when both
            // parts are present.
            StringBuilder sb = new StringBuilder();
            if (point > 0) {
                sb.append(point).append(getString(R.string.pk_home_activity_006));
            }
            if (coin > 0) {
                // 前面有积分时才加分隔符
                if (point > 0) {
                    sb.append("、");
                }
                sb.append(coin).append(CompanyPrefs.getStudyIcon());
            }

            homeTvNextAward.setText(getString(R.string.pk_home_activity_016, sb.toString()));
            String extra = nextAwardInfo.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                // The extra text starts a new line only when a points or coins line is in front of
                // it.
                if (coin > 0 || point > 0) {
                    homeTvNextAward.append("\n");
                }
                homeTvNextAward.append(extra);
            }
        } else {
            homeTvNextAward.setVisibility(View.INVISIBLE);
        }

        // Reward
        if (userInfoVo.getLv() >= 6) {
            homeLayoutFinalAward.setVisibility(View.GONE);
            homeTvFinalAwardGet.setVisibility(View.VISIBLE);
        } else {
            homeLayoutFinalAward.setVisibility(View.VISIBLE);
            homeTvFinalAwardGet.setVisibility(View.GONE);

            // Below level 6 the box shows the season reward and how many levels remain: level 4
            // shows 2.
            homeTvAward.setText(" " + seasonVo.getRewards() + " ");
            String coinName = seasonVo.getType() == 1 ? getString(R.string.pk_home_activity_006) : CompanyPrefs.getStudyIcon();
            homeTvAwardType.setText(getString(R.string.pk_home_activity_005, coinName, 6 - userInfoVo.getLv()));
        }

        // Progress
        homePbProgress.setLineProgress(userInfoVo.getLv() - 1);

        // Steps
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(homeViewStep1);
        viewList.add(homeViewStep2);
        viewList.add(homeViewStep3);
        viewList.add(homeViewStep4);
        viewList.add(homeViewStep5);
        viewList.add(homeViewStep6);

        // Step i is lit once the level reaches i + 1: level 3 lights steps 1 to 3.
        for (int i = 0; i < viewList.size(); i++) {
            boolean isSelected = userInfoVo.getLv() >= (i + 1);
            viewList.get(i).setSelected(isSelected);
        }

        // Gift
        if (userInfoVo.getLv() >= 6) {
            homeViewStepFinal.setImageResource(R.drawable.v4_pic_answer_icon_gift_open);
            homeViewStepFinal.clearAnimation();
        } else {
            homeViewStepFinal.setImageResource(R.drawable.v4_pic_answer_icon_gift);

            // Below level 6 the gift bobs up by 15 % of its own height and back, forever; at level
            // 6 and above it shows open and still.
            TranslateAnimation giftAnimation = new TranslateAnimation(
                    ScaleAnimation.RELATIVE_TO_SELF, 0,
                    ScaleAnimation.RELATIVE_TO_SELF, 0,
                    ScaleAnimation.RELATIVE_TO_SELF, 0,
                    ScaleAnimation.RELATIVE_TO_SELF, -0.15f);
            giftAnimation.setInterpolator(new OvershootInterpolator());
            giftAnimation.setRepeatCount(-1);
            giftAnimation.setRepeatMode(ScaleAnimation.REVERSE);
            giftAnimation.setDuration(600);

            homeViewStepFinal.clearAnimation();
            homeViewStepFinal.startAnimation(giftAnimation);
        }

        // The user's own avatar, name and stars are copied into the matching, VS and match screens
        // too, so each rebind keeps them current.
        ImageLoadUtils.loadAvatar(matchingAvatar, userInfoVo.getAvatar(), userInfoVo.getSex());
        matchingName.setText(userInfoVo.getRealName());
        matchingStarView.setLevel(userInfoVo.getLv());
        matchingStarView.setStarNumber(userInfoVo.getStar());

        ImageLoadUtils.loadAvatar(matchDoneIvAvatarLeft, userInfoVo.getAvatar(), userInfoVo.getSex());
        matchDoneTvNameLeft.setText(userInfoVo.getRealName());
        matchDoneStarViewLeft.setLevel(userInfoVo.getLv());
        matchDoneStarViewLeft.setStarNumber(userInfoVo.getStar());

        ImageLoadUtils.loadAvatar(pkIngIvAvatarLeft, userInfoVo.getAvatar(), userInfoVo.getSex());
        pkIngIvNameLeft.setText(userInfoVo.getRealName());
    }


    /**
     * Levels above the user's show only the icon and a lock. The user's level shows the user's
     * stars, and lower levels the level's full star count. Example: a user at level 3 with 1 star
     * sees level 2 full, level 3 with one star, and level 4 locked.
     */
    public final void InflaterItem(View view, PkLevelVo levelInfo, int userLevel, int userStar) {
        ImageView levelIcon = view.findViewById(R.id.mIvIcon);
        PKStarView starView = view.findViewById(R.id.mStarView);
        TextView levelName = view.findViewById(R.id.mTvName);
        ImageView locked = view.findViewById(R.id.mIvLock);

        int iconSize = PkQuestionHelper.getLevelIcon(levelInfo.getLvNo());
        ImageLoadUtils.loadImageNoCache(
                levelIcon, levelInfo.getIcon(),
                iconSize, iconSize);
        starView.setLevel(levelInfo.getLvNo());
        starView.setStarNumber(levelInfo.getStar());
        levelName.setText("Lv." + levelInfo.getLvNo() + " " + levelInfo.getName());
        if (levelInfo.getLvNo() > userLevel) {
            starView.setVisibility(View.GONE);
            levelName.setVisibility(View.GONE);
            locked.setVisibility(View.VISIBLE);
        } else {
            starView.setVisibility(View.VISIBLE);
            levelName.setVisibility(View.VISIBLE);
            locked.setVisibility(View.GONE);

            starView.setStarNumber(levelInfo.getLvNo() == userLevel ?
                    userStar : levelInfo.getStar());
        }
    }

    /**
     * Serves the pre-inflated pageViews. instantiateItem adds the stored view and isViewFromObject
     * matches by identity, so each page is the same View object across binds.
     */
    public class RoundPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The bounds check skips a position outside pageViews.
            if (position >= 0 && position < pageViews.size()) {
                container.removeView(pageViews.get(position));
            }
        }


        @Override
        public int getCount() {
            return pageViews.size();

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            return container == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Shows the recap. Players with at least one match get stats, plus a settlement award at level
     * 6 or above: points for settlement type 1, coins otherwise. Other players see the
     * missed-reward text. When a current season also exists, the small rank button and the
     * new-season button replace the big rank button.
     */
    public final void bindLastSeason() {
        if (indexVo == null) {
            return;
        }

        PkSeasonVo seasonVo = indexVo.getLastSeasonInfo();
        PkUserInfoVo userInfoVo = indexVo.getLastUserInfo();

        lastRoot.setVisibility(View.VISIBLE);

        lastTvTitle.setText(seasonVo.getTitle());
        lastTvDesc.setText(getString(R.string.pk_home_activity_021, seasonVo.getSubTitle()));
        ImageLoadUtils.loadAvatar(lastIvAvatar, userInfoVo.getAvatar(), userInfoVo.getSex());
        lastTvName.setText(userInfoVo.getRealName());

        if (userInfoVo.getTotalNum() > 0) {
            // 参与过PK
            lastTvNotJoined.setVisibility(View.GONE);
            lastLayoutSeasonInfo.setVisibility(View.VISIBLE);

            // Award
            if (userInfoVo.getLv() >= 6) {
                String awardType = userInfoVo.getSettlementType() == 1 ?
                        getString(R.string.pk_home_activity_006) : CompanyPrefs.getStudyIcon();
                int awardValue = userInfoVo.getSettlementType() == 1 ?
                        userInfoVo.getSettlementPoint() : userInfoVo.getSettlementCoin();
                lastLayoutAward.setBackgroundResource(R.drawable.v4_pic_answer_icon_season_end_congratulation_pic);
                lastTvAwardPart1.setText(getString(R.string.pk_home_activity_049));
                lastTvAwardPart2.setText(getString(R.string.pk_home_activity_050, awardValue + awardType));
            } else {
                lastLayoutAward.setBackgroundResource(R.drawable.v4_pic_answer_icon_season_end_not_congratulation_pic);
                lastTvAwardPart1.setText(getString(R.string.pk_home_activity_047));
                lastTvAwardPart2.setText(getString(R.string.pk_home_activity_048));
            }

            lastTvTotal.setText(getString(R.string.pk_home_activity_022, userInfoVo.getTotalNum()));
            lastTvWinTotal.setText(getString(R.string.pk_home_activity_023, userInfoVo.getWinNum()));
            // Win rate comes from AppUtils.getPercent of wins over total matches, with a % sign
            // appended to the formatted text.
            int winRate = AppUtils.getPercent(userInfoVo.getWinNum(), userInfoVo.getTotalNum());
            lastTvWinRate.setText(getString(R.string.pk_home_activity_024, winRate) + "%");
            lastTvRank.setText(getString(R.string.pk_home_activity_025, userInfoVo.getRank()));
            int lvIcon = PkQuestionHelper.getLevelIcon(userInfoVo.getLv());
            ImageLoadUtils.loadImageNoCache(lastIvLevel,
                    userInfoVo.getLvInfo().getIcon(), lvIcon, lvIcon);
            lastTvLevel.setText("Lv." + userInfoVo.getLv() + " " + userInfoVo.getLvInfo().getName());
            lastStarView.setLevel(userInfoVo.getLv());
            lastStarView.setStarNumber(userInfoVo.getStar());
        } else {
            // 未参与PK
            lastTvNotJoined.setVisibility(View.VISIBLE);
            lastLayoutSeasonInfo.setVisibility(View.GONE);

            // Award
            String awardType = seasonVo.getType() == 1 ? getString(R.string.pk_home_activity_006) : CompanyPrefs.getStudyIcon();
            lastLayoutAward.setBackgroundResource(R.drawable.v4_pic_answer_icon_season_end_miss_pic);
            lastTvAwardPart1.setText(getString(R.string.pk_home_activity_045,
                    seasonVo.getRewards() + awardType));
            lastTvAwardPart2.setText(getString(R.string.pk_home_activity_046));
        }

        boolean hasNextSeason = indexVo.getSeasonInfo() != null;

        if (hasNextSeason) {
            lastTvRankBig.setVisibility(View.GONE);
            lastTvRankSmall.setVisibility(View.VISIBLE);
            lastTvNewSeason.setVisibility(View.VISIBLE);
        } else {
            lastTvRankBig.setVisibility(View.VISIBLE);
            lastTvRankSmall.setVisibility(View.GONE);
            lastTvNewSeason.setVisibility(View.GONE);
        }
    }
    //</editor-fold> 绑定赛季信息

    //</editor-fold> 整个赛季详情界面

}
