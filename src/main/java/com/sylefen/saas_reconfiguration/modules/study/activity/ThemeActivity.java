/*
 * Shows a topic screen with a horizontal picker of series that are fetched once at start; picking
 * a series loads content for it page by page into a single list. loadClassOrSeries fills `series`
 * and sets `contentType` from the response's content flag, registers the picker listener, adds one
 * picker item per series and selects the first. loadContentByType then picks loadSeries for
 * "CLASS" or loadTopicals otherwise. Both loaders share `topicals`, `pageNum` and `pageSize`,
 * install whichever adapter their data needs, and end each path in resetRefreshState.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Intent;
import android.view.View;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.ClassOrSeriesVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewSeriesVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import core.common.app.module.study.adapter.SeriesAdapter;
import core.common.app.module.study.adapter.ThemeBaseAdapter;
import core.common.app.module.study.adapter.TopicalAdapter;
import app.util.EventTracker;
import com.sylefen.saas_reconfiguration.view.HorizontalPickerView;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题
 */
public class ThemeActivity extends BaseActivity2 {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mV4_HorizontalPickerView_First)
    public V4_HorizontalPickerView_First pickerView;
    @BindView(id = R.id.mViewDivider)
    public View                          divider;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public ThemeBaseAdapter    adapter;
    /**
     * Page size sent with both page requests and compared against each response's length to decide
     * whether another page may exist.
     */
    public int                 pageSize    = 20;
    /**
     * One-based page to request next; reset to 1 on refresh and on picker selection, and advanced
     * only after a full page arrives.
     */
    public int                 pageNum     = 1;
    /**
     * Set from the column response to "CLASS" or "SERIES"; while still null, loadContentByType
     * takes the topical branch.
     */
    public String              contentType;
    /**
     * Backing list shared by whichever adapter is current; in series mode it may hold null entries
     * added by flattenTopicals as padding.
     */
    public List<NewTopicalVo>  topicals    = new ArrayList<NewTopicalVo>();
    /**
     * Series in picker order, so the picker's checked index is used directly as an index into this
     * list.
     */
    public List<NewSeriesVo>   series      = new ArrayList<NewSeriesVo>();

    @Override
    public void initView() {

        headerView.setupTitle(getIntent().getStringExtra("title"), R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderListener() {

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearchClick() {
                super.onSearchClick();
                EventTracker.trackEvent(context, "主题_搜索");
                startActivity(new Intent(activity, ThemeSearchActivity.class));
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                AppUtils.scrollListToTop(listView);
            }
        });

        // Starts with an adapter over the still-empty shared list; each loader replaces it if its
        // response needs the other adapter type.
        adapter = new SeriesAdapter(this, topicals);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        // Load-more stays off until a loader receives a full page.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at the first page, which makes the loader clear the list before
                // adding results.
                pageNum = 1;
                loadContentByType();
            }

            @Override
            public void onLoadMore() {
                // pageNum was already advanced by the last full-page response, so this requests
                // the following page.
                loadContentByType();
            }
        });

        showLoading();
        // Content cannot load until the picker has items, because both loaders read the selected
        // series index.
        loadClassOrSeries();
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_theme);
    }

    /**
     * Builds one flat list of topicals from the given series, tagging each topical with its parent
     * series id and name and setting show-more when its series holds ten or more topicals. Series
     * whose topical list is null or empty are skipped. The series' own lists are changed in place:
     * an odd-length list gets a trailing null, so a series with 5 topicals contributes 6 entries,
     * the last one null.
     */
    public final List<NewTopicalVo> flattenTopicals(List<NewSeriesVo> list) {
        List<NewTopicalVo> topicals = new ArrayList<NewTopicalVo>();
        for (int i = 0, size = list.size(); i < size; i++) {
            final NewSeriesVo vo = list.get(i);
            final List<NewTopicalVo> ts = vo.getTopicals();
            if (ts == null || ts.isEmpty()) continue;

            for (NewTopicalVo ntv : ts) {
                ntv.set_parentSeriesId(vo.getSeriesId());
                ntv.set_parentSeriesName(vo.getSeriesName());
                ntv.set_showMore(ts.size() >= 10);
            }
            // pad odd lists so the two-column rows stay aligned
            if (ts.size() % 2 != 0) {
                ts.add(null);
            }
            topicals.addAll(ts);
        }
        return topicals;
    }

    // 根据类型请求内容
    public final void loadContentByType() {
        // Any value other than "CLASS", including null before the column response arrives, loads
        // topicals.
        if ("CLASS".equals(contentType)) {
            loadSeries();
        } else {
            loadTopicals();
        }
    }

    /**
     * Common end step for every load outcome: hides the loading indicator, closes both the refresh
     * and load-more states, then calls showEmptyView on the list.
     */
    public final void resetRefreshState() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    // 加载主题内容
    public final void loadTopicals() {

        // Rejects an empty series list or an unchecked picker; the toast is shown and states are
        // reset without sending a request.
        final int selection = pickerView.getCurrentCheckIndex();
        if (selection < 0 || selection >= series.size()) {
            showToast(getString(R.string.theme_activity_001));
            resetRefreshState();
            return;
        }
        // Concatenation turns the numeric series id into the string form this request takes.
        final String sid = series.get(selection).getSeriesId() + "";
        ApiRequests.loadSeriesPage(sid, "1", pageNum, pageSize, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                resetRefreshState();
            }

            @Override
            public void onSuccess(String responseString, int totalSize, String subErrCode) {
                List<NewTopicalVo> list = JsonUtils.parseJsonArray(responseString, NewTopicalVo[].class);
                // A first-page response replaces the list; later pages append to it.
                if (pageNum == 1) {
                    topicals.clear();
                }

                topicals.addAll(list);
                // Swaps in the topical adapter only when another adapter type is installed, so
                // later pages reuse the same adapter.
                if (!(adapter instanceof TopicalAdapter)) {
                    adapter = new TopicalAdapter(context, topicals);
                    listView.setAdapter(adapter);
                }

                adapter.notifyDataSetChanged();
                // A full page enables load-more and advances pageNum; a short page ends paging, so
                // 13 items leave pageNum unchanged and load-more off.
                if (list.size() >= pageSize) {
                    pageNum++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                resetRefreshState();
            }
        });
    }

    // 加载系列内容
    public final void loadSeries() {
        final int selection = pickerView.getCurrentCheckIndex();
        if (selection < 0 || selection >= series.size()) {
            showToast(getString(R.string.theme_activity_001));
            resetRefreshState();
            return;
        }

        final long sid = series.get(selection).getSeriesId();
        ApiRequests.fetchSeriesPage(sid, pageNum, pageSize, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                resetRefreshState();
            }

            @Override
            public void onSuccess(String responseString, int totalSize, String subErrCode) {

                // Each element here is a series whose topicals are flattened, so the page-size
                // check below counts series, not displayed rows.
                List<NewSeriesVo> list = JsonUtils.parseJsonArray(responseString, NewSeriesVo[].class);
                if (pageNum == 1) {
                    topicals.clear();
                }

                topicals.addAll(flattenTopicals(list));
                if (!(adapter instanceof SeriesAdapter)) {
                    adapter = new SeriesAdapter(context, topicals);
                    listView.setAdapter(adapter);
                }

                adapter.notifyDataSetChanged();
                if (list.size() >= pageSize) {
                    pageNum++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                resetRefreshState();
            }
        });
    }

    // 加载CLASS或SERIES
    public final void loadClassOrSeries() {
        // Fetches the picker's series for the "requestCode" intent extra; initView calls this
        // once.
        ApiRequests.fetchTopicalColumn("1", getIntent().getStringExtra("requestCode"), new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure the picker and divider are hidden and no content load follows.
                hideLoading();
                showToast(errorMessage);
                pickerView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String responseString, int totalSize, String subErrCode) {
                hideLoading();

                final ClassOrSeriesVo vo = JsonUtils.parseJson(responseString, ClassOrSeriesVo.class);
                // Any flag other than "CLASS" is treated as "SERIES".
                contentType = "CLASS".equals(vo.getContentFlag()) ? "CLASS" : "SERIES";
                series.clear();
                final List<NewSeriesVo> seris = vo.getContentInfo();
                if (seris != null) {
                    series.addAll(seris);
                }

                // Each selection restarts at page 1, empties the shared list and shows loading
                // before requesting content for the new index.
                pickerView.setOnItemClickListener(new HorizontalPickerView.OnCircleSelectListener() {

                    @Override
                    public void onSelect(int currentSelection) {
                        pageNum = 1;
                        topicals.clear();
                        adapter.notifyDataSetChanged();
                        showLoading();
                        loadContentByType();
                    }
                });

                for (NewSeriesVo vo1 : series) {
                    pickerView.addItem(vo1.getSeriesName());
                }
                // Selects the first series once all picker items have been added.
                pickerView.selectItem(0, true);
            }
        });
    }
}
