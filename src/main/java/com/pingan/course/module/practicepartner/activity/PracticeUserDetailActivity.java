/*
 * Shows one ranked user's practice record: a header with avatar, score, time, rank and likes, then
 * a list with one row per answered question, where each row plays either a recorded answer or a
 * drawing replay. loadRecordDetail fills the header and hands the question list to QuesAdapter,
 * and toggleLike calls the like API and then loads the detail again. Plain rows play through a
 * lazily created AudioPlayer, while drawing rows load their JSON through the shared
 * PracticeUserResultJsonManager and play through AudioController. The two kinds share
 * playingPosition and the bound row views, and switchPlayingItem stops the old row before a new
 * one starts. onStop and onDestroy reset or release both players.
 */
package com.pingan.course.module.practicepartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseUiFragment;
import com.pingan.base.module.http.api.practicepartner.PlayQuesRecordVoice;
import com.pingan.base.module.http.api.practicepartner.PracticeLikeApi;
import com.pingan.base.module.http.api.practicepartner.QuesBankRecordDetail;
import app.util.JsonUtils;
import com.pingan.base.util.KeywordUtils;
import com.pingan.base.util.NetworkTools;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.analytics.Notice;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.listener.ClickListener;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.core.audio.AudioPlayer;
import com.pingan.common.core.audio.Player;
import app.ui.toast.ToastUtils;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.practicelaunch.PracticeLauncher;
import com.pingan.course.module.practicepartner.pratice_detail.AudioController;
import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultJsonManager;
import com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawPlayView;
import com.pingan.course.widget.recycleview.BaseRecycleAdapter;
import com.pingan.course.widget.recycleview.BaseViewHolder;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.zn.jcodecraeer.xrecycleview.XRecyclerView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.reactivestreams.Subscription;

/**
 * Description:排行榜单人详情
 */
@Route(path = "/practice_partner/PracticeUserDetail", group = "智能陪练", name = "排行榜单人详情")
public class PracticeUserDetailActivity extends BaseActivity {

    /**
     * Header views are looked up once in onCreate from the inflated header layout and filled in
     * loadRecordDetail's success callback.
     */
    private ImageView userAvatar;
    private TextView userName;
    private ImageView genderIcon;
    private TextView userDesc;
    private TextView userScore;
    private TextView userTime;
    private TextView userRank;
    private FrameLayout userListLayout;
    /**
     * Four avatar slots for users who liked the record; setLikeUserAvatars fills up to three of
     * them and may use the next slot for a "more" image.
     */
    private ImageView[] likeAvatars;
    private TextView totalLike;
    private ImageView likeButton;
    private TextView practiceTitle;

    /**
     * Like count from the last successful detail load; after a like or unlike it changes only when
     * loadRecordDetail runs again.
     */
    private int likeCount;

    /**
     * Adapter for the question rows; the header view is added to the XRecyclerView separately, so
     * adapter positions count only questions.
     */
    private QuesAdapter quesAdapter;
    private XRecyclerView recyclerView;

    /**
     * Values read from the launch Intent in onCreate; the keys must match the ones written in
     * launch().
     */
    private String studyRecordId;
    private boolean isPractice;
    private String exerciseId;
    private int timeLimited;
    private boolean needVerifyVp;
    private boolean isRobot;
    private String keyUserId;

    /**
     * One manager for the whole screen, passed to every DrawViewHolder, which caches loaded
     * drawing JSON by quesRecordId and reports each load state through its stateSubject.
     */
    private PracticeUserResultJsonManager jsonDataManager;
    /**
     * Player for plain answer audio; it is built the first time a plain row is tapped and stays
     * null until then.
     */
    private AudioPlayer audioPlayer;

    //=============================start for audio play====================================
    private ImageView playIcon;
    /**
     * The status text, play icon and progress bar of the row that is playing now. Bind and click
     * code always sets all three together, so resetPlayState can check only this text for null.
     */
    private TextView playStateText;
    private ImageView playProgressBar;
    /**
     * Adapter position of the item that is playing, or -1 when nothing plays. Binding, click
     * handling and switchPlayingItem all read it to tell the current row from the others.
     */
    private int playingPosition = -1;
    /**
     * Fraction of the current plain clip already played, set by the progress listener and read by
     * updatePlayProgressBar.
     */
    private float playProgress;
    /**
     * Playback view of the drawing row that is playing, so switchPlayingItem can stop it;
     * onAllCompleted sets it back to null.
     */
    private PracticeDrawPlayView drawPlayView;
    //=============================end for audio play====================================

    private AudioController audioController;

