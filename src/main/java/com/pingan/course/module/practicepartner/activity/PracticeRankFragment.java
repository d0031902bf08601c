/*
 * Shows a paged leaderboard for one exercise. launch creates the fragment with its ExerciseInfo
 * and pushes it; onCreateView builds a list whose header holds the top three entries and the
 * current user's own rank. onLoadingStateChange fetches pages from PracticeRankApi, and
 * updateRankList splits each page between that header and the adapter. The page, totalCount and
 * loading fields are shared between the request callbacks and later loads. Tapping an item opens a
 * user detail screen, and the like controls toggle a like through PracticeLikeApi, then redraw the
 * item from the updated bean.
 */
package com.pingan.course.module.practicepartner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseUiFragment;
import com.pingan.base.module.http.api.practicepartner.PracticeLikeApi;
import com.pingan.base.module.http.api.practicepartner.PracticeRankApi;
import com.pingan.base.module.http.api.practicepartner.RankInfoBean;
import com.pingan.base.util.DimenUtils;
import com.pingan.common.core.analytics.Analytics;
import com.pingan.common.core.analytics.Notice;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.adapter.PracticeRankListAdapter;
import com.pingan.course.module.practicepartner.practicelaunch.ExerciseInfo;
import com.pingan.course.module.practicepartner.practicelaunch.PracticeLauncher;
import com.pingan.course.module.practicepartner.practicelaunch.RankItemBinder;
import com.pingan.course.widget.EmptyLayout;
import com.pingan.course.widget.ListViewContent;
import com.pingan.zhiniao.ui.BubblePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(group = "智能陪练", name = "智能陪练 排行", path = "/practice_partner/PracticeRank")
public final class PracticeRankFragment extends BaseUiFragment
    implements View.OnClickListener, PracticeRankListAdapter.OnRankItemListener, ListViewContent.OnListViewLoadingListener {

    private ListViewContent listContent;
    private View tipsView;
    private TextView tipsText;
    private View headerView;
    private PracticeRankListAdapter adapter;

    /**
     * Number of the last page applied; set to 1 by a refresh and raised by one for each appended
     * page.
     */
    private int page;
    /**
     * Total entries reported by the server; updated only by a non-empty response with a positive
     * count, so an empty page keeps the old value.
     */
    private int totalCount;
    /**
     * Set while a rank request is in flight so a second load is ignored; both the success and the
     * error callback clear it.
     */
    private boolean loading;
    /**
     * Set by launch; every handler that reads it expects it to be present.
     */
    private ExerciseInfo exerciseInfo;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request 1 closes the whole
        // host activity, not just this fragment.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.title_back) {
            finish();
            return;
        }
        if (view.getId() == R.id.rank_list_tips_go) {
            ExerciseInfo exerciseInfo = this.exerciseInfo;
            // Three routes: a robot exercise opens its card screen; an exercise with
            // needRegisterVP false, or one in practice mode, starts practice directly; otherwise,
            // for example needRegisterVP true and isPractice false, the host activity is closed.
            if (exerciseInfo.isRobot) {
                Intent intent = new Intent(getContext(), RobotCardActivity.class);
                intent.putExtra("id", this.exerciseInfo.exerciseId);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing RobotCardActivity and clears
                // the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (!exerciseInfo.needRegisterVP || exerciseInfo.isPractice) {
                BaseActivity baseActivity = getBaseActivity();
                ExerciseInfo exerciseInfo2 = this.exerciseInfo;
                PracticeLauncher.startRobotPractice(baseActivity, exerciseInfo2.exerciseId, exerciseInfo2.quesBankId, exerciseInfo2.timeLimited, exerciseInfo2.isPractice, "");
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.zn_fragment_practice_rank, viewGroup, false);
        inflate.findViewById(R.id.title_back).setOnClickListener(this);
        this.tipsView = inflate.findViewById(R.id.rank_list_tips);
        inflate.findViewById(R.id.rank_list_tips_go).setOnClickListener(this);
        this.tipsText = (TextView) inflate.findViewById(R.id.rank_list_tips_text);
        this.listContent = (ListViewContent) inflate.findViewById(R.id.list_content);
        this.listContent.setOnListViewLoadingListener(this);
        // The header stays invisible until a first page with at least four entries
        // fills it, while still holding its space in the list.
        this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.zn_fragment_rank_list_head, null);
        this.headerView.setVisibility(View.INVISIBLE);
        this.listContent.getListView().addHeaderView(this.headerView);
        this.adapter = new PracticeRankListAdapter(getActivity());
        this.adapter.setOnRankItemListener(this);
        this.listContent.setAdapter(this.adapter);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adapter is null until onCreateView has run.
        if (this.adapter == null) {
            return;
        }
        // With no rows the list content is asked to complete a refresh; with rows already shown,
        // the first page is reloaded directly so that returning to this screen shows current
        // ranks.
        if (this.adapter.getCount() == 0) {
            this.listContent.completeRefresh();
        } else {
            onLoadingStateChange(true);
        }
    }

    @Override
    public final void onLoadingStateChange(boolean refresh) {
        if (this.loading) {
            return;
        }
        this.loading = true;
        // A refresh requests page 1; otherwise the page after the last applied one, so with page 2
        // loaded the request is for page 3.
        ZNApiExecutor.execute(new PracticeRankApi(refresh ? 1 : this.page + 1, this.exerciseInfo.quesBankId, this.exerciseInfo.exerciseId).build(), new ZNApiSubscriber<GenericResp<PracticeRankApi.Entity>>() {
            @Override
            public final void onError(Throwable th) {
                // On failure loading stops with more still allowed, and the empty view reports the
                // failure only if no rows exist.
                PracticeRankFragment.this.listContent.finishLoad(true);
                PracticeRankFragment.this.showEmptyState(true);
                PracticeRankFragment.this.loading = false;
            }

            @Override
            public final void onNext(GenericResp<PracticeRankApi.Entity> genericResp) {
                boolean hasMore = false;
                // A missing body or an empty list leaves the rows and totalCount untouched.
                if (!(genericResp.getBody() == null || genericResp.getBody().rankList == null || genericResp.getBody().rankList.size() <= 0)) {
                    PracticeRankFragment.updateRankList(PracticeRankFragment.this, genericResp.getBody(), refresh);
                    if (genericResp.getBody().totalCount > 0) {
                        PracticeRankFragment.this.totalCount = genericResp.getBody().totalCount;
                    }
                }
                ListViewContent content = PracticeRankFragment.this.listContent;
                // The top three entries sit in the header, not the adapter, so 3 is added back.
                // With totalCount 25 and a first page of 20, the adapter holds 17 and 17 + 3 = 20
                // < 25, so more can load; after a second page of 5 the sum is 25 and loading ends.
                if (PracticeRankFragment.this.adapter.getCount() + 3 < PracticeRankFragment.this.totalCount) {
                    hasMore = true;
                }
                content.finishLoad(hasMore);
                // Shows the no-data view only when the adapter is still empty.
                PracticeRankFragment.this.showEmptyState(false);
                PracticeRankFragment.this.loading = false;
            }
        }, getBaseActivity());
    }

    /**
     * Wraps the row view in a BubblePopup holder and fills it from the bean through
     * RankItemBinder. The holder is captured in the like listener so that a later like rebinds
     * this same view.
     */
    private void bindRankItem(View view, RankInfoBean rankInfoBean) {
        final BubblePopup holder = BubblePopup.getHolder(view.getContext(), view, null, 0, 0);
        RankItemBinder.bindRankItem(getActivity(), holder, rankInfoBean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PracticeRankFragment.this.onRankItemClick(rankInfoBean);
            }
        });
        View.OnClickListener likeListener = new View.OnClickListener() {
            public final void onClick(View view) {
                PracticeRankFragment.this.onRankLikeClick(holder, rankInfoBean);
            }
        };
        // Icon and count share one listener, so tapping either toggles the like.
        holder.findView(R.id.rank_like_icon).setOnClickListener(likeListener);
        holder.findView(R.id.rank_like_count).setOnClickListener(likeListener);
    }

    /**
     * Static so the network callback can apply a page to a given fragment. refresh marks a first-page
     * refresh, which rebuilds the header and replaces the adapter contents instead of adding to
     * them.
     */
    public static void updateRankList(PracticeRankFragment practiceRankFragment, PracticeRankApi.Entity entity, boolean refresh) {
        List<RankInfoBean> list = entity.rankList;
        List<RankInfoBean> arrayList = new ArrayList<>();
        if (refresh) {
            // A first page with fewer than four entries is dropped: the header stays as it was,
            // the adapter keeps its rows and page is not reset.
            if (list.size() < 4) {
                return;
            }
            ViewGroup viewGroup = (ViewGroup) practiceRankFragment.headerView.findViewById(R.id.rank_user_mine);
            // With no own rank (null or empty userId) the tips bar shows the score still needed
            // and the own-rank card is hidden; otherwise the card shows the user's entry on a
            // white background.
            if (entity.myRank == null || TextUtils.isEmpty(entity.myRank.userId)) {
                practiceRankFragment.tipsView.setVisibility(View.VISIBLE);
                practiceRankFragment.tipsText.setText(practiceRankFragment.getString(R.string.rank_list_tips_text, String.valueOf(entity.needScore)));
                viewGroup.setVisibility(View.GONE);
            } else {
                practiceRankFragment.tipsView.setVisibility(View.GONE);
                viewGroup.setVisibility(View.VISIBLE);
                viewGroup.setBackgroundResource(R.drawable.round_white_bg);
                practiceRankFragment.bindRankItem(viewGroup, entity.myRank);
            }
            // First, second and third place go to the header cards; indices 0 to 2 exist because
            // of the size check above.
            practiceRankFragment.bindRankItem(practiceRankFragment.headerView.findViewById(R.id.rank_user_1st), list.get(0));
            practiceRankFragment.bindRankItem(practiceRankFragment.headerView.findViewById(R.id.rank_user_2nd), list.get(1));
            practiceRankFragment.bindRankItem(practiceRankFragment.headerView.findViewById(R.id.rank_user_3rd), list.get(2));
            // The first-place photo is resized to a 50dp square.
            View findViewById = practiceRankFragment.headerView.findViewById(R.id.rank_user_1st).findViewById(R.id.rank_user_photo);
            ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
            layoutParams.height = layoutParams.width = DimenUtils.dp2px(practiceRankFragment.getActivity(), 50.0f);
            findViewById.setLayoutParams(layoutParams);
            practiceRankFragment.headerView.setVisibility(View.VISIBLE);
            // Everything after the top three goes to the adapter: a first page of 20 gives 3
            // header cards and 17 rows.
            arrayList.addAll(list.subList(3, list.size()));
        } else {
            arrayList.addAll(list);
        }
        // refresh tells the adapter whether to replace its rows or append to them.
        practiceRankFragment.adapter.setGroupList(arrayList, refresh);
        practiceRankFragment.page = refresh ? 1 : practiceRankFragment.page + 1;
    }

    public static void launch(BaseActivity baseActivity, ExerciseInfo exerciseInfo, String from) {
        // The from value and exerciseInfo are set before the fragment is pushed, so both are in
        // place before onCreateView or any load runs.
        PracticeRankFragment practiceRankFragment = new PracticeRankFragment();
        practiceRankFragment.setFrom(from);
        practiceRankFragment.exerciseInfo = exerciseInfo;
        baseActivity.PushFragmentToDetails(practiceRankFragment);
        HashMap hashMap = new HashMap();
        hashMap.put(baseActivity.getString(R.string.key_mission_id), exerciseInfo.exerciseId);
        hashMap.put(baseActivity.getString(R.string.key_mission_name), exerciseInfo.exerciseName);
        baseActivity.getString(R.string.practice_point);
        baseActivity.getString(R.string.practice_goto_rank);
        Analytics.reset();
    }

    public final void showEmptyState(boolean failed) {
        // The empty view is shown only while no rows exist; a failed load with data already on
        // screen leaves the list as it is. failed selects the failure text over the no-data text.
        if (this.adapter.getCount() <= 0) {
            ListViewContent content = this.listContent;
            int textRes = failed ? R.string.data_load_failed : R.string.no_data;
            // Tapping the empty view asks the list content to complete a refresh.
            View.OnClickListener retryListener = new View.OnClickListener() {
                public final void onClick(View view) {
                    PracticeRankFragment.this.listContent.completeRefresh();
                }
            };
            String text = content.context.getString(textRes);
            int image = R.drawable.image;
            // The empty layout is created once, filling the content frame, and reused for later
            // messages.
            if (content.emptyLayout == null) {
                content.addView(content.emptyLayout = new EmptyLayout(content.context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            content.emptyLayout.showMessage(image, text, retryListener);
            content.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onRankItemClick(RankInfoBean rankInfoBean) {
        // Opens the detail screen for this entry's record and user, passing along the exercise
        // settings.
        PracticeUserDetailActivity.launch(this, rankInfoBean.quesBankRecordId, this.exerciseInfo.isPractice, this.exerciseInfo.exerciseId, this.exerciseInfo.timeLimited, this.exerciseInfo.needRegisterVP, this.exerciseInfo.isRobot, rankInfoBean.userId);
    }

    @Override
    public final void onRankLikeClick(final BubblePopup bubblePopup, final RankInfoBean rankInfoBean) {
        // Requests the opposite of the current liked state; the waiting indicator stays until
        // either callback cancels it.
        addWaiting();
        ZNApiExecutor.execute(new PracticeLikeApi(rankInfoBean.quesBankRecordId, !rankInfoBean.liked).build(), new ZNApiSubscriber<ZNResp>() {
            @Override
            public final void onError(Throwable th) {
                PracticeRankFragment.this.cancelWaiting();
            }

            @Override
            public final void onNext(ZNResp zNResp) {
                PracticeRankFragment.this.cancelWaiting();
                // Only a successful response changes the bean; an error or a non-success reply
                // leaves the count and the state as they were.
                if (zNResp.isSuccess()) {
                    // For example, liked false with 7 likes becomes liked true with 8; only a new
                    // like, not an unlike, sends the analytics notice.
                    if (rankInfoBean.liked) {
                        rankInfoBean.likeCount--;
                    } else {
                        rankInfoBean.likeCount++;
                        Notice.createFromResources(R.string.practice_point, R.string.practice_check_like).addParam(PracticeRankFragment.this.getString(R.string.key_record_id), (Object) rankInfoBean.quesBankRecordId).addParam(PracticeRankFragment.this.getString(R.string.key_master_id), (Object) rankInfoBean.userId).addParam(PracticeRankFragment.this.getString(R.string.key_type), (Object) PracticeRankFragment.this.getString(R.string.value_list)).sendResource(R.string.practice_point);
                    }
                    // The flag flips after the count is adjusted, because the branch above reads
                    // the old state; the rebind then redraws the same holder.
                    rankInfoBean.liked = !rankInfoBean.liked;
                    RankItemBinder.bindRankItem(PracticeRankFragment.this.getActivity(), bubblePopup, rankInfoBean);
                }
            }
        }, getBaseActivity());
    }
}
