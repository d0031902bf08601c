/*
 * Shows an exercise's question-bank cards as a swipeable pager with a dot indicator, and reloads
 * the card list from the server on every resume. onResume requests the list. On success it stores
 * the verification flag and title, rebuilds the indicator, hands a copy of the cards to the inner
 * adapter and picks a page: either the bank named by the intent's next-bank id or the page
 * selected before. The adapter inflates each page from scratch, choosing between a lock, a
 * top-three ranking strip, a verification icon and mission or practice buttons from the card's
 * fields. Buttons start a practice through PracticeLauncher, and the ranking strip opens the rank
 * screen through startCard. The indicator and the page listener share currentPosition, so the
 * indicator must hold one dot per card before any page is selected.
 */
package com.pingan.course.module.practicepartner.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.bridge.BridgeManager;
import com.pingan.base.bridge.ShareBridge;
import com.pingan.base.module.http.api.practicepartner.MissionCardList;
import com.pingan.base.module.http.api.practicepartner.RankInfoBean;
import com.pingan.common.core.share.ShareParams;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.listener.ClickListener;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.RatingBar;
import com.pingan.course.module.practicepartner.activity.widget.ViewPagerTransform;
import com.pingan.course.module.practicepartner.practicelaunch.ExerciseInfo;
import com.pingan.course.module.practicepartner.practicelaunch.PracticeLauncher;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.pingan.zhiniao.ui.dialog.ConfirmDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice_partner/MissionCard",
        group = "智能陪练",
        name = "任务卡")
public class MissionCardActivity extends BaseActivity {

    private static final String TAG = MissionCardActivity.class.getSimpleName();

    private ImageView titleLeftIcon;
    private TextView titleView;
    private ViewPagerTransform viewPager;
    private LinearLayout indicatorLayout;
    private ImageView shareIcon;
    /**
     * Cards from the latest response; cleared on each resume. The adapter keeps its own copy, so
     * clearing this list does not empty the pages shown.
     */
    private List<MissionCardList.Entity.CardBean> cards = new ArrayList<MissionCardList.Entity.CardBean>();
    private CardPagerAdapter adapter;