    /**
     * Reads the launch parameters, builds the header and the list, wires the practice, like-list
     * and back buttons, sets up the fading title bar, then starts the detail request and sends an
     * analytics event.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_practice_user_detail);

        studyRecordId = getIntent().getStringExtra("study_record_id");
        isPractice = getIntent().getBooleanExtra("is_practice", false);
        exerciseId = getIntent().getStringExtra("exercies_id");
        timeLimited = getIntent().getIntExtra("time_limited", 0);
        needVerifyVp = getIntent().getBooleanExtra("need_verify_vp", false);
        isRobot = getIntent().getBooleanExtra("is_robot", false);
        keyUserId = getIntent().getStringExtra("key_user_id");
        // The manager and AudioController must exist before the adapter builds any DrawViewHolder,
        // because each holder subscribes to both in its constructor.
        jsonDataManager = new PracticeUserResultJsonManager();
        audioController = AudioController.create(this);


        recyclerView = findViewById(R.id.recyclerview);
        // The list shows one fixed record, so pull-to-refresh and load-more are both turned off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        // The header is inflated without a parent because XRecyclerView adds it through
        // addHeaderView below, not through the adapter.
        final View headerView = getLayoutInflater().inflate(R.layout.zn_header_practice_user_detail, null, false);
        practiceTitle = headerView.findViewById(R.id.practice_title);
        userAvatar = headerView.findViewById(R.id.user_avatar);
        userName = headerView.findViewById(R.id.user_name);
        genderIcon = headerView.findViewById(R.id.gender);
        userDesc = headerView.findViewById(R.id.user_desc);
        userScore = headerView.findViewById(R.id.user_score);
        userTime = headerView.findViewById(R.id.user_time);
        userRank = headerView.findViewById(R.id.user_rank);
        userListLayout = headerView.findViewById(R.id.user_list);
        // Resource ids of the four avatar slots, in display order; the likeAvatars array follows
        // this order.
        int[] userListIds = new int[]{
                R.id.user_avatar_1,
                R.id.user_avatar_2,
                R.id.user_avatar_3,
                R.id.user_avatar_4,
        };
        likeAvatars = new ImageView[userListIds.length];
        for (int i = 0; i < likeAvatars.length; i++) {
            likeAvatars[i] = userListLayout.findViewById(userListIds[i]);
        }
        likeButton = headerView.findViewById(R.id.like_button);
        totalLike = headerView.findViewById(R.id.total_like);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        quesAdapter = new QuesAdapter(this);
        recyclerView.setAdapter(quesAdapter);
        recyclerView.addHeaderView(headerView);

        // Shows the waiting dialog before startPractice. The branch that returns early for missing
        // ids closes it again.
        findViewById(R.id.to_practice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addWaiting();
                startPractice();
            }
        });
        // Tapping the row of avatars opens the full list of users who liked the record and sends
        // an analytics event first.
        userListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Notice.createFromResources(R.string.practice_point, R.string.practice_enter_like_list)
                        .addParam(getString(R.string.key_record_id), studyRecordId)
                        .sendResource(R.string.practice_point);
                PracticeLikeUsersActivity.start(PracticeUserDetailActivity.this, studyRecordId);
            }
        });
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final View titleBg = findViewById(R.id.title_bg);
        final ImageView left = findViewById(R.id.title_left);
        final TextView title = findViewById(R.id.title_content);
        // Fades the title bar in as the header scrolls up, and switches the back icon and title
        // from white to dark partway through.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the header is visible, its top is 0 or negative; its absolute value is how
                // far the list has scrolled.
                int top = headerView.getTop();
                // Fade distance of 54dp; past this distance the bar stays fully opaque.
                int scrollRange = AppVersionInfo.dip2px(PracticeUserDetailActivity.this, 54);
                if (Math.abs(top) <= scrollRange) {
                    // Example: with top at -27dp, alpha = 27/54 = 0.5, so the dark branch below
                    // sets the icon and title alpha to (0.5-0.1)/0.9 ≈ 0.44.
                    float alpha = Math.abs(top) * 1.0f / scrollRange;
                    titleBg.setAlpha(alpha);
                    // Below 0.1 the white icon fades out; for alpha 0.05 its alpha is
                    // (0.1-0.05)/0.1 = 0.5. At exactly 0.1 both styles have alpha 0, so the swap
                    // is not seen.
                    if (alpha < 0.1) {
                        left.setBackgroundResource(R.drawable.img_mission_card_back);
                        left.setAlpha((0.1f - alpha) / 0.1f);
                        title.setTextColor(Color.WHITE);
                        title.setAlpha((0.1f - alpha) / 0.1f);
                    } else {
                        left.setBackgroundResource(R.drawable.ic_left_black_arrow);
                        left.setAlpha((alpha - 0.1f) / 0.9f);
                        title.setTextColor(0xff333333);
                        title.setAlpha((alpha - 0.1f) / 0.9f);
                    }
                } else {
                    // Scrolled past the fade distance: force the final dark, fully opaque state in
                    // case a fast fling skipped the last in-range values.
                    titleBg.setAlpha(1);
                    title.setTextColor(0xff333333);
                    title.setAlpha(1f);
                    left.setBackgroundResource(R.drawable.ic_left_black_arrow);
                    left.setAlpha(1);
                }

            }
        });

        // The detail request shows its own waiting dialog; the entry event is sent at the same
        // time and does not wait for the response.
        loadRecordDetail();
        Notice.createFromResources(R.string.practice_point, R.string.practice_enter_user_detail)
                .addParam(getString(R.string.key_record_id), studyRecordId)
                .sendResource(R.string.practice_point);
    }

    /**
     * Fetches the record detail and fills the header, the like state and the question list. Both
     * the first load and each successful like toggle call it. On failure only the error message is
     * logged, so the screen keeps whatever it showed before.
     */
    private void loadRecordDetail() {
        addWaiting();
        QuesBankRecordDetail request = new QuesBankRecordDetail(studyRecordId);
        // Passing the activity as the last argument ties the request to this screen's lifecycle
        // through ZNApiExecutor.
        ZNApiExecutor.execute(request.build(), new ZNApiSubscriber<GenericResp<QuesBankRecordDetail.Entity>>() {
            @Override
            public void onError(Throwable e) {
                CoreLogger.error("PracticeUserDetailActivity", e.getMessage());
                cancelWaiting();
            }

            @Override
            public void onNext(GenericResp<QuesBankRecordDetail.Entity> resp) {
                cancelWaiting();
                // A response that arrives but is not a success only closes the waiting dialog and
                // leaves every view unchanged.
                if (resp.isSuccess()) {
                    QuesBankRecordDetail.Entity canDrawVoiceList = resp.getBody();
                    // 7-绘制，绘制是不要录音就不用展示给用户看了
                    if (!KeywordUtils.isEmpty(canDrawVoiceList.quesVoiceList)) {
                        // Drawing items with neither answer audio nor drawing steps have nothing
                        // to replay. They are gathered here and removed after the loop, because
                        // removing inside the for-each would break the iteration.
                        List<QuesBankRecordDetail.QuesVoiceVO> canDraw = new ArrayList<>();
                        for (QuesBankRecordDetail.QuesVoiceVO quesRecordVO : canDrawVoiceList.quesVoiceList) {
                            if (quesRecordVO.dialogueType == 7) {
                                if (TextUtils.isEmpty(quesRecordVO.answerVoiceUrl) && KeywordUtils.isEmpty(quesRecordVO.drawStepList)) {
                                    canDraw.add(quesRecordVO);
                                }
                            }
                        }
                        if (!KeywordUtils.isEmpty(canDraw)) {
                            canDrawVoiceList.quesVoiceList.removeAll(canDraw);
                        }
                    }
                    practiceTitle.setText(canDrawVoiceList.quesBankName);
                    ZnSDKImageLoader.getInstance().loadRoundImg(userAvatar,
                            new LoaderOptions.Builder(canDrawVoiceList.userHeadImg).addRoundDp(50).build());
                    userName.setText(canDrawVoiceList.userNickName);
                    // Joins the rank-entry time and the play count; for example, 2350 plays appear
                    // as "2.4K", using formatLikeCount.
                    userDesc.setText(canDrawVoiceList.enterRankTime + "    |    " + formatLikeCount(canDrawVoiceList.playVoiceCount) + " " + getString(R.string.practice_user_detail_plays));
                    // Score is shown with two decimals, e.g. 87.456 becomes "87.46".
                    userScore.setText(String.format("%.2f", canDrawVoiceList.score));
                    // takeTime goes to formatDuration as seconds, for example 125 becomes 2'5''.
                    userTime.setText(formatDuration((float) canDrawVoiceList.takeTime));
                    userRank.setText(canDrawVoiceList.rank + "");
                    genderIcon.setImageResource(canDrawVoiceList.isFemale() ? R.drawable.practice_user_detail_gender_female : R.drawable.practice_user_detail_gender_male);
                    likeCount = canDrawVoiceList.likeCount;
                    totalLike.setText(getString(R.string.practice_user_detail_likes, likeCount));
                    // An empty avatar list hides the whole like row, including its tap target.
                    setLikeUserAvatars(canDrawVoiceList.likeUserImgList);
                    // The listener sends the opposite of the button's current selected state, and
                    // the state itself changes only after the reload reports the server's liked
                    // flag.
                    likeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PracticeUserDetailActivity.this.toggleLike(!likeButton.isSelected());
                        }
                    });
                    likeButton.setSelected(canDrawVoiceList.liked);
                    // Replacing the data rebinds every row. A drawing row that already has cached
                    // lists or a cached manager state shows it without loading again.
                    quesAdapter.replaceData(canDrawVoiceList.quesVoiceList);
                    // startPractice needs quesBankId, so the practice button does nothing useful
                    // until this first success has arrived.
                    quesBankId = canDrawVoiceList.quesBankId;
                }
            }
        }, this);
    }

    /**
     * Fills the four avatar slots. Up to three URLs become avatars, the slot right after the last
     * avatar shows a "more" image, and later slots are hidden. With two URLs, slots 0 and 1 show
     * avatars, slot 2 shows "more" and slot 3 is gone. With five URLs, the list is cut to three
     * and slot 3 shows "more".
     */
    private void setLikeUserAvatars(List<String> likeUserAvatars) {
        if (KeywordUtils.isEmpty(likeUserAvatars)) {
            userListLayout.setVisibility(View.GONE);
            return;
        }
        // Keeps at most the first three entries; subList is a view of the passed list, which is
        // only read from here on.
        likeUserAvatars = likeUserAvatars.subList(0, likeUserAvatars.size() < 3 ? likeUserAvatars.size() : 3);
        userListLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < likeAvatars.length; i++) {
            if (i < likeUserAvatars.size()) {
                likeAvatars[i].setVisibility(View.VISIBLE);
                // 去取头像
                ImageView imageView = likeAvatars[i];
                String url = likeUserAvatars.get(i);
                // Empty URLs and URLs ending in the default1 or default2 markers load local
                // placeholder drawables instead of fetching from the network.
                if (StringUtils.isEmpty(url)) {
                    ZnSDKImageLoader.getInstance().loadRoundImg(imageView, new LoaderOptions.Builder().addRoundDp(24).addLocalResId(R.drawable.default_common).build());
                } else if (url.endsWith("default2")) {
                    ZnSDKImageLoader.getInstance().loadRoundImg(imageView, new LoaderOptions.Builder().addRoundDp(24).addLocalResId(R.drawable.default_female).build());
                } else if (url.endsWith("default1")) {
                    ZnSDKImageLoader.getInstance().loadRoundImg(imageView, new LoaderOptions.Builder().addRoundDp(24).addLocalResId(R.drawable.default_male).build());
                } else {
                    ZnSDKImageLoader.getInstance().loadRoundImg(imageView, new LoaderOptions.Builder(url).addRoundDp(24).build());
                }
            } else if (i == likeUserAvatars.size()) {
                // This slot comes right after the last avatar, so it shows the "more" image; the
                // fourth slot can only be reached this way.
                likeAvatars[i].setVisibility(View.VISIBLE);
                likeAvatars[i].setImageResource(R.drawable.practice_user_detail_like_more);
            } else {
                likeAvatars[i].setVisibility(View.GONE);
            }

        }
    }

    /**
     * Starts a practice from this record, or leaves the screen, depending on the launch flags.
     * Robot mode finishes the screens above the practice, a caller that must verify gets RESULT_OK
     * back, and otherwise PracticeLauncher starts the practice.
     */
    private void startPractice() {
        if (isRobot) {
            // Robot mode finishes the last and the second-to-last entries of the app's activity
            // list, so it needs at least two tracked activities.
            List<Activity> activities = PinganBaseApplication.activities;
            Activity practiceActivity = activities.get(activities.size() - 1);
            Activity userDetailActivity = activities.get(activities.size() - 2);
            practiceActivity.finish();
            userDetailActivity.finish();
        } else {
            // Without an exercise id from the Intent, or a question bank id from the loaded
            // detail, the press only closes the waiting dialog.
            if (StringUtils.isEmpty(exerciseId) || StringUtils.isEmpty(quesBankId)) {
                cancelWaiting();
                return;
            }
            // Needs verification while not in practice: return to the caller, which started this
            // screen for a result (request code 1 in launch), and let it take over.
            if (needVerifyVp && !isPractice) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            // The last argument is passed as an empty string.
            PracticeLauncher.startRobotPractice(this, exerciseId, quesBankId, timeLimited, isPractice, "");
        }
    }

    /**
     * Set only by loadRecordDetail's success callback and read by startPractice.
     */
    private String quesBankId;

    /**
     * Clears any bound play UI, then releases both players. It also clears the controller's
     * context so the controller no longer points to this finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // resetPlayState does nothing if no plain row was ever bound as playing.
        resetPlayState();
        if (audioPlayer != null) {
            audioPlayer.release();
        }

        if (jsonDataManager != null) {
            jsonDataManager.release();
        }

        // The drawing-audio player belongs to AudioController and is released through it; the
        // controller may not have built one yet, hence the null check.
        if (audioController != null) {
            AudioPlayer player = audioController.player;
            if (player != null) {
                player.release();
            }
            audioController.context = null;
        }

    }


    /**
     * Stops all playback when the screen leaves the foreground. playingPosition is set to -1
     * first, so any later rebind shows every row as idle.
     */
    @Override
    public void onStop() {
        super.onStop();
        playingPosition = -1;

        // Plain audio: reset the UI and the player, but keep the player for reuse when the user
        // comes back.
        resetPlayState();
        if (audioPlayer != null) {
            audioPlayer.reset();
        }

        // Drawing audio: reset the player and set the current question back to step 0 and not
        // playing, so the next play starts from the beginning.
        if (audioController != null) {
            AudioPlayer player = audioController.player;
            if (player != null && audioController.voice != null) {
                audioController.started = false;
                player.reset();
                audioController.voice.currentPlayIndex = 0;
                audioController.voice.isPlaying = false;
            }
            // handler is reached through the class, so clearing all its callbacks and messages
            // with null affects every user of that handler, not only this screen.
            AudioController.handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Sends the like or unlike to the server. On success it reloads the whole detail, so the
     * count, avatars and button state all come from the server and not from local guesses.
     */
    private void toggleLike(final boolean like) {
        addWaiting();
        // The request carries the wanted state and not a toggle command, so sending the same value
        // twice asks for the same state both times.
        PracticeLikeApi request = new PracticeLikeApi(studyRecordId, like);
        ZNApiExecutor.execute(request.build(), new ZNApiSubscriber<ZNResp>() {
            @Override
            public void onError(Throwable e) {
                cancelWaiting();
            }

            @Override
            public void onNext(ZNResp znResp) {
                cancelWaiting();
                // loadRecordDetail opens its own waiting dialog, so this one is closed first.
                if (znResp.isSuccess()) {
                    // 去重新获取记录详情
                    loadRecordDetail();
                    // Only a like, never an unlike, sends the analytics event, with the record id
                    // and the key user id.
                    if (like) {
                        // 点赞功能埋点
                        Notice.createFromResources(R.string.practice_point, R.string.practice_check_like)
                                .addParam(getString(R.string.key_record_id), studyRecordId)
                                .addParam(getString(R.string.key_master_id), keyUserId)
                                .addParam(getString(R.string.key_type), getString(R.string.value_secret_books))
                                .sendResource(R.string.practice_point);
                    }
                }
            }
        }, this);
    }

    /**
     * Binds the question rows. Rows with dialogueType 7 use a separate drawing layout and
     * DrawViewHolder, and every other row uses the base layout with an audio play bar. Playback
     * state lives in the activity, and rows read it again on every bind.
     */
    public final class QuesAdapter extends BaseRecycleAdapter<QuesBankRecordDetail.QuesVoiceVO> {
        /**
         * Drawing holders that are searched when another question's drawing playback has to be
         * stopped, so that its view can show the play button again.
         */
        public Set<DrawViewHolder> drawHolders = new HashSet<>();

        /**
         * Starts with an empty list and the default row layout, which the base class uses for view
         * types other than 7.
         */
        public QuesAdapter(Context context) {
            super(context, new ArrayList<QuesBankRecordDetail.QuesVoiceVO>(), R.layout.zn_item_user_detail_practice_ques);
        }

        /**
         * Binds one row. For plain rows it sets the text and durations and the play state from
         * playingPosition. For drawing rows it gets the step lists and then the cached or newly
         * loaded JSON, and shows loading, content or error.
         */
        @Override
        public final void bindItem(final BaseViewHolder holder, final int position) {
            CoreLogger.debug("PracticeUserDetailActivity", "bindData position : " + position);
            int viewType = getItemViewType(position);
            CoreLogger.debug("PracticeUserDetailActivity", "bindData getItemViewType : " + viewType);
            //==========听音+绘音===============
            if (data.get(position).dialogueType != 7 && data.get(position).dialogueType != 7) {
                holder.findView(R.id.content_layout).setVisibility(View.VISIBLE);
                holder.findView(R.id.empty_layout).setVisibility(View.GONE);
                final QuesBankRecordDetail.QuesVoiceVO voice = getItem(position);
                TextView index = holder.getTextView(R.id.index);
                index.setText(String.valueOf(position + 1));
                holder.getTextView(R.id.question_text).setText(voice.questionName);
                holder.getTextView(R.id.listen_count).setText(String.valueOf(voice.playCount));
                // audioTime is divided by 1000 before formatting, so 65000 appears as 1'5''.
                holder.getTextView(R.id.audio_duration).setText(formatDuration(voice.audioTime / 1000f));
                final ImageView recordImageView = holder.getImageView(R.id.record_play_image);
                final ImageView audioPlayBar = holder.getImageView(R.id.audio_play_fg_image);
                final TextView playStateText = holder.getTextView(R.id.play_state_text);
                // Idle row: stop the wave animation on its first frame and hide the progress bar.
                // Recycled views may still show the state of the last item they held.
                if (playingPosition != position) {
                    playStateText.setText(R.string.practice_tap_to_play);
                    AnimationDrawable playAnim = (AnimationDrawable) recordImageView.getBackground();
                    playAnim.stop();
                    playAnim.selectDrawable(0);
                    audioPlayBar.setVisibility(View.GONE);
                } else {
                    // Playing row: point the activity's shared icon, bar and text at this freshly
                    // bound view, so progress and reset updates reach the row that is visible now.
                    AnimationDrawable playAnim = (AnimationDrawable) recordImageView.getBackground();
                    playAnim.setOneShot(false);
                    audioPlayBar.setVisibility(View.VISIBLE);
                    playIcon = recordImageView;
                    playProgressBar = audioPlayBar;
                    PracticeUserDetailActivity.this.playStateText = playStateText;
                    // Sets the bar width from the last known progress right away, without waiting
                    // for the next progress callback.
                    updatePlayProgressBar();
                    // This branch dereferences audioPlayer, so it expects a plain row to be
                    // playing only after a tap created the player.
                    if (audioPlayer.player.isPlaying()) {
                        playAnim.start();
                        playStateText.setText(R.string.practice_tap_to_pause);
                    } else {
                        playAnim.stop();
                        playAnim.selectDrawable(0);
                        playStateText.setText(R.string.practice_tap_to_play);
                    }
                }

                // The tag is this row's position; the progress listener compares it with
                // playingPosition, so a recycled icon that now shows a different row gets no bar
                // updates.
                recordImageView.setTag(position);
                // Builds a new click listener on each bind, so it always carries this row's
                // current position and views.
                holder.getImageView(R.id.audio_play_bg_image).setOnClickListener(new AudioPlayClickListener(position, voice, recordImageView, audioPlayBar, playStateText));
            } else if (data.get(position).dialogueType == 7) {
                // Drawing rows only ever get a DrawViewHolder from createItemViewHolder, so this
                // cast holds while the view types match.
                final DrawViewHolder drawHolder = ((DrawViewHolder) holder);
                final QuesBankRecordDetail.QuesVoiceVO voice = data.get(position);
                TextView index = holder.getTextView(R.id.index);
                index.setText(String.valueOf(position + 1));
                drawHolder.quesVoice = voice;
                // Start time used only for the timing log line in onComplete.
                final long upTimeStart = SystemClock.currentThreadTimeMillis();
                drawHolder.drawPlayView.showLoading();
                // On an io thread, derives the audio path list and JSON file list from the drawing
                // steps, in step order, and stores them on the item so later binds reuse them.
                Observable.just(voice.drawStepList).map(new Function<List<QuesBankRecordDetail.DrawStepRecordResp>, Pair<List<String>, List<String>>>() {
                    @Override
                    public Pair<List<String>, List<String>> apply(List<QuesBankRecordDetail.DrawStepRecordResp> resps) throws Exception {
                        // Both lists are built together, so if either one exists both came from an
                        // earlier bind and are returned as they are.
                        if (voice.jsonFileList == null && voice.audioDataList == null) {
                            CoreLogger.debug("PracticeUserDetailActivity", "初始化数据 jsonFileList - audioDataList");
                            List<String> audioDataList = new ArrayList<>();
                            List<String> jsonFileList = new ArrayList<>();
                            for (QuesBankRecordDetail.DrawStepRecordResp resp : resps) {
                                audioDataList.add(resp.answerAudioFilePath);
                                jsonFileList.add(resp.drawJsonFile);
                            }
                            voice.audioDataList = audioDataList;
                            voice.jsonFileList = jsonFileList;
                            return new Pair<List<String>, List<String>>(audioDataList, jsonFileList);
                        } else {
                            return new Pair<List<String>, List<String>>(voice.audioDataList, voice.jsonFileList);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Pair<List<String>, List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pair<List<String>, List<String>> flowPair) {
                        CoreLogger.debug("PracticeUserDetailActivity", "======> bindData : onNext");
                        // On the main thread, asks the shared manager for this question's load
                        // state. A null state means no load was started yet.
                        final Pair<Integer, Map<String, String>> result = drawHolder.jsonDataManager.getState(voice.quesRecordId);
                        CoreLogger.debug("PracticeUserDetailActivity", "jsonDataManager.getJsonListData : quesRecordId " + voice.quesRecordId);
                        if (result == null) {
                            CoreLogger.debug("PracticeUserDetailActivity", "未获取数据发起请求");
                            // Starts loading the JSON files; the holder's stateSubject
                            // subscription renders the result once it arrives.
                            drawHolder.jsonDataManager.loadBatch(flowPair.second, voice.quesRecordId);
                        } else {
                            CoreLogger.debug("PracticeUserDetailActivity", "已经请求数据");
                            // State 0 means still loading, 1 means loaded, and 2 means failed; any
                            // other value makes binding throw.
                            switch (result.first) {
                                case 0://loading
                                    CoreLogger.debug("PracticeUserDetailActivity", "已经请求数据 drawPlayView.showLoading()");
                                    drawHolder.drawPlayView.showLoading();
                                    break;
                                case 1://success
                                    CoreLogger.debug("PracticeUserDetailActivity", "已经请求数据 成功");
                                    // Loaded: give the audio paths to the view, and turn each JSON
                                    // file key into its loaded content in the same order. Then
                                    // switch to content on the main thread.
                                    Observable.just(flowPair).doOnNext(new Consumer<Pair<List<String>, List<String>>>() {
                                        @Override
                                        public void accept(Pair<List<String>, List<String>> success) throws Exception {
                                            drawHolder.drawPlayView.setDataListAudio(success.first);
                                            List<String> jsonDataList = new ArrayList<>();
                                            // A key missing from the loaded map adds null at that
                                            // index, which keeps the JSON list the same length as
                                            // the audio list.
                                            for (String key : success.second) {
                                                jsonDataList.add(result.second.get(key));
                                            }
                                            voice.jsonDataList = jsonDataList;
                                            drawHolder.drawPlayView.setDataListJson(jsonDataList);

                                        }
                                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Pair<List<String>, List<String>>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onNext(Pair<List<String>, List<String>> stringListPair) {
                                            CoreLogger.debug("PracticeUserDetailActivity", "已经请求数据 成功 onNext");
                                            // Content is shown only after both lists are set;
                                            // applyVoiceInfo then gives the view the item's
                                            // playback state.
                                            drawHolder.drawPlayView.showContent();
                                            drawHolder.drawPlayView.applyVoiceInfo(voice);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            CoreLogger.debug("PracticeUserDetailActivity", "已经请求数据 成功 失败 onError");
                                            drawHolder.drawPlayView.showError();
                                        }

                                        @Override
                                        public void onComplete() {
                                            long upperThreadTimeMills = SystemClock.currentThreadTimeMillis();
                                            CoreLogger.debug("PracticeUserDetailActivity", "已经请求数据 成功 -- onComplete");
                                            CoreLogger.debug("PracticeUserDetailActivity", "==============> bindata time consumed : " + (upperThreadTimeMills - upTimeStart) + "ms");
                                        }
                                    });
                                    break;
                                case 2://error
                                    CoreLogger.debug("PracticeUserDetailActivity", "已经请求数据 drawPlayView.showError()");
                                    drawHolder.drawPlayView.showError();
                                    break;
                                default:
                                    // Any state outside 0 to 2 throws an IllegalStateException.
                                    throw new IllegalStateException("");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CoreLogger.debug("PracticeUserDetailActivity", "======> bindData : onError");
                        drawHolder.drawPlayView.showError();
                        CoreLogger.debug("PracticeUserDetailActivity", "获取数据错误 -- onError");
                    }

                    @Override
                    public void onComplete() {
                        CoreLogger.debug("PracticeUserDetailActivity", "======> bindData : onComplete");
                    }
                });
            } else {
                CoreLogger.debug("PracticeUserDetailActivity", "未知类型....");
            }
        }

        /**
         * View type 7 gets the drawing layout and a DrawViewHolder that shares the activity's JSON
         * manager. Other types use the base class holder.
         */
        @Override
        public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            CoreLogger.debug("PracticeUserDetailActivity", "onCreateViewHolder : viewType : " + viewType);
            if (viewType == 7) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zn_item_user_detail_practice_ques_draw, parent, false);
                // Each new drawing holder subscribes to the manager and the controller in its
                // constructor, so holders live for as long as those objects do.
                DrawViewHolder drawViewHolder = new DrawViewHolder(view, jsonDataManager);
                // The holder keeps the adapter so it can turn its question into a position with
                // indexOf.
                drawViewHolder.adapter = this;
                return drawViewHolder;
            } else {
                return super.createItemViewHolder(parent, viewType);
            }
        }

        @Override
        public final int getItemCount() {
            return super.getItemCount();
        }

        /**
         * Returns 7 for drawing items, so bindItem and createItemViewHolder pick the drawing path;
         * switchPlayingItem also checks this type.
         */
        @Override
        public final int getItemViewType(int position) {
            // The size check keeps position 0 of an empty list from being read.
            if (data != null && data.size() > 0 && data.get(position).dialogueType == 7) {
                return 7;
            }
            return super.getItemViewType(position);
        }

        /**
         * Sends view holder creation through createItemViewHolder, so the drawing type check
         * applies there as well.
         */
        @Override
        public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

    }

    /**
     * Holder for a drawing row. It relays play and pause from its PracticeDrawPlayView to
     * AudioController, receives the controller's progress callbacks, and listens for the JSON
     * manager's load states for its own question. Binding changes quesVoice, and every callback
     * looks up its question through that field.
     */
    public final class DrawViewHolder extends BaseViewHolder implements AudioController.OptionListener {

        /**
         * Found in the constructor; it shows loading, error or content states and plays the
         * drawing frames.
         */
        public PracticeDrawPlayView drawPlayView;
        public QuesBankRecordDetail.QuesVoiceVO quesVoice;
        public BaseRecycleAdapter<QuesBankRecordDetail.QuesVoiceVO> adapter;
        public PracticeUserResultJsonManager jsonDataManager;

        /**
         * Registers the view listener, adds this holder as a controller listener, and subscribes
         * to the manager's state stream. Each of these stays in place after the holder is recycled
         * onto another question.
         */
        public DrawViewHolder(View itemView, final PracticeUserResultJsonManager jsonDataManager) {
            super(itemView, null);
            this.jsonDataManager = jsonDataManager;
            drawPlayView = itemView.findViewById(R.id.view_draw_play);
            // The boolean passed in is not read; play or pause is decided from
            // quesVoice.isPlaying.
            drawPlayView.setOnOptionListener(new PracticeDrawPlayView.OptionListener() {
                @Override
                public void onPlayStateChanged(boolean play) {
                    CoreLogger.error("PracticeUserDetailActivity", "onPlay:" + play);
                    if (!quesVoice.isPlaying) {
                        // Same question as the current playing item: resume where it paused, and
                        // do not restart from frame 0.
                        if (playingPosition == adapter.getData().indexOf(quesVoice)) {
                            audioController.resume();

                            // 更新播放position
                            int playPosition = adapter.getData().indexOf(quesVoice);
                            switchPlayingItem(playPosition);
                            playingPosition = playPosition;
                            PracticeUserDetailActivity.this.drawPlayView = DrawViewHolder.this.drawPlayView;
                            quesVoice.isPlaying = true;
                            return;
                        }

                        // Different question: on an io thread, find the position of another
                        // question the controller has started, or get -1 if there is none or it is
                        // this same question.
                        Observable.just(adapter.getData())
                                .subscribeOn(Schedulers.io())
                                .map(new Function<List<QuesBankRecordDetail.QuesVoiceVO>, Integer>() {
                                    @Override
                                    public Integer apply(List<QuesBankRecordDetail.QuesVoiceVO> data) throws Exception {
                                        QuesBankRecordDetail.QuesVoiceVO playingQuestion = audioController.voice;
                                        // Compares by quesRecordId, so the search matches by id
                                        // and does not depend on which object the controller
                                        // holds.
                                        if (playingQuestion != null && audioController.started && !playingQuestion.quesRecordId.equals(quesVoice.quesRecordId)) {
                                            for (int i = 0; i < data.size(); i++) {
                                                if (data.get(i).quesRecordId.equals(playingQuestion.quesRecordId)) {
                                                    return i;
                                                }
                                            }
                                            return -1;
                                        }
                                        return -1;
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Integer position) {
                                CoreLogger.debug("PracticeUserDetailActivity", "onPlay : onNext : " + position + " : " + getAdapterPosition());
                                // Another drawing question was playing: mark it and the
                                // controller's question as stopped, reset the controller, and show
                                // the play button on every holder that shows that question.
                                if (position != -1) {
                                    QuesBankRecordDetail.QuesVoiceVO cachedVoiceVO = adapter.getData().get(position);
                                    cachedVoiceVO.isPlaying = false;
                                    audioController.voice.isPlaying = false;
                                    audioController.reset();
                                    for (DrawViewHolder drawViewHolder : ((QuesAdapter) adapter).drawHolders) {
                                        if (drawViewHolder.quesVoice.quesRecordId.equals(cachedVoiceVO.quesRecordId)) {
                                            drawViewHolder.drawPlayView.showPlayButton();
                                        }
                                    }
                                }
                                // 更新播放position
                                int playPosition = adapter.getData().indexOf(quesVoice);
                                // Stops the previous row, whether plain or drawing, before
                                // playingPosition moves to this row.
                                switchPlayingItem(playPosition);
                                playingPosition = playPosition;
                                PracticeUserDetailActivity.this.drawPlayView = DrawViewHolder.this.drawPlayView;
                                // Starts the controller on this question and shows the first
                                // frame; the controller's onStart callbacks then move the frames
                                // on.
                                audioController.startPlay(quesVoice);
                                drawPlayView.playFrameAt(0);
                                quesVoice.isPlaying = true;
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        // Pause keeps the controller's position, so the resume branch above can go
                        // on from there.
                        audioController.pause();
                        quesVoice.isPlaying = false;
                    }
                }

                // The view asks to retry: show loading and request the JSON files again under the
                // same key.
                @Override
                public void onPlayRequested() {
                    drawPlayView.showLoading();
                    jsonDataManager.loadBatch(quesVoice.jsonFileList, quesVoice.quesRecordId);
                }
            });
            // Registered once per holder; the controller calls onStart and onAllCompleted on every
            // registered holder, and each holder filters by quesRecordId.
            audioController.addOnOptionListener(this);

            // LATEST keeps only the newest state when the main thread falls behind. Each holder
            // reacts only to states for the question it shows at that moment.
            jsonDataManager.stateSubject
                    .toFlowable(BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Consumer<PracticeUserResultJsonManager.LoadState>() {
                        @Override
                        public void accept(PracticeUserResultJsonManager.LoadState state) throws Exception {
                            if (state.key == quesVoice.quesRecordId) {
                                jsonDataManager.getState(state.key);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<PracticeUserResultJsonManager.LoadState>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            CoreLogger.debug("PracticeUserDetailActivity", "监听数据结果状态 onSubscribe");
                            // Asks for an unbounded number of items, so the subscriber itself
                            // never slows the flow.
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(PracticeUserResultJsonManager.LoadState jsonDataListResult) {
                            CoreLogger.debug("PracticeUserDetailActivity", "监听数据结果状态 getJsonListFlowable : jsonDataListResult " + JsonUtils.format(JsonUtils.toJson(jsonDataListResult)));
                            // States for other questions are ignored; the current state is read
                            // again from the manager and not taken from the event.
                            if (jsonDataListResult.key.equals(quesVoice.quesRecordId)) {
                                final Pair<Integer, Map<String, String>> result = jsonDataManager.getState(jsonDataListResult.key);
                                switch (result.first) {
                                    case 1://success
                                        CoreLogger.debug("PracticeUserDetailActivity", "监听数据结果状态 : 获取数据成功 RESULT_SUCCESS");
                                        // Loaded: rebuild the JSON content list from the item's
                                        // cached file keys, in order, then show content. This is
                                        // the same mapping that bindItem uses for a state found at
                                        // bind time.
                                        Observable.just(
                                                new Pair<List<String>, List<String>>(quesVoice.audioDataList, quesVoice.jsonFileList))
                                                .subscribeOn(Schedulers.io())
                                                .doOnNext(new Consumer<Pair<List<String>, List<String>>>() {
                                                    @Override
                                                    public void accept(Pair<List<String>, List<String>> success) throws Exception {
                                                        drawPlayView.setDataListAudio(success.first);
                                                        List<String> jsonDataList = new ArrayList<>();
                                                        // Each file key is mapped to its loaded content, so
                                                        // index i of the JSON list belongs to index i of the
                                                        // audio list.
                                                        for (String key : success.second) {
                                                            jsonDataList.add(result.second.get(key));
                                                        }
                                                        CoreLogger.debug("PracticeUserDetailActivity", "jsonDataList : " + JsonUtils.format(JsonUtils.toJson(jsonDataList)));
                                                        quesVoice.jsonDataList = jsonDataList;
                                                        drawPlayView.setDataListJson(jsonDataList);
                                                    }
                                                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Pair<List<String>, List<String>>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                CoreLogger.debug("PracticeUserDetailActivity", "渲染数据 onSubscribe : " + d.toString());
                                            }

                                            @Override
                                            public void onNext(Pair<List<String>, List<String>> success) {
                                                CoreLogger.debug("PracticeUserDetailActivity", "drawPlayView.bindData : " + JsonUtils.format(JsonUtils.toJson(quesVoice)));
                                                drawPlayView.showContent();
                                                drawPlayView.applyVoiceInfo(quesVoice);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                CoreLogger.debug("PracticeUserDetailActivity", "渲染数据 onError : " + e.getMessage());
                                                drawPlayView.showError();
                                            }

                                            @Override
                                            public void onComplete() {
                                                CoreLogger.debug("PracticeUserDetailActivity", "渲染数据 onComplete");
                                            }
                                        });
                                        break;
                                    case 2://error
                                        CoreLogger.debug("PracticeUserDetailActivity", "监听数据结果状态 : 获取数据失败 RESULT_ERROR");
                                        drawPlayView.showError();
                                        break;
                                    case 0://loading
                                        CoreLogger.debug("PracticeUserDetailActivity", "监听数据结果状态 : 获取数据加载中 RESULT_LOADING");
                                        drawPlayView.showLoading();
                                        break;
                                    // Any state outside 0 to 2 throws inside onNext.
                                    default:
                                        CoreLogger.debug("PracticeUserDetailActivity", "监听数据结果状态 : IllegalStateException");
                                        throw new IllegalStateException("");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            CoreLogger.debug("PracticeUserDetailActivity", "监听数据结果状态 getJsonListFlowable : onError " + t.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            CoreLogger.debug("PracticeUserDetailActivity", "监听数据结果状态 onComplete");
                        }
                    });
        }

        /**
         * Controller callback when a step's audio starts; moves the drawing to that step's frame
         * if the event is for this holder's question.
         */
        @Override
        public final void onStart(QuesBankRecordDetail.QuesVoiceVO voiceVO) {
            if (quesVoice.quesRecordId.equals(voiceVO.quesRecordId)) {
                drawPlayView.playFrameAt(voiceVO.currentPlayIndex);
            }
        }

        /**
         * Controller callback after the last step; stops the view and clears the activity's
         * playing position and playing drawing view, so a later tap starts from frame 0.
         */
        @Override
        public final void onAllCompleted(QuesBankRecordDetail.QuesVoiceVO voiceVO) {
            if (quesVoice.quesRecordId.equals(voiceVO.quesRecordId)) {
                drawPlayView.stopPlayback();
                playingPosition = -1;
                PracticeUserDetailActivity.this.drawPlayView = null;
            }
        }

    }

    /**
     * Click handler for a plain audio row. It either starts this row's answer, stopping the old
     * row first, or toggles pause on the row that is already playing.
     */
    public final class AudioPlayClickListener extends ClickListener {
        public int position;
        public QuesBankRecordDetail.QuesVoiceVO quesVoice;
        public ImageView playIcon;
        public ImageView progressIcon;
        public TextView stateText;

        /**
         * Captures the row's position and views at bind time; a recycled row gets a new listener
         * on its next bind.
         */
        public AudioPlayClickListener(int position, QuesBankRecordDetail.QuesVoiceVO quesVoice, ImageView playIcon, ImageView progressIcon, TextView playStateText) {
            this.position = position;
            this.quesVoice = quesVoice;
            this.playIcon = playIcon;
            this.progressIcon = progressIcon;
            this.stateText = playStateText;
        }

        /**
         * First tap on a row starts its answer audio and binds the shared play views to this row.
         * Later taps on the same row pause or resume.
         */
        @Override
        public final void onClockClick(View v) {
            if (playingPosition != position) {
                // Called while playingPosition still holds the old row, so the old row is the one
                // that gets stopped.
                switchPlayingItem(position);
                playingPosition = position;
                // Sends the play event and the play-count request before the audio starts loading.
                playAnswerAudio(quesVoice.quesRecordId);
                PracticeUserDetailActivity.this.playIcon = this.playIcon;
                playProgressBar = this.progressIcon;
                PracticeUserDetailActivity.this.playStateText = stateText;

                playProgressBar.setVisibility(View.VISIBLE);
                stateText.setText(R.string.practice_tap_to_pause);

                // Built only once. Completion clears the playing position and resets the player.
                // An error shows a toast only when the network is down, clears the state and marks
                // the player as not prepared.
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer.Builder().create(PracticeUserDetailActivity.this)
                            .withCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    playingPosition = -1;
                                    resetPlayState();
                                    audioPlayer.reset();
                                }
                            }).withPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    // On prepare, the animation starts unless the user paused
                                    // before preparing finished, in which case pendingPause holds
                                    // that choice.
                                    AnimationDrawable playAnim = (AnimationDrawable) PracticeUserDetailActivity.this.playIcon.getBackground();
                                    playAnim.setOneShot(false);
                                    if (!audioPlayer.pendingPause) {
                                        playAnim.start();
                                    }
                                }
                            }).withErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    if (!NetworkTools.isNetworkAvailable(PracticeUserDetailActivity.this)) {
                                        ToastUtils.show(PracticeUserDetailActivity.this, getString(R.string.practice_play_failed), Toast.LENGTH_LONG);
                                    }
                                    playingPosition = -1;
                                    resetPlayState();
                                    audioPlayer.prepared = false;
                                    // Returning false leaves the error unhandled for MediaPlayer,
                                    // which then calls the completion listener as well.
                                    return false;
                                }
                            }).withUserPaused().player;
                }

                // Set again on every new start so that the listener reads this row's audioTime.
                audioPlayer.setOnProgressChangeListener(new Player.ProgressListener() {
                    @Override
                    public void onProgress(long currentPosition) {
                        // Progress is the position divided by audioTime. For example, 15000 of
                        // 30000 gives 0.5, which updatePlayProgressBar turns into a width of 38+51
                        // = 89dp.
                        playProgress = currentPosition * 1.0f / quesVoice.audioTime;
                        CoreLogger.debug("mCurrentPlayingPercent", "mCurrentPlayingPercent = "
                                + playProgress + " " + currentPosition + " " + quesVoice.audioTime);

                        // The shared icon's tag must still equal playingPosition, so progress is
                        // not drawn on a row view that now holds a different item.
                        if (PracticeUserDetailActivity.this.playIcon.getTag() != null
                                && PracticeUserDetailActivity.this.playIcon.getTag().equals(playingPosition)) {
                            updatePlayProgressBar();
                        }
                    }
                });
                // A clip still playing from the previous row is reset before the new source is
                // set.
                if (audioPlayer.player.isPlaying()) {
                    audioPlayer.reset();
                }
                audioPlayer.setDataSource(quesVoice.answerVoiceUrl);

            } else {
                // The same row cannot be playing before the player exists, so this return only
                // logs.
                if (audioPlayer == null) {
                    CoreLogger.debug("PracticeUserDetailActivity", "不会走到这里");
                    return;
                }
                AnimationDrawable playAnim = (AnimationDrawable) playIcon.getBackground();
                // While prepared is set, the tap flips pendingPause and the animation instead of
                // calling the player. The prepared listener reads the same flag.
                if (audioPlayer.prepared) {
                    if (audioPlayer.pendingPause) {
                        playAnim.start();
                        audioPlayer.pendingPause = false;
                        stateText.setText(R.string.practice_tap_to_pause);
                    } else {
                        playAnim.stop();
                        // A paused row shows frame 1, while reset rows show frame 0.
                        playAnim.selectDrawable(1);
                        audioPlayer.pendingPause = true;
                        stateText.setText(R.string.practice_tap_to_play);
                    }
                } else if (audioPlayer.player.isPlaying()) {
                    // Pauses a playing clip; the next tap takes the start branch below and resumes
                    // it.
                    playAnim.stop();
                    playAnim.selectDrawable(1);
                    audioPlayer.pause();
                    stateText.setText(R.string.practice_tap_to_play);
                } else {
                    // Resumes a paused clip and restarts the wave animation.
                    playAnim.start();
                    audioPlayer.start();
                    stateText.setText(R.string.practice_tap_to_pause);
                }
            }
        }
    }


    /**
     * Puts the bound plain row back in its idle look: "tap to play" text, animation on frame 0,
     * and the progress bar back at its 38dp base width and hidden. It does not touch the player
     * itself.
     */
    public final void resetPlayState() {
        // A null text means no plain row was ever bound, and the icon and bar are null too.
        if (playStateText == null) {
            return;
        }
        playStateText.setText(R.string.practice_tap_to_play);
        // The play icon's background must be an AnimationDrawable; both bind and reset cast it
        // without checking.
        AnimationDrawable playAnim = (AnimationDrawable) playIcon.getBackground();
        playAnim.stop();
        playAnim.selectDrawable(0);
        ViewGroup.LayoutParams params = playProgressBar.getLayoutParams();
        params.width = AppVersionInfo.dip2px(this, 38);
        playProgressBar.setLayoutParams(params);
        playProgressBar.setVisibility(View.GONE);
    }

    /**
     * Sets the bar width to 38dp plus 102dp times the progress, so 0 gives 38dp and a full clip
     * gives 140dp. It expects playProgressBar to be bound already.
     */
    public final void updatePlayProgressBar() {
        ViewGroup.LayoutParams params = playProgressBar.getLayoutParams();
        params.width = AppVersionInfo.dip2px(this, 38 + 102 * playProgress);
        playProgressBar.setLayoutParams(params);
    }

    /**
     * Stops the item at playingPosition before another item starts. Callers must run it before
     * playingPosition is updated.
     */
    private void switchPlayingItem(int position) {
        // Does nothing when the same item is chosen again, when nothing is playing (-1), or when
        // the old position is past the end of a shorter new list.
        if (position != playingPosition && playingPosition >= 0 && playingPosition <= quesAdapter.getItemCount() - 1) {
            // The old item was a drawing: stop its view and pause the controller, which is needed
            // when a plain row or another drawing row starts.
            if (quesAdapter.getItemViewType(playingPosition) == 7) {
                if (drawPlayView != null) {
                    drawPlayView.stopPlayback();
                    audioController.pause();
                }
            } else {
                // The old item was plain audio: reset the player and the bound row's UI.
                if (audioPlayer != null) {
                    audioPlayer.reset();
                }
                resetPlayState();
            }
        }
    }

    /**
     * Sends an analytics event with the record and question ids, then sends the
     * PlayQuesRecordVoice request for that question.
     */
    private void playAnswerAudio(String quesRecordId) {
        Notice.createFromResources(R.string.practice_point, R.string.practice_play_answer_audio)
                .addParam(getString(R.string.key_record_id), studyRecordId)
                .addParam(getString(R.string.key_question_id), quesRecordId)
                .sendResource(R.string.practice_point);
        PlayQuesRecordVoice request = new PlayQuesRecordVoice(quesRecordId);
        // The request is sent with no subscriber, so neither its response nor an error is handled
        // here.
        ZNApiExecutor.execute(request.build(), null, this);
    }

    /**
     * Counts above 1000 are shown in thousands with one decimal; 1000 stays "1000" because the
     * test is strictly greater, and 1250 becomes "1.3K" or "1.2K" depending on how String.format
     * rounds.
     */
    public static String formatLikeCount(int count) {
        if (count > 1000) {
            return String.format("%.1fK", count / 1000f);
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Formats seconds as minutes'seconds'' with no zero padding and the fractions dropped; 125.7
     * gives 2'5''.
     */
    public static String formatDuration(float duration) {
        int min = (int) (duration / 60);
        int second = (int) (duration % 60);
        return min + "'" + second + "''";
    }

    /**
     * Builds the Intent with the same keys that onCreate reads, including the "exercies_id"
     * spelling.
     */
    public static void launch(BaseUiFragment fragment, String recordId, boolean isPractice, String exercisesId, int timeLimited, boolean needVerifyVp, boolean isRobot, String keyUserId) {
        Intent intent = new Intent(fragment.getContext(), PracticeUserDetailActivity.class);
        intent.putExtra("study_record_id", recordId);
        intent.putExtra("is_practice", isPractice);
        intent.putExtra("exercies_id", exercisesId);
        intent.putExtra("time_limited", timeLimited);
        intent.putExtra("need_verify_vp", needVerifyVp);
        intent.putExtra("is_robot", isRobot);
        intent.putExtra("key_user_id", keyUserId);
        // With verification it starts for a result using request code 1, so the RESULT_OK that
        // startPractice sets reaches the fragment.
        if (needVerifyVp) {
            fragment.startActivityForResult(intent, 1);
        } else {
            fragment.startActivity(intent);
        }
    }

}
