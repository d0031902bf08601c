/*
 * Searches teachers by a keyword the user submits and shows the results page by page in a
 * pull-to-refresh list, with a header that shows the total match count. performSearch trims and
 * checks the input, stores it in keyword, resets page to 1 and calls loadSearchResults. The
 * refresh and load-more callbacks call that same loader. Every response, success or error, ends in
 * stopRefreshing. The teachers list is shared with the adapter: page 1 replaces its contents,
 * later pages append to it.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.teacher.adapter.TeacherListAdapter;
import app.util.AppUtils;
import app.util.EditorActionUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchTeacherActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordEdit;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * The last submitted term; refresh and load-more reuse it, so text typed but not submitted
     * does not change what later pages fetch.
     */
    public String keyword;

    public List<TeacherVo> teachers;
    /**
     * Next page to request, starting at 1; set back to 1 by a new search or refresh and raised
     * only after a full page arrives.
     */
    public int page = 1;
    public TeacherListAdapter adapter;
    public View searchResultLayout;
    public TextView searchResultSize;

    @Override
    public void init() {
        super.init();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        findViewById(R.id.mIvBack).setOnClickListener(this);
        EditorActionUtils.setImeSearchAction(keywordEdit, new EditorActionUtils.ActionCallback() {
            @Override
            public void onAction() {
                performSearch();
            }
        });
        AppUtils.bindClearButton(keywordEdit, findView(R.id.mIvClearInput));
        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        View searchHeadView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        searchResultLayout = searchHeadView.findViewById(R.id.mLayoutSearchResult);
        searchResultSize = searchHeadView.findViewById(R.id.mTvSearchResultSize);
        listView.addHeaderView(searchHeadView, null, false);

        // loadSearchResults changes this same list in place and then calls notifyDataSetChanged on
        // the adapter built from it.
        teachers = new ArrayList<TeacherVo>();
        adapter = new TeacherListAdapter(SearchTeacherActivity.this, teachers);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // A pull before any search has no keyword, so it only ends the refresh animation
                // and sends no request.
                if (TextUtils.isEmpty(keyword)) {
                    listView.finishRefresh();
                } else {
                    page = 1;
                    loadSearchResults();
                }
            }

            @Override
            public void onLoadMore() {
                loadSearchResults();
            }
        });
        // Load more stays off until a response returns a full page of 20.
        listView.setLoadMoreAble(false);
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.search_teacher_activity);
    }

    /**
     * Whitespace-only input counts as empty and only shows a hint toast, leaving keyword, page and
     * the list unchanged; input like "  math " is sent as "math".
     */
    public final void performSearch() {
        String fullkey = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(fullkey)) {
            showToast(getString(R.string.scho_search_input_hint));
        } else {
            keyword = fullkey;
            adapter.setHighlightText(fullkey);
            AppUtils.hideKeyboard(keywordEdit);
            showLoading();
            page = 1;
            loadSearchResults();
        }
    }

    /**
     * Requests page number page with a page size of 20 for keyword, then parses the JSON array
     * into TeacherVo items.
     */
    public void loadSearchResults() {
        ApiRequests.searchTeacherList(page, 20, keyword, new JsonResponseCallback() {

            @Override
            public void onError(int errCode, String errMsg) {
                stopRefreshing();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String responseStr, int totalNum, String backstr) {
                List<TeacherVo> loadedVos;
                loadedVos = JsonUtils.parseJsonArray(responseStr, TeacherVo[].class);

                searchResultLayout.setVisibility(View.VISIBLE);
                // totalNum is the total reported by the response, not the size of this page.
                searchResultSize.setText(totalNum + "");
                if (page == 1) {
                    teachers.clear();
                }
                // A full page means more results may follow
                if (loadedVos.size() >= 20) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                teachers.addAll(loadedVos);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    /**
     * Shared ending for success and error: dismisses the loading indicator, ends both the refresh
     * and load-more states, then calls showEmptyView.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.mIvBack) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen leaves the foreground.
        AppUtils.hideKeyboard(keywordEdit);
    }
}
