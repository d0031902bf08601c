/*
 * performSearch trims and stores the keyword, resets page to 1 and calls loadUsers.
 * Pull-to-refresh repeats page 1 for the stored keyword, and load-more increments page. loadUsers
 * sends the keyword, year, task id, page and size; page 1 results replace users, and later pages
 * are appended. Load-more is enabled only after a full page arrives, and a failed page is rolled
 * back so the next attempt asks for it again. stopRefreshing ends every indicator after either
 * outcome.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsTaskUserVo;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.supervise.adapter.InspectorsTaskUserAdapter;
import app.util.AppUtils;
import app.util.EditorActionUtils;
import app.util.JsonUtils;

/**
 * Searches the supervised students of a year by a typed keyword, within one task when taskId is
 * positive, 20 rows a page. Nothing is requested until a non-blank keyword is submitted.
 */
public class SuperviseStudySearchActivity extends BaseActivity2 {

    /**
     * Used both as the request size and as the full-page threshold that enables load-more.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordEdit;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public String yearValue;
    public long taskId;
    public String keyword;
    /**
     * 1-based page counter: onLoadMore raises it before the request, and onError lowers it again
     * when the request fails.
     */
    public int page = 1;
    public List<InspectorsTaskUserVo> users = new ArrayList<InspectorsTaskUserVo>();
    public InspectorsTaskUserAdapter adapter;

    public static void startSearch(Context context, String yearValue, long taskId) {
        Intent starter = new Intent(context, SuperviseStudySearchActivity.class);
        starter.putExtra("yearValue", yearValue);
        starter.putExtra("taskId", taskId);
        context.startActivity(starter);
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.search_teacher_activity);
    }

    @Override
    public void initData() {
        yearValue = getIntent().getStringExtra("yearValue");
        // An absent extra gives -1, which is sent to the server unchanged in every request.
        taskId = getIntent().getLongExtra("taskId", -1L);
    }

    @Override
    public void init() {
        // The spacer is resized to the status bar height only from Lollipop on; on older versions
        // it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        findViewById(R.id.mIvBack).setOnClickListener(this);
        AppUtils.bindClearButton(keywordEdit, findViewById(R.id.mIvClearInput));
        EditorActionUtils.setImeSearchAction(keywordEdit, new EditorActionUtils.ActionCallback() {
            @Override
            public void onAction() {
                performSearch();
            }
        });
        adapter = new InspectorsTaskUserAdapter(context, users);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh before any keyword has been submitted just stops the spinner, since
                // text that was typed but not submitted is never used.
                if (TextUtils.isEmpty(keyword)) {
                    listView.finishRefresh();
                } else {
                    page = 1;
                    loadUsers();
                }
            }

            @Override
            public void onLoadMore() {
                page++;
                loadUsers();
            }
        });
        // Starts disabled, so load-more cannot fire until a first response has returned a full
        // page.
        listView.setLoadMoreAble(false);
    }

    public final void performSearch() {
        // Trimming turns whitespace-only input into "", which shows the hint toast and leaves the
        // previous keyword in place.
        String text = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }
        // Stored only on a valid submit, so refresh and load-more keep using it even if the text
        // box is edited afterwards.
        keyword = text;
        AppUtils.hideKeyboard(keywordEdit);
        showLoading();
        page = 1;
        loadUsers();
    }

    public final void loadUsers() {
        ApiRequests.searchInspectorTaskList(keyword, -1, yearValue, taskId, page, PAGE_SIZE, new JsonResponseCallback() {
            @Override
            public void onSuccess(String json, int code, String message) {
                // Page 1 clears the list, so both a new search and a refresh replace the results
                // instead of adding to them.
                if (page == 1) {
                    users.clear();
                }
                List<InspectorsTaskUserVo> loaded = JsonUtils.parseJsonArray(json, InspectorsTaskUserVo[].class);
                // For example, 20 rows keep load-more on and 7 rows turn it off. If the last page
                // holds exactly 20, one more request returns 0 rows and then turns it off.
                listView.setLoadMoreAble(loaded.size() >= PAGE_SIZE);
                users.addAll(loaded);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }

            @Override
            public void onError(int code, String message) {
                // If page 3 fails, page goes back to 2, so the next load-more asks for page 3
                // again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                stopRefreshing();
                showToast(message);
            }
        });
    }

    /**
     * Called from both callbacks, so the loading dialog, both list indicators and the empty-view
     * check are reset whether the request succeeds or fails.
     */
    private void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first, and the back icon then closes the screen.
        super.onClick(v);
        if (v.getId() == R.id.mIvBack) {
            finish();
        }
    }
}
