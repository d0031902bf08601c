/*
 * Shows a paged ranking for one assessment, together with the current user's own entry. The first
 * load and each pull-to-refresh fetch the user's rank first. Only if that succeeds is page 1 of
 * the ranking requested. Load-more requests just the next page. The page counter is shared between
 * these paths and is rolled back when a later page fails. The user's own row is shown only when
 * their rank was parsed and the list holds at least one entry.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.AssessRankVo;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class AssessmentRankActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mLayoutMineRank)
    public LinearLayout layoutMineRank;
    @BindView(id = R.id.mTvMineRankNum)
    public TextView tvMineRankNum;
    @BindView(id = R.id.mIvMineHead)
    public ImageView ivMineHead;
    @BindView(id = R.id.mTvMineSupNum)
    public TextView tvMineSupNum;
    @BindView(id = R.id.mTvMineScore)
    public TextView tvMineScore;

    /**
     * Set by loadMineRank; a null value hides the user's own row in refreshMineRank.
     */
    public AssessRankVo mineRank;
    /**
     * page is 1-based. pageSize is both the request size and the threshold for allowing load-more.
     */
    public int page = 1, pageSize = 20;
    /**
     * Shared with the adapter. It is cleared only when a response arrives while page is 1.
     */
    public List<AssessRankVo> rankList = new ArrayList<>();
    public AssessRankAdapter adapter;

    public long assessId;

    public static void launch(Context ctx, long assessId) {
        Intent intent = new Intent(ctx, AssessmentRankActivity.class);
        intent.putExtra("assessId", assessId);
        ctx.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setLayout(R.layout.assessment_rank_activity);
    }

    @Override
    public void initView() {
        super.initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }
        header.init(getString(R.string.assessment_rank_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                AppUtils.scrollListToTop(listView);
            }
        });

        adapter = new AssessRankAdapter(context, rankList);
        listView.setEmptyView(9);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                // Resetting page before the chain makes the later list response replace the list
                // instead of appending to it.
                page = 1;
                loadMineRank();
            }

            @Override
            public void onLoadMore() {
                // The page is bumped before the request and is rolled back if the request
                // fails.
                page++;
                // Load-more skips loadMineRank and does not re-fetch the user's own rank.
                loadRankList();
            }
        });

        showLoading();
        loadMineRank();
    }

    @Override
    public void initData() {
        super.initData();
        assessId = getIntent().getLongExtra("assessId", 0L);
    }

    /**
     * 加载用户排名
     */
    public final void loadRankList() {
        // The callbacks read the page field when the response arrives, not the value that was
        // sent.
        ApiRequests.queryRankPage(assessId, page, pageSize, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                // Example: if page 3 fails, page returns to 2 and the next load-more retries page
                // 3. A failure on page 1 leaves page at 1.
                if (page > 1) {
                    page--;
                }
                loadFinish();
                showToast(msg);
            }

            @Override
            public void onSuccess(String responseString, int requestFlag, String msg) {
                if (page == 1) {
                    rankList.clear();
                }
                List<AssessRankVo> list = JsonUtils.parseJsonArray(responseString, AssessRankVo[].class);
                // A short page, such as 13 of 20, turns load-more off. A full page of 20 keeps it
                // on, even if nothing follows.
                listView.setLoadMoreAble(list.size() >= pageSize);
                rankList.addAll(list);
                adapter.notifyDataSetChanged();
                // Runs after the list is updated because the user's row visibility depends on the
                // list being non-empty.
                refreshMineRank();
                loadFinish();
            }
        });
    }

    /**
     * 加载我的排名
     */
    public final void loadMineRank() {
        ApiRequests.getMyAssessRank(assessId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                // If this request fails, the list is never requested, so the refresh indicator is
                // finished here.
                hideLoading();
                listView.finishRefresh();
                showToast(msg);
            }

            @Override
            public void onSuccess(String responseString, int requestFlag, String msg) {
                // The list is requested even when this parse yields null; only the user's row is
                // affected.
                mineRank = JsonUtils.parseJson(responseString, AssessRankVo.class);
                loadRankList();
            }
        });
    }

    /**
     * 刷新我的排名
     */
    public final void refreshMineRank() {
        // The row is hidden when either the user's rank or the list is missing.
        if (mineRank == null || AppUtils.isEmptyCollection(rankList)) {
            layoutMineRank.setVisibility(View.GONE);
            return;
        }
        tvMineRankNum.setText(String.valueOf(mineRank.getRank()));
        ImageLoadUtils.loadAvatar(ivMineHead, mineRank.getAvatarUrl(), mineRank.getGender());
        tvMineSupNum.setText(String.valueOf(mineRank.getPassCount()));
        // Uses the same score format string as the list rows.
        tvMineScore.setText(getString(R.string.assessment_rank_activity_004, mineRank.getScore()));
        layoutMineRank.setVisibility(View.VISIBLE);
    }

    /**
     * 加载完成
     */
    public final void loadFinish() {
        // Called on both success and failure of a page request, so every started indicator is
        // ended.
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /**
     * 排名列表
     */
    public class AssessRankAdapter extends BaseListAdapter2<AssessRankVo> {
        public AssessRankAdapter(Context context, List<AssessRankVo> list) {
            super(context, list, R.layout.assessment_rank_list_item);
        }

        @Override
        public void bindItem(ViewHolder holder, AssessRankVo item, int position) {
            TextView tvRankNum = (TextView) holder.getView(R.id.mTvRankNum);
            ImageView ivUserHead = (ImageView) holder.getView(R.id.mIvUserHead);
            TextView tvUserName = (TextView) holder.getView(R.id.mTvUserName);
            TextView tvScore = (TextView) holder.getView(R.id.mTvScore);

            tvRankNum.setText(String.valueOf(item.getRank()));
            ImageLoadUtils.loadAvatar(ivUserHead, item.getAvatarUrl(), item.getGender());
            tvUserName.setText(item.getUserName());
            tvScore.setText(getString(R.string.assessment_rank_activity_004, item.getScore()));

            // Ranks 1 to 3 get the highlight color and all others the default. Setting a color in
            // both branches means a row's color depends only on the item currently bound to it.
            if (item.getRank() < 4) {
                tvRankNum.setTextColor(ColorThemeHelper.getColor(mContext, R.color.v4_sup_ffb300));
                tvScore.setTextColor(ColorThemeHelper.getColor(mContext, R.color.v4_sup_ffb300));
            } else {
                tvRankNum.setTextColor(ColorThemeHelper.getColor(mContext, R.color.v4_text_444444));
                tvScore.setTextColor(ColorThemeHelper.getColor(mContext, R.color.v4_text_444444));
            }
        }
    }
}
