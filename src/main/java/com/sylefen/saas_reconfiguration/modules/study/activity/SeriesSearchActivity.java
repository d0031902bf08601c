/*
 * Searches columns by keyword and shows paged results under a header with the total count. The
 * keyboard's search action calls searchKeyword, which trims and validates the input, stores it as
 * keyword, turns on highlighting and loads page 1 through loadResults. Pull-to-refresh and
 * load-more then reuse the stored keyword and pageNo, and every response, success or error, ends
 * in stopRefreshing.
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
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.core.main.modules.recommend.adapter.NewTopicalAdapter;
import app.util.AppUtils;
import app.util.EditorActionUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训专栏搜索界面
 */
public class SeriesSearchActivity extends BaseActivity2 {

    /**
     * Spacer view sized to the status bar height in initWidget on Lollipop and later; it keeps its
     * layout height on older versions.
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordInput;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /** 搜索结果 */
    public View resultLayout; // 布局
    /**
     * Shows the server's totalCount, not the number of rows loaded so far.
     */
    public TextView resultSizeView; // 数量

    /** 分页页码 */
    public int pageNo = 1; // 页数

    /** 课程搜索关键字 */
    public String keyword;

    /** 搜索结果适配器 */
    public NewTopicalAdapter searchAdapter;

    /** 搜索结果集合 */
    public List<NewTopicalVo> resultList;

    @Override
    public void setRootView() {
        setLayout(R.layout.series_search_activity);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // 设置高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = AppUtils.getStatusBarHeight(context);
            AppUtils.setViewHeight(statusBarSpace, statusBarHeight);
        }

        // 返回
        findViewById(R.id.mIvBack).setOnClickListener(this);

        // 搜索
        EditorActionUtils.setImeSearchAction(keywordInput, new EditorActionUtils.ActionCallback() {

            @Override
            public void onAction() {
                searchKeyword();
            }

        });
        // Binds the clear-input button to keywordInput.
        AppUtils.bindClearButton(keywordInput, findView(R.id.mIvClearInput));
        
        // 适配标题栏
        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        // 头部view
        View headerView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        // The result header's container is made visible on each successful response.
        resultLayout = headerView.findViewById(R.id.mLayoutSearchResult);
        resultSizeView = (TextView) headerView.findViewById(R.id.mTvSearchResultSize);
        listView.addHeaderView(headerView, null, false);
        // Load-more is off until a search returns a full page.
        listView.setLoadMoreAble(false);

        // 搜索结果适配器
        resultList = new ArrayList<NewTopicalVo>();
        // resultList is created once here and afterwards only cleared or appended to, each time
        // followed by notifyDataSetChanged.
        searchAdapter = new NewTopicalAdapter(context, resultList);
        listView.setAdapter(searchAdapter);

        // 空界面样式
        listView.setEmptyView(7);

        // 下拉刷新、加载更多
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Pulling to refresh before any search has stored a keyword just stops the
                // indicator without a request.
                if (TextUtils.isEmpty(keyword)) {
                    listView.finishRefresh();
                    return;
                }
                pageNo = 1;
                loadResults();
            }

            @Override
            public void onLoadMore() {
                // Load-more is only enabled by a search response, so keyword is already set
                // whenever this runs.
                loadResults();
            }

        });
    }

    // ~ Business Methods
    // =========================================================================

    /**
     * 拿到关键词去搜索
     */
    public final void searchKeyword() {
        // Trimming makes whitespace-only input count as empty, which shows the hint toast instead
        // of searching.
        String tmp = keywordInput.getText().toString().trim();
        if (TextUtils.isEmpty(tmp)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }

        // keyword changes only after validation, so an invalid attempt keeps the previous keyword
        // and results for refresh and load-more.
        keyword = tmp;
        searchAdapter.setHighlightKeyword(tmp); // 高亮显示
        AppUtils.hideKeyboard(keywordInput);

        // 加载课程
        showLoading();
        // A new keyword always starts from page 1, so loadResults clears the old results.
        pageNo = 1;
        loadResults();

    }

    /**
     * 加载搜索结果
     */
    public final void loadResults() {
        ApiRequests.queryTopicalColumns("2", keyword, pageNo, 20, new JsonResponseCallback() {

            @Override
            public void onSuccess(String response, int totalCount, String entityJson) {
                List<NewTopicalVo> list = JsonUtils.parseJsonArray(response, NewTopicalVo[].class);

                // 搜索结果
                resultLayout.setVisibility(View.VISIBLE);
                // The count comes from the callback's totalCount, so it reflects all matches, not
                // just this page.
                resultSizeView.setText(totalCount + "");

                // 赋值
                if (pageNo == 1) {
                    resultList.clear();
                }
                // A page of 20 or more advances pageNo: e.g. 20 rows on page 1 sets pageNo to 2
                // and enables load-more; 12 rows disables it.
                if (list.size() >= 20) {
                    pageNo++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                // Rows are appended after the page-1 clear above, so a first page replaces earlier
                // results.
                resultList.addAll(list);
                searchAdapter.notifyDataSetChanged();
                stopRefreshing();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                // pageNo is unchanged on error, so the next attempt asks for the same page.
                stopRefreshing();
            }

        });
    }

    /**
     * Shared end of every search response: hides loading, stops both indicators and lets the list
     * show its empty view.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    // ~ Override Methods
    // =========================================================================

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back icon was registered in initWidget with this activity as listener.
        if (v.getId() == R.id.mIvBack) {
            finish();
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses focus.
        AppUtils.hideKeyboard(keywordInput);
    }

}
