/*
 * Opened with a season id in the extras; initView sets up the header, the list and its empty text,
 * then fetches that season's ranking. The loading indicator is shown before the request and
 * dismissed in both callbacks, and a success replaces the whole list, which the inner adapter
 * renders row by row.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking of a PK season: each user's rank, level and wins.
 */
public class PKRankActivity extends BaseActivity2 {

    public static void launch(Context context, long seasonId) {
        Intent intent = new Intent(context, PKRankActivity.class);
        // Read back in initView under the same key; a missing extra gives season 0.
        intent.putExtra("seasonId", seasonId);
        context.startActivity(intent);
    }

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mTvEmpty)
    public TextView emptyView;

    /**
     * Shared with the adapter, which renders this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    public List<PkUserInfoVo> rankList = new ArrayList<>();
    public RankAdapter adapter;

    @Override
    public void initContentView() {
        setContentLayout(R.layout.pk_rank_activity);
    }

    @Override
    public void initView() {
        super.initView();
        headerView.setTitle(getString(R.string.pk_rank_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new RankAdapter(context, rankList);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        loadRank(getIntent().getLongExtra("seasonId", 0));
    }

    public final void loadRank(long seasonId) {
        showLoading();
        ApiRequests.getPkUserRank(seasonId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String response, int code, String msg) {
                // Dismissed first, so the indicator closes whatever the parse yields.
                dismissLoading();
                List<PkUserInfoVo> list = JsonUtils.parseJsonArray(response, PkUserInfoVo[].class);
                rankList.clear();
                // A null parse leaves the list empty and the empty text showing.
                if (list != null) {
                    rankList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * An inner class, so it can use the activity's getString for the wins text.
     */
    public class RankAdapter extends BaseListAdapter2<PkUserInfoVo> {

        public RankAdapter(Context context, List<PkUserInfoVo> list) {
            super(context, list, R.layout.pk_rank_activity_item);
        }

        @Override
        public void convert(ViewHolder holder, PkUserInfoVo item, int position) {
            ImageView avatarView = holder.getView(R.id.mIvAvatar);
            ImageLoadUtils.loadAvatar(avatarView, item.getAvatar(), item.getSex());
            // The rank number is shown as sent, not derived from the row position.
            holder.setText(R.id.mTvRankNum, String.valueOf(item.getRank()));
            holder.setText(R.id.mTvName, item.getRealName());
            // A row with no level info shows an empty label instead of failing on null.
            holder.setText(R.id.mTvLevelName, item.getLvInfo() == null ? "" : item.getLvInfo().getName());
            holder.setText(R.id.mTvWinNum, getString(R.string.pk_home_activity_023, item.getWinNum()));
        }
    }
}
