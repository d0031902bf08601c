/*
 * Lets the user search classes by keyword and pages the matches into a list, twenty per request,
 * under a header that shows the server's total count. performSearch stores the trimmed input in
 * keyword and resets page. loadSearchResults then fetches a page and either replaces or appends
 * rows, and pull-to-refresh and load-more reuse that same loader. The red point list is shared
 * with the adapter and edited in place by EventBus events, so the registration in initViews must
 * be matched by the unregister in onDestroy.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import lib.shared.app.module.enterprise.newclass.adapter.ClassSearchAdapter;
import app.event.BadgeEvent;
import app.event.RedPointEvent;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.notice.redpoint.RedPointManager;
import app.util.AppUtils;
import app.util.EditorActionUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Class search activity.
 *
 * <p>Searches class info by keyword and shows search results.</p>
 */
public class ClassSearchActivity extends BaseActivity2 {
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordInput;

    @BindView(id = R.id.mListView)
    public RefreshListView resultList;

    public View searchResultLayout;
    public TextView resultCountText;
    public ClassSearchAdapter resultAdapter;
    public List<ClassDefineAllVo> results;
    public List<RedPointVo> redPoints;
    /**
     * Last accepted search text; it is null until performSearch accepts a non-blank input, and
     * onRefresh skips the request while it is empty.
     */
    public String keyword;
    /**
     * Next page to request, starting at 1; a new search or a refresh resets it, and it advances
     * only after a full page arrives.
     */
    public int page = 1;

    /**
     * Second-level notice types kept from incoming red point events; points of other types are
     * dropped before they reach the adapter.
     */
    public String[] noticeTypes = new String[]{
            "CLASS_CAN_APPLY_NOTICE",
            "CLASS_JOIN_MEMBER_NOTICE",
            "CLASS_AUTH_1_NOTICE",
            "CLASS_NOTICE_NOTICE",
    };

    @Override
    public void initLayout() {
        setContentLayout(R.layout.class_search_activity);
    }

    @Override
    public void initViews() {
        super.initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        EventBus.getDefault().register(this);
        findViewById(R.id.mIvBack).setOnClickListener(this);

        EditorActionUtils.setImeSearchAction(keywordInput, new EditorActionUtils.ActionCallback() {
            @Override
            public void onAction() {
                performSearch();
            }
        });
        AppUtils.bindClearButton(keywordInput, findView(R.id.mIvClearInput));

        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        View headerView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        searchResultLayout = headerView.findViewById(R.id.mLayoutSearchResult);
        resultCountText = (TextView) headerView.findViewById(R.id.mTvSearchResultSize);
        // Added as a non-selectable header, so the result count row scrolls with the list but does
        // not act as a clickable item.
        resultList.addHeaderView(headerView, null, false);

        results = new ArrayList<ClassDefineAllVo>();
        // The adapter gets this same list object, so the event handlers below change what it shows
        // by editing this list and then notifying.
        redPoints = RedPointManager.getRedPointsByLocation(16384L);
        resultAdapter = new ClassSearchAdapter(context, results, redPoints);
        resultList.setAdapter(resultAdapter);
        resultList.setEmptyView(3);
        // Load-more stays off until a response fills a whole page.
        resultList.setLoadMoreAble(false);
        resultList.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Before any search there is nothing to reload, so only the refresh indicator is
                // stopped.
                if (TextUtils.isEmpty(keyword)) {
                    resultList.finishRefresh();
                    return;
                }

                page = 1;
                loadSearchResults();
            }

            @Override
            public void onLoadMore() {
                loadSearchResults();
            }
        });
    }

    public final void performSearch() {
        // The input is trimmed first, so "  math " searches for "math" and a whitespace-only entry
        // falls through to the hint message.
        String text = keywordInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showMessage(getString(R.string.scho_search_input_hint));
            return;
        }

        keyword = text;
        resultAdapter.setKeyword(text);
        AppUtils.hideKeyboard(keywordInput);
        showLoading();
        page = 1;
        loadSearchResults();
    }

    public final void loadSearchResults() {
        // Asks for twenty rows of the current page. If the first page comes back full, page
        // becomes 2 and load-more turns on; if page 2 then returns 7 rows, load-more turns off and
        // page stays 2.
        ApiRequests.searchNamedPage(keyword, page, 20, new JsonResponseCallback() {

            @Override
            public void onSuccess(String response, int totalCount, String desc) {
                List<ClassDefineAllVo> vos = JsonUtils.parseJsonArray(response, ClassDefineAllVo[].class);
                searchResultLayout.setVisibility(View.VISIBLE);
                resultCountText.setText(totalCount + "");
                // A first-page response replaces earlier results, including those of a previous
                // keyword; later pages are appended.
                if (page == 1) {
                    results.clear();
                }
                if (vos.size() >= 20) {
                    page++;
                    resultList.setLoadMoreAble(true);
                } else {
                    resultList.setLoadMoreAble(false);
                }
                results.addAll(vos);
                resultAdapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(int statusCode, String desc) {
                showMessage(desc);
                finishLoading();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more indicators, because either one may have started the
     * request, and runs after success and after error alike.
     */
    public final void finishLoading() {
        hideLoading();
        resultList.finishRefresh();
        resultList.finishLoadMore();
        resultList.showEmptyView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.mIvBack) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives incremental red point updates.
     */
    public void onEventMainThread(RedPointEvent event) {
        // Only non-empty updates are applied; the matching points are appended to the shared list
        // that the adapter reads.
        if (event != null && !AppUtils.isEmptyCollection(event.getRedPoints())) {
            List<RedPointVo> filtered = RedPointManager.filterBySecondLevelType(event.getRedPoints(), noticeTypes);
            redPoints.addAll(filtered);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(keywordInput);
    }

    public void onEventMainThread(BadgeEvent event) {
        // A badge event of type 1 removes the matching points from the shared list; other types
        // are ignored.
        if (event != null && event.getType() == 1) {
            List<RedPointVo> filtered = RedPointManager.filterBySecondLevelType(event.getRedPoints(), noticeTypes);
            redPoints.removeAll(filtered);
            resultAdapter.notifyDataSetChanged();
        }
    }
}
