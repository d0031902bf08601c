/*
 * Searches topicals by a typed keyword and shows paged results beneath a header that carries the
 * total count. performSearch trims and checks the input, stores it as `keyword`, hands it to the
 * adapter and restarts at page 1. loadSearchResults fetches 20 items per page for the stored
 * keyword, and both refresh and load-more go back through it. Every response ends with
 * finishRefresh.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import core.common.app.module.study.adapter.TopicalAdapter;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.EditorActionUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme Search Activity
 */
public class ThemeSearchActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordEdit;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public TopicalAdapter adapter;
    public List<NewTopicalVo> topicals;

    /**
     * Next page to request; reset to 1 by each new search and by refresh, and advanced after a
     * full page.
     */
    public int pageNum = 1;
    /**
     * Last submitted search term; null until the first non-empty search, and refresh does nothing
     * while it is empty.
     */
    public String keyword;

    /**
     * Result header row, made visible on the first successful response.
     */
    public View resultLayout;
    public TextView resultSizeView;

    @Override
    public void initView() {
        super.initView();

        // The spacer is given the status bar height only on API 21 and later.
        if (Build.VERSION. SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }

        // Routes the back icon to this activity's onClick, which finishes it.
        findViewById(R.id.mIvBack).setOnClickListener(this);

        EditorActionUtils.setImeSearchAction(keywordEdit, new EditorActionUtils.ActionCallback() {

            @Override
            public void onAction() {
                performSearch();
            }
        });

        AppUtils.bindClearButton(keywordEdit, findView(R.id.mIvClearInput));
        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        // data list
        View headView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        resultLayout = headView.findViewById(R.id.mLayoutSearchResult);
        resultSizeView = (TextView) headView.findViewById(R.id.mTvSearchResultSize);
        // The third argument marks the header row as not selectable.
        listView.addHeaderView(headView, null, false);

        topicals = new ArrayList<NewTopicalVo>();
        adapter = new TopicalAdapter(context, topicals);
        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // With no keyword yet, pull-to-refresh just ends without sending a request.
                if (TextUtils.isEmpty(keyword)) {
                    listView.finishRefresh();
                } else {
                    pageNum = 1;
                    loadSearchResults();
                }
            }

            @Override
            public void onLoadMore() {
                loadSearchResults();
            }
        });
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.theme_search_activity);
    }

    public final void performSearch() {
        // Trimming makes whitespace-only input count as empty, so it shows the hint toast instead
        // of searching.
        String key = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        } else {
            keyword = key;
            adapter.setKeyword(keyword);
        }

        AppUtils.hideKeyboard(keywordEdit);
        showLoading();
        // Each new search starts again at page 1, so the first response replaces earlier results.
        pageNum = 1;
        loadSearchResults();
    }

    public final void loadSearchResults() {
        // Uses the stored keyword rather than the edit box, so load-more continues the last
        // submitted search even after the text is edited.
        ApiRequests.queryTopicalColumns("1", keyword, pageNum, 20, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                finishRefresh();
            }

            @Override
            public void onSuccess(String responseString, int totalSize, String subErrCode) {

                List<NewTopicalVo> list = JsonUtils.parseJsonArray(responseString, NewTopicalVo[].class);

                resultLayout.setVisibility(View.VISIBLE);
                // Shows the server-reported total, not the number of items loaded so far.
                resultSizeView.setText(totalSize + "");

                if (pageNum == 1) {
                    topicals.clear();
                }

                // Twenty or more items count as a full page: pageNum advances and load-more turns
                // on; fewer turns it off.
                if (list.size() >= 20) {
                    pageNum++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                topicals.addAll(list);
                adapter.notifyDataSetChanged();
                finishRefresh();
            }
        });
    }

    public final void finishRefresh() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView. showEmptyView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        case R.id.mIvBack:
            finish();
            break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused.
        AppUtils.hideKeyboard(keywordEdit);
    }
}
