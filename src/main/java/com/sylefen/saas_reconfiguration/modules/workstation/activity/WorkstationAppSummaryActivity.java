/*
 * Shows the submissions that a statistics notice sums up for one form and one summary type. start
 * puts appId and summaryType into the Intent, and initData reads them back under the same keys.
 * initView builds the title bar and an adapter over the shared items list, then calls loadSummary.
 * loadSummary fetches the first page, replaces items, renames the title after the form and toggles
 * the empty-state text. loadSummary reads appId and summaryType, and its callback uses adapter, so
 * all three must be set before it runs.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSearchBodyVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;
import app.workstation.adapter.AppSearchResultAdapter;

/**
 * The submissions a statistics notice sums up: those of one form (appId) of the kind the notice
 * type names (read, copied or marked); a row opens the submission.
 */
public class WorkstationAppSummaryActivity extends BaseActivity2 {
    /**
     * Only page 1 is ever requested, so at most 100 entries are shown and later pages are never
     * fetched.
     */
    public static final int PAGE_SIZE = 100;

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public ListView  listView;
    @BindView(id = R.id.mTvNotData)
    public TextView  emptyText;

    /**
     * Stays 0 when the Intent carries no "appId" extra.
     */
    public long                   appId;
    public String                 summaryType;
    /**
     * The adapter holds this same list instance, so it is only ever cleared and refilled, never
     * reassigned.
     */
    public List<AppsInfoVo>       items = new ArrayList<>();
    public AppSearchResultAdapter adapter;

    /**
     * The extra keys here must match the ones initData reads.
     */
    public static void start(Context context, long appId, String summaryType) {
        Intent intent = new Intent(context, WorkstationAppSummaryActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("summaryType", summaryType);
        context.startActivity(intent);
    }

    @Override
    public void setLayout() {
        inflateLayout(R.layout.workstation_history_activity);
    }

    @Override
    public void initData() {
        appId = getIntent().getLongExtra("appId", 0);
        summaryType = getIntent().getStringExtra("summaryType");
    }

    @Override
    public void initView() {
        header.setTitle(getString(R.string.workstation_app_summary_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        adapter = new AppSearchResultAdapter(this, items);
        listView.setAdapter(adapter);
        // Runs last because its callbacks call adapter.notifyDataSetChanged.
        loadSummary();
    }

    public final void loadSummary() {
        showLoading();
        // Asks for page 1 of PAGE_SIZE entries, passing a freshly built AppsSearchBodyVo with
        // nothing set on it.
        ApiRequests.searchSummaryNotice(1, PAGE_SIZE, appId, summaryType, new AppsSearchBodyVo(), new JsonResponseCallback() {
            @Override
            public void onSuccess(String root, int objId, String objName) {
                hideLoading();
                // Clearing before adding replaces the list, so a repeated load does not duplicate
                // rows.
                items.clear();
                items.addAll(JsonUtils.parseJsonArray(root, AppsInfoVo[].class));
                if (!items.isEmpty()) {
                    // When the list is empty, the title keeps the string resource set in initView.
                    header.setTitle(items.get(0).getAppsName());
                }
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
                // On failure, items keeps whatever an earlier load put there, so the empty text
                // appears only if nothing was loaded before.
                emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
