/*
 * Lists the user's sent submissions. initView builds the title bar and an adapter over the shared
 * items list, then calls loadHistory. loadHistory requests the first page of list type TYPE_SENT
 * and replaces items with the parsed result. It then refreshes the adapter and shows the empty
 * text when nothing came back. The adapter must exist before loadHistory runs, because both
 * callbacks touch it or the list it wraps.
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
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;
import app.workstation.adapter.HistoryAdapter;

/**
 * The forms the user has sent, newest first; a row opens the submission's detail.
 */
public class WorkstationHistoryActivity extends BaseActivity2 {
    /** The same list type the record chooser asks for: the user's sent submissions. */
    public static final String TYPE_SENT = "3";
    /**
     * Only page 1 is requested, so the list never holds more than 100 entries.
     */
    public static final int    PAGE_SIZE = 100;

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public ListView  listView;
    @BindView(id = R.id.mTvNotData)
    public TextView  emptyText;

    /**
     * Shared with the adapter; it is refilled in place and never replaced, so the adapter keeps
     * seeing it.
     */
    public List<AppsInfoVo> items = new ArrayList<>();
    public HistoryAdapter   adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WorkstationHistoryActivity.class));
    }

    @Override
    public void setLayout() {
        inflateLayout(R.layout.workstation_history_activity);
    }

    @Override
    public void initView() {
        header.setTitle(getString(R.string.workstation_history_activity_003), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        adapter = new HistoryAdapter(this, items);
        listView.setAdapter(adapter);
        // Called after setAdapter so the success callback finds the adapter in place.
        loadHistory();
    }

    public final void loadHistory() {
        showLoading();
        // The list type is passed as the string "3" through TYPE_SENT.
        ApiRequests.getWorkbenchMySubmitList(1, PAGE_SIZE, TYPE_SENT, new JsonResponseCallback() {
            @Override
            public void onSuccess(String root, int objId, String objName) {
                hideLoading();
                // Clear-then-add makes a reload replace the rows instead of appending to them.
                items.clear();
                items.addAll(JsonUtils.parseJsonArray(root, AppsInfoVo[].class));
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
                // A failed load leaves earlier items in place; the empty text shows only when the
                // list was already empty.
                emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