    /**
     * The pattern has no required integer digit and groups integer digits in pairs, so 87.5
     * formats as "87.50" but 0 would give ".00" and 100 would give "1,00.00"; the adapter handles
     * those two scores separately.
     */
    private DecimalFormat scoreFormat = new DecimalFormat("###,##.00");
    private String exerciseId;
    private String exerciseName;
    /**
     * Index of the selected page and its enlarged dot. It is kept across resumes, so a reload
     * returns to the same card when the list is still long enough.
     */
    private int currentPosition = 0;
    private ConfirmDialog loadingDialog;
    /**
     * Set from each response before the adapter reloads, because instantiateItem reads it to
     * decide whether any page shows a verification icon.
     */
    private boolean needVerifyVP;
    /**
     * Bank to jump to after the first load. jumpToNextBank sets it back to null so later resumes
     * keep the user's own page.
     */
    private String nextBankId;
    /**
     * Only the value "appMessage" changes the request, by selecting the two-argument
     * MissionCardList constructor.
     */
    private String from ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_viewpager);
        titleLeftIcon = findViewById(R.id.title_left);
        titleView = findViewById(R.id.title_content);
        viewPager = findViewById(R.id.viewpager);
        indicatorLayout = findViewById(R.id.main_linear);
        adapter = new CardPagerAdapter();
        // The 20dp gap is converted to pixels here because setPageMargin takes pixels.
        viewPager.setPageMargin(AppVersionInfo.dp2px(this, 20.0F));
        // The pager stays hidden until onNext has cards to show, so an empty pager never appears
        // during loading.
        viewPager.setVisibility(View.GONE);
        shareIcon = findViewById(R.id.share_iv);

        exerciseId = getIntent().getStringExtra("id");
        exerciseName = getIntent().getStringExtra("name");
        from = getIntent().getStringExtra("from");
        nextBankId = getIntent().getStringExtra("next_bank_id");

        refreshTitle();
        titleLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        shareIcon.setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                share();
            }
        });
        // The share icon is hidden, so its listener cannot fire while it stays gone.
        shareIcon.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Shrinks the old dot to 16x16 and disables it, then widens the new dot to 32x16 and
            // enables it. Sizes are raw pixels because LayoutParams take pixels. Both indexes must
            // exist among the indicator's children, which refreshIndicator guarantees by building
            // one dot per card.
            @Override
            public void onPageSelected(int position) {
                CoreLogger.error(":::::", "position:" + position);

                /**
                 * 把当前页面的小圆点变为未选中的
                 */
                indicatorLayout.getChildAt(currentPosition).setEnabled(false);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorLayout.getChildAt(currentPosition).getLayoutParams();
                params.width = 16;  //设置宽高
                params.height = 16;
                indicatorLayout.getChildAt(currentPosition).setLayoutParams(params);

                /**
                 * 把当前页面对应的小圆点变为选中的
                 */
                indicatorLayout.getChildAt(position).setEnabled(true);
                LinearLayout.LayoutParams paramsSelected = (LinearLayout.LayoutParams) indicatorLayout.getChildAt(position).getLayoutParams();
                paramsSelected.width = 32;    //设置宽高
                paramsSelected.height = 16;

                indicatorLayout.getChildAt(position).setLayoutParams(paramsSelected);
                // Recorded last, because the next selection uses this value to find the dot it
                // must shrink.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog only if one was ever created.
        if(loadingDialog !=null)
        loadingDialog.dismiss();
    }

    /**
     * Runs on the first show and again whenever the user comes back, for example after a practice,
     * so scores, lock states and pass marks are refreshed from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        addWaiting();
        // Emptied before the request so the response's list is never appended to stale cards.
        cards.clear();
        ZNApiSubscriber<GenericResp<MissionCardList.Entity>> subscriber = new ZNApiSubscriber<GenericResp<MissionCardList.Entity>>() {
            @Override
            public void onError(Throwable e) {
                // A failed request closes the screen after showing the error message, leaving no
                // empty pager behind.
                ToastUtils.show(MissionCardActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                cancelWaiting();
                finish();
            }

            @Override
            public void onNext(GenericResp<MissionCardList.Entity> bean) {
                if (bean.isSuccess()) {
                    // Stored even if the list turns out to be empty, before the early return.
                    needVerifyVP = bean.getBody().needVerifyVP();
                    // An empty or missing list closes the screen. This also keeps refreshIndicator
                    // from running with no dots, where its clamp would give index -1.
                    if (bean.getBody().list == null || bean.getBody().list.isEmpty()) {
                        finish();
                        cancelWaiting();
                        return;
                    }
                    exerciseName = bean.getBody().exerciseName;
                    refreshTitle();
                    cards.addAll(bean.getBody().list);
                    // The indicator is rebuilt before the adapter is attached, because
                    // setCurrentItem below can fire onPageSelected, which looks up dots by index.
                    refreshIndicator();

                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setPageTransformer(false, new ViewPagerTransform.PageTransformer());
                    // reloadData receives the ranking flag and a copy of the cards, then notifies
                    // the pager. Since getItemPosition returns POSITION_NONE, every existing page
                    // is rebuilt.
                    adapter.reloadData(cards,bean.getBody().isRankingListOpen());
                    viewPager.setAdapter(adapter);

                    // The jump only applies when there is more than one card; with a single card
                    // the pager is already on the only page.
                    if (!TextUtils.isEmpty(nextBankId) && cards.size() > 1) {
                        jumpToNextBank();
                    } else {
                        // Falls back to the first page if the list has shrunk. For example, a
                        // saved position of 4 with 3 cards becomes 0 here, although
                        // refreshIndicator has already clamped it.
                        if (currentPosition >= cards.size()) {
                            currentPosition = 0;
                        }
                        viewPager.setCurrentItem(currentPosition, true);
                    }
                    cancelWaiting();
                } else {
                    // A response without success shows the server's message and closes the screen,
                    // just as an error does.
                    ToastUtils.show(MissionCardActivity.this, bean.getMessage(), Toast.LENGTH_SHORT);
                    finish();
                    cancelWaiting();
                }
            }

        };
        if(from != null && "appMessage".equals(from)){
            ZNApiExecutor.execute(new MissionCardList(exerciseId,from).build(), subscriber, this);
        }else{
            ZNApiExecutor.execute(new MissionCardList(exerciseId).build(), subscriber, this);
        }

    }

    private ShareBridge shareHelper;

    /**
     * Fills a mini-program share descriptor for the current exercise, using the exercise name as
     * its title. The share bridge is fetched only on the first call and then cached in
     * shareHelper.
     */
    private void share() {
        ShareParams shareParams = new ShareParams();
        shareParams.shareType = ShareParams.ShareType.MINI_PROGRAM;
        shareParams.category = "1";
        shareParams.exerciseId = exerciseId;
        shareParams.title = exerciseName;
        shareParams.imageUrl = "http://media.example/learn/image/20190410/28232e8bdfea41cd9d2cf69444bd86e7/2271cb07f30a40eeb6ea1849242221d8.jpg";
        shareParams.isMiniProgram = true;
        shareParams.miniProgramPath = "pages/intelligentTrainCommonShare/main";
        if (shareHelper == null) {
            shareHelper = BridgeManager.getInstance().getShareBridge();
            getFrom();
        }
    }

    /**
     * A null name leaves the current title in place. This matters because the intent extra may be
     * missing before the response supplies the name.
     */
    private void refreshTitle() {
        if (exerciseName != null) {
            titleView.setText(exerciseName);
        }
    }

    /**
     * Rebuilds one 16x16 dot per card, each 10px after the one before it. The dot at
     * currentPosition is then widened to 32x16 and enabled. The position is first clamped to the
     * last card, so a saved position of 5 with 3 cards selects dot 2. This needs at least one
     * card.
     */
    private void refreshIndicator() {
        indicatorLayout.removeAllViews();

        for (int i = 0; i < cards.size(); i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.ai_indicate);
            view.setEnabled(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(16, 16);
            if (i != 0) {
                layoutParams.leftMargin = 10;
            }
            indicatorLayout.addView(view, layoutParams);
        }

        if (currentPosition >= cards.size()) {
            currentPosition = cards.size() - 1;
        }

        indicatorLayout.getChildAt(currentPosition).setEnabled(true);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorLayout.getChildAt(currentPosition).getLayoutParams();
        params.width = 32;
        params.height = 16;

        indicatorLayout.getChildAt(currentPosition).setLayoutParams(params);
    }

    /**
     * Every card button goes through this method; the exercise title comes from the field, not
     * from the card.
     */
    private void startExercise(String exerciseId, String quesBankId, int minute, boolean isPractice) {
        PracticeLauncher.startRobotPractice(this, exerciseId, quesBankId, minute, isPractice, exerciseName);
    }

    /**
     * Builds the exercise description from the card and the screen's exercise id and name, with VP
     * registration and robot mode both off, then opens the rank screen. It is reached only from
     * the ranking strip.
     */
    public void startCard(MissionCardActivity activity, MissionCardList.Entity.CardBean bean){

        ExerciseInfo exerciseInfo = new ExerciseInfo();
        exerciseInfo.exerciseId = exerciseId;
        exerciseInfo.quesBankId = bean.quesBankId;
        exerciseInfo.quesBankName = bean.quesBankName;
        exerciseInfo.timeLimited = bean.timeLimited;
        exerciseInfo.isPractice = bean.isPracticeType();
        bean.isPracticeType();
        exerciseInfo.needRegisterVP = false;
        exerciseInfo.isRobot = false;
        exerciseInfo.exerciseName = exerciseName;
        PracticeRankFragment.launch(this, exerciseInfo,getFrom());
    }

    /**
     * Finds the first card whose bank id matches nextBankId and scrolls there. If no card matches,
     * the pager stays on its current page. The id is cleared either way, so later resumes do not
     * jump again.
     */
    private void jumpToNextBank() {
        int position = -1;
        for (int i = 0; i < cards.size(); i++) {
            MissionCardList.Entity.CardBean bean = cards.get(i);
            if (nextBankId.equals(bean.quesBankId)) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            viewPager.setCurrentItem(position, true);
        }
        nextBankId = null;
    }

    /**
     * Pager adapter that keeps its own card list and the ranking flag from the last reloadData
     * call, then builds each page view on demand from those values.
     */
    public final class CardPagerAdapter extends PagerAdapter {

        public List<MissionCardList.Entity.CardBean> cards = new ArrayList<MissionCardList.Entity.CardBean>();
        public boolean rankingListOpen ;

        public void reloadData(List<MissionCardList.Entity.CardBean> cards, boolean rankingListOpen) {
            this.rankingListOpen = rankingListOpen;
            this.cards.clear();
            // Copies the caller's cards into this list rather than keeping a reference, so the
            // activity can clear its list without changing the pages.
            this.cards.addAll(cards);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public int getItemPosition(Object object) {
            //返回POSITION_NONE，刷新数据时重建所有页面
            return POSITION_NONE;
        }
        /**
         * Inflates a fresh page for each position without reusing views. The holder only groups
         * the lookups and is not kept after this call.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CardViewHolder holder = new CardViewHolder();
            View view = View.inflate(container.getContext(), R.layout.zn_widget_gallery_view, null);
            holder.numView = view.findViewById(R.id.tv_num);
            holder.titleView = view.findViewById(R.id.tv_title);
            holder.ratingBar = view.findViewById(R.id.ratingbar);
            holder.descView = view.findViewById(R.id.tv_desc);
            holder.lockView = view.findViewById(R.id.rl_lock);
            holder.contentLayout = view.findViewById(R.id.layout);
            holder.missionLayout =  view.findViewById(R.id.mission_layout);
            holder.missionButton =  view.findViewById(R.id.mission_button);
            holder.missionText = view.findViewById(R.id.mission_text);
            holder.practiceLayout =  view.findViewById(R.id.practice_layout);
            holder.practiceButton =  view.findViewById(R.id.practice_button);
            holder.practiceText = view.findViewById(R.id.practice_text);
            holder.vpIcon =view.findViewById(R.id.vp_icon);

            MissionCardList.Entity.CardBean card = cards.get(position);
            boolean rankingListOpen = this.rankingListOpen;
            String quesBankId = card.quesBankId;
            List<RankInfoBean> rankUserHeadList = card.rankUserHeadList;
            View mRankUserLayout = view.findViewById(R.id.rank_user_layout);
            View mRankUserEmpty = view.findViewById(R.id.rank_user_empty);
            View mRankUserList = view.findViewById(R.id.rank_user_list);
            LinearLayout mLinearLayout = view.findViewById(R.id.rank_user_list_content);
            // The ranking strip is hidden for locked cards or when the ranking list is closed.
            // When it is shown, it holds the empty placeholder if there are no ranked users or no
            // bank id, and otherwise the user list.
            if(card.lock || !rankingListOpen){
                mRankUserLayout.setVisibility(View.GONE);
            }else{
                mRankUserLayout.setVisibility(View.VISIBLE);
                if(rankUserHeadList == null || rankUserHeadList.size() == 0 || TextUtils.isEmpty(quesBankId)){
                    mRankUserList.setVisibility(View.GONE);
                    mRankUserEmpty.setVisibility(View.VISIBLE);
                }else{
                    mRankUserEmpty.setVisibility(View.GONE);
                    mRankUserList.setVisibility(View.VISIBLE);
                    // The whole ranking area opens the rank screen for this card.
                    view.findViewById(R.id.rank_user_list_area).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startCard(MissionCardActivity.this, card);
                        }
                    });
                    // At most the first three ranked users are shown; a list of 5 shows entries 1
                    // to 3.
                    int size = Math.min(rankUserHeadList.size(),3);
                    for (int i = 0; i < size; i++) {
                        View itemView = LayoutInflater.from(MissionCardActivity.this).inflate(R.layout.zn_mission_card_rank_user_item,null);
                        ImageView mImageView = itemView.findViewById(R.id.rank_user_photo);
                        TextView mTextView = itemView.findViewById(R.id.rank_user_num);
                        TextView mNameView = itemView.findViewById(R.id.rank_user_name);
                        // A width of 0 with weight 1 splits the row evenly among the shown users,
                        // so one, two or three entries each fill an equal share.
                        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mLayoutParams.weight = 1;
                        mLinearLayout.addView(itemView,mLayoutParams);
                        // The rank badge's background must be a GradientDrawable for this cast.
                        // Each of the three ranks gets its own fixed color.
                        GradientDrawable drawable = (GradientDrawable) mTextView.getBackground();
                        if(i == 0){
                            drawable.setColor(0xFFFFCC01);
                        }else if(i == 1){
                            drawable.setColor(0xFFFF8839);
                        }else  if(i == 2){
                            drawable.setColor(0xFFFF6248);
                        }
                        // Displays the 1-based rank, so index 0 shows "1".
                        mTextView.setText((i+1)+"");
                        mNameView.setText(rankUserHeadList.get(i).userNickName);
                        ZnSDKImageLoader.getInstance().loadRoundImg(mImageView, new LoaderOptions.Builder(rankUserHeadList.get(i).headImgUrl).addRoundDp(30).addDefResId(R.drawable.p_default_2).build());

                    }
                }
            }
            holder.numView.setText(card.orderNum);
            holder.titleView.setText(card.quesBankName);
            // The verification icon is shown only when the response requires verification. Success
            // takes precedence over failure; anything else gets the normal icon.
            if (needVerifyVP) {
                holder.vpIcon.setVisibility(View.VISIBLE);
                if (card.isVerifySuccess()) {
                    holder.vpIcon.setBackgroundResource(R.drawable.ic_mission_card_vp_verify_success);
                } else if (card.isVerifyFailed()) {
                    holder.vpIcon.setBackgroundResource(R.drawable.ic_mission_card_vp_verify_failed);
                } else {
                    holder.vpIcon.setBackgroundResource(R.drawable.ic_mission_card_vp_verify_normal);
                }
            } else {
                holder.vpIcon.setVisibility(View.GONE);
            }
            holder.ratingBar.setStar(card.level);
            holder.descView.setText(card.desc);
            // A locked card shows only the lock view, and no buttons are reachable on it.
            if (card.lock) {
                holder.lockView.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.lockView.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                // A mission card shows only the mission button, which starts the bank in
                // non-practice mode. The pass label reserves its space while hidden because it
                // uses INVISIBLE.
                if (card.isMissionType()) {
                    holder.missionLayout.setVisibility(View.VISIBLE);
                    holder.practiceLayout.setVisibility(View.GONE);
                    holder.missionText.setVisibility(card.isPass ? View.VISIBLE : View.INVISIBLE);
                    holder.missionButton.setBackgroundResource(R.drawable.ic_mission_card_button);
                    holder.missionButton.setText(getString(R.string.practice_mission_start_mission));
                    holder.missionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every button skips cards without a bank id, because starting a
                            // practice needs one.
                            if (card.quesBankId != null) {
                                startExercise(exerciseId, card.quesBankId, card.timeLimited, false);
                            }
                        }
                    });

                } else if (card.isPracticeType()) {
                    holder.missionLayout.setVisibility(View.GONE);
                    holder.practiceLayout.setVisibility(View.VISIBLE);
                    // The count and score line is set only after at least one attempt; otherwise
                    // the text from the layout stays.
                    if (card.learnCount > 0) {
                        String score;
                        // 0 and 100 are written out directly because the format pattern would
                        // render them as ".00" and "1,00.00".
                        if (card.maxSocre == (double) 0) {
                            score = "0";
                        } else if (card.maxSocre == (double) 100) {
                            score = "100";
                        } else {
                            score = scoreFormat.format(card.maxSocre);
                        }
                        holder.practiceText.setText(getString(R.string.practice_mission_practice_times_and_score, String.valueOf(card.learnCount), score));
                    }

                    holder.practiceButton.setBackgroundResource(R.drawable.ic_mission_card_button);
                    holder.practiceButton.setText(getString(R.string.practice_mission_start_practice));
                    holder.practiceButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (card.quesBankId != null) {
                                startExercise(exerciseId, card.quesBankId, card.timeLimited, true);
                            }
                        }
                    });
                } else {
                    // A card that is neither type shows both actions, each with its own
                    // background. Mission starts non-practice mode and practice starts practice
                    // mode.
                    holder.missionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (card.quesBankId != null) {
                                startExercise(exerciseId, card.quesBankId, card.timeLimited, false);
                            }
                        }
                    });
                    holder.missionText.setVisibility(card.isPass ? View.VISIBLE : View.INVISIBLE);
                    holder.missionButton.setBackgroundResource(R.drawable.ic_mission_card_mission_button);

                    holder.practiceButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (card.quesBankId != null) {
                                startExercise(exerciseId, card.quesBankId, card.timeLimited, true);
                            }
                        }
                    });
                    holder.practiceButton.setBackgroundResource(R.drawable.ic_mission_card_practice_button);
                    // Shows the attempt count only after at least one attempt, and otherwise
                    // clears the text.
                    holder.practiceText.setText(card.learnCount > 0 ? getString(R.string.practice_mission_practice_times, String.valueOf(card.learnCount)) : "");
                }
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this page.
            container.removeView((View) object);
        }

        /**
         * Plain bag of the page's sub-views, filled in instantiateItem and used only during that
         * call.
         */
        public final class CardViewHolder {
            public TextView numView;
            public TextView titleView;
            public RatingBar ratingBar;
            public TextView descView;
            public View lockView;
            public LinearLayout contentLayout;
            public LinearLayout missionLayout;
            public Button missionButton;
            public TextView missionText;
            public LinearLayout practiceLayout;
            public Button practiceButton;
            public TextView practiceText;
            public ImageView vpIcon;
        }


    }





}
