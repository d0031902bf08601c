/*
 * Searches circle content by keyword and shows the paged results in a refreshable list with a
 * result-count header. initData reads groupId and searchType from the Intent, and initView wires
 * the list, the keyboard search action and the refresh callbacks. Both search() and
 * pull-to-refresh reset page to 1 before calling loadData. loadData picks one of two API calls by
 * searchType, and its callback either replaces or extends the shared results list. finishRefresh
 * then closes every loading indicator. page, keyword and results are shared by all these paths.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import circle.member.adapter.ResultAdapter;
import app.util.AppUtils;
import app.util.EditorActionUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索内容页
 */
public class CircleSearchContentActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordInput;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public int page = 1;
    public int pageSize = 20;
    public String keyword;

    public String groupId = "0";
    // 搜索类型，默认 1001
    public int searchType;

    public ResultAdapter resultAdapter;
    public View resultLayout;
    public TextView resultSizeView;

    public List<DiscussSubject2MiniVo> results = new ArrayList<>();

    /**
     * searchType 1010 selects the group-page search in loadData; any other value uses the
     * hot-discussion search.
     */
    public static void start(Context context, String groupId, int searchType) {
        Intent intent = new Intent(context, CircleSearchContentActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();

        /**
         * 修改状态栏高度
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }

        // 添加Header
        View headView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        resultLayout = headView.findViewById(R.id.mLayoutSearchResult);
        resultSizeView = (TextView) headView.findViewById(R.id.mTvSearchResultSize);
        // The header holds the result-count row; resultLayout is made visible by each successful
        // load.
        listView.addHeaderView(headView, null, false);

        listView.setEmptyView(7);

        // 设置事件源
        findViewById(R.id.mIvBack).setOnClickListener(this);

        // 点击搜索
        EditorActionUtils.setImeSearchAction(keywordInput, new EditorActionUtils.ActionCallback() {
            @Override
            public void onAction() {
                search();
            }
        });

        // 绑定清除按钮
        AppUtils.bindClearButton(keywordInput, findView(R.id.mIvClearInput));

        // 设置主题色
        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        resultAdapter = new ResultAdapter(context, results);
        listView.setAdapter(resultAdapter);

        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // 检查搜索词
                if (TextUtils.isEmpty(keyword)) {
                    listView.finishRefresh();
                } else {
                    showLoading();
                    page = 1;
                    loadData();
                }
            }

            @Override
            public void onLoadMore() {
                // page is incremented before the request; onError steps it back so the next
                // load-more retries the same page.
                page++;
                loadData();
            }
        });
        // Focus and the soft keyboard are requested after a 300 ms delay rather than while
        // initView is still running.
        keywordInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                keywordInput.requestFocus();
                AppUtils.showKeyboard(keywordInput);
            }
        }, 300);
    }

    @Override
    public void initContentView() {
        setContentLayout(R.layout.circle_search_content_activity);
    }

    public final void search() {
        // The input is trimmed, so text of only spaces counts as empty and just shows the hint
        // toast.
        String preKeyword = keywordInput.getText().toString().trim();
        if (TextUtils.isEmpty(preKeyword)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }

        // 保存搜索关键词
        keyword = preKeyword;
        AppUtils.hideKeyboard(keywordInput);

        // 更新关键词
        if (null != resultAdapter) {
            resultAdapter.setKeyword(keyword);
            resultAdapter.reset();
        }

        showLoading();
        // A new search restarts at page 1, which makes onSuccess clear the previous results.
        page = 1;
        loadData();
    }

    public final void loadData() {
        JsonResponseCallback callback = new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {


                // Rolls back the increment made in onLoadMore, and page 1 is never lowered. For
                // example, a failure loading page 3 leaves page at 2.
                if (page > 1) {
                    page--;
                }
                finishRefresh();
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String responseObject, int totalPage, String totalSize) {

                // Page 1 replaces the list; later pages are appended to it.
                if (page == 1) {
                    results.clear();
                }

                List<DiscussSubject2MiniVo> ds = JsonUtils.parseJsonArray(responseObject,
                        DiscussSubject2MiniVo[].class);

                // A full page (20 items) keeps load-more enabled. A shorter page, such as 12
                // items, means the end was reached and disables it.
                listView.setLoadMoreAble(ds.size() >= pageSize);
                // The header shows totalPage from the response, not the list size or totalSize.
                resultSizeView.setText(String.valueOf(totalPage));
                resultLayout.setVisibility(View.VISIBLE);
                results.addAll(ds);
                resultAdapter.notifyDataSetChanged();

                finishRefresh();
            }
        };

        // 1010 is the type EncyclopediasActivity passes from its search icon. The default 1001 and
        // every other value go to the hot-discussion search.
        if (searchType == 1010) {
            ApiRequests.searchGroupPage(groupId, keyword, page, pageSize, callback);
        } else {
            ApiRequests.searchHotDiscussQuestions(groupId, keyword, page, pageSize, callback);
        }
    }

    /**
     * 终止加载动画
     */
    public final void finishRefresh() {
        // Called from both callback branches, so the loading dialog and both list indicators close
        // whether the request succeeds or fails.
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    @Override
    public void initData() {
        super.initData();
        // Overwrites the "0" field default; a missing extra leaves groupId null.
        groupId = getIntent().getStringExtra("groupId");
        searchType = getIntent().getIntExtra("searchType", 1001);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.mIvBack:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != resultAdapter) {
            resultAdapter.reset();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(keywordInput);
        if (null != resultAdapter) {
            resultAdapter.pause();
        }
    }

}
