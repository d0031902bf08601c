/*
 * Loads completion statistics for one class's events in a single request and shows them in a
 * refreshable list without paging. initView reads classId, builds the adapter with that id and the
 * items list, turns load more off and starts the first load. Pull to refresh repeats the same
 * request, each success replaces the whole list, and both outcomes end in completeLoad.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventFinishStatisticsVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiEndpoints;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.net.api.NullToEmptyParams;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.util.JsonUtils;
import classroom.adapter.ClassStatisticalAdapter;

/** How far the members of a class finished each of its events, grouped by course. */
public class ClassStatisticalActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark mHeader;
    @BindView(id = R.id.mListView)
    public RefreshListView mListView;

    public long classId;
    public List<ClassEventFinishStatisticsVo> items = new ArrayList<>();
    public ClassStatisticalAdapter adapter;

    public static void start(Context context, long classId) {
        Intent intent = new Intent(context, ClassStatisticalActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        // Uses the same layout as the group members screen; that layout must provide the mHeader
        // and mListView ids bound above.
        setContentLayout(R.layout.group_leader_activity);
    }

    @Override
    public void initView() {
        classId = getIntent().getLongExtra("classId", -1);
        mHeader.setTitle(getString(R.string.project_statistical_title), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // classId is passed alongside the rows, so it has to be read from the Intent before this
        // line.
        adapter = new ClassStatisticalAdapter(context, classId, items);
        mListView.setAdapter(adapter);
        // Load more is off because the request sends no page fields and everything arrives at
        // once.
        mListView.setLoadMoreAble(false);
        mListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadStatistics();
            }

            // Empty, since there is no next page to fetch.
            @Override
            public void onLoadMore() {
            }
        });
        mListView.setEmptyView(3);
        showLoading();
        loadStatistics();
    }

    public void loadStatistics() {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", String.valueOf(classId));
        ApiRequests.executeRequest(ApiEndpoints.getEventFinishStatistics(), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int code, String msg) {
                // Clears before adding so a refresh replaces the rows instead of duplicating them.
                items.clear();
                items.addAll(JsonUtils.parseJsonArray(result, ClassEventFinishStatisticsVo[].class));
                adapter.notifyDataSetChanged();
                completeLoad();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                completeLoad();
            }
        });
    }

    /**
     * Unlike the paged screens, only the refresh spinner is stopped here, because load more never
     * starts.
     */
    public void completeLoad() {
        dismissLoading();
        mListView.finishRefresh();
        mListView.showEmptyView();
    }
}
