/*
 * Loads the user's raffle awards page by page into a refreshable list. Pull-to-refresh resets to
 * page 1, and load-more moves the page forward. One callback either replaces the list or appends
 * to it, and then clears every loading indicator through stopRefreshing. When the user taps a row
 * that has not been received, it calls receiveAward and then reloads from page 1 to show the new
 * state. The page counter is shared by these paths, so a failed request rolls it back.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryAwardVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖历史（"我的"页入口 J）：the awards the user drew, a page of pageSize at a time; an award not
 * received yet is received by tapping its row, and the list is read again.
 */
public class RaffleHistoryActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * The page index starts at 1. Refresh sets it back to 1, load-more raises it before the
     * request, and a failed request lowers it again.
     */
    public int page = 1;
    /**
     * Also used as the test for more data: a reply this long is taken as a sign that another page
     * may exist.
     */
    public int pageSize = 20;

    public AwardAdapter adapter;
    /**
     * The adapter holds this same list, so it is always changed in place and followed by
     * notifyDataSetChanged.
     */
    public List<LotteryAwardVo> awards = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, RaffleHistoryActivity.class));
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.raffle_history_activity);
    }

    @Override
    public void onInit() {
        super.onInit();
        header.init(getString(R.string.home_mine_fragment_008), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        adapter = new AwardAdapter(context, awards);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadAwards();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; onError lowers it again so the next
                // load-more asks for the same page.
                page++;
                loadAwards();
            }
        });
        // The first page loads at once, with the loading overlay, without waiting for a pull.
        showLoading();
        loadAwards();
    }

    /** The award history, asked with getLotteryAwardHistory. */
    public final void loadAwards() {
        ApiRequests.getLotteryAwardHistory(page, pageSize, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // Only pages after the first are rolled back, so a failed first load leaves page
                // at 1.
                if (page > 1) {
                    page--;
                }
                stopRefreshing();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                // Page 1 replaces the list and later pages are appended. A receive or a refresh
                // therefore drops any pages that were loaded before.
                if (page == 1) {
                    awards.clear();
                }
                List<LotteryAwardVo> list = JsonUtils.parseJsonArray(data, LotteryAwardVo[].class);
                // For example, a full page of 20 turns load-more on and a page of 13 turns it off.
                // When the total is an exact multiple of 20, one more empty request is made before
                // load-more turns off.
                listView.setLoadMoreAble(list.size() >= pageSize);
                awards.addAll(list);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    public final void receive(LotteryAwardVo award) {
        // On success this overlay is not hidden here; the reload that follows hides it through
        // stopRefreshing.
        showLoading();
        ApiRequests.receiveAward(award.getTicket(), award.getAwardResultId(), new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                // Reloads from page 1 so the row just received shows its new state; any later
                // pages are dropped until the user loads more.
                page = 1;
                loadAwards();
            }
        });
    }

    /**
     * Called after every load, whether it succeeded or failed, so it ends the overlay, the pull
     * and the load-more indicator whichever of them was running.
     */
    public final void stopRefreshing() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    public class AwardAdapter extends BaseListAdapter2<LotteryAwardVo> {

        public AwardAdapter(Context context, List<LotteryAwardVo> list) {
            super(context, list, R.layout.raffle_history_item);
        }

        @Override
        public void convert(ViewHolder holder, final LotteryAwardVo item, int position) {
            // Only receiveState 1 counts as received; the label, the enabled state and the tap all
            // follow this one flag.
            final boolean received = item.getReceiveState() == 1;
            holder.setText(R.id.mTvName, item.getAwardName());
            holder.setText(R.id.mTvLottery, item.getLotteryName());
            holder.setText(R.id.mTvTime, getString(R.string.raffle_history_activity_003,
                    TimeUtils.formatDashDateTime(item.getCreateTime())));
            holder.setText(R.id.mTvReceive, getString(received ? R.string.raffle_history_activity_002
                    : R.string.raffle_history_activity_001));
            holder.getView(R.id.mTvReceive).setEnabled(!received);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set again on every bind, so a recycled row never keeps a
                    // click action from an award it showed before.
                    if (!received) {
                        receive(item);
                    }
                }
            });
        }
    }
}
