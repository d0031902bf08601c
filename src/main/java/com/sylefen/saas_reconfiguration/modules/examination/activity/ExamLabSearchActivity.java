/*
 * Runs a keyword search over a server-side exam list, filtered by the type passed at launch, and
 * shows the matches 20 per page under a header with the total count. doSearch accepts a trimmed
 * keyword, resets paging and calls loadResults. Pull-to-refresh and load-more call loadResults
 * too. The shared pageNo decides whether a response replaces or extends the results list, which
 * the adapter reads directly. Both callback paths end in finishRefresh, which stops every loading
 * indicator and lets the list show its empty view.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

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
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.EditorActionUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import exam.adapter.ExamLabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试训练场搜索
 *
 */
public class ExamLabSearchActivity extends BaseActivity2 {
	@BindView(id = R.id.mViewStatusBarSpace)
	public View				statusBarSpace;

	@BindView(id = R.id.mListView)
	public RefreshListView		listView;
	public View				resultLayout;
	public TextView			resultSizeView;
	
	@BindView(id = R.id.mEdtKeyword)
	public EditText			keywordInput;

	public List<ExamActivityBean>		results;
	public ExamLabAdapter				resultAdapter;

	/**
	 * Next page to request, starting at 1; it moves on only after a full page of 20 arrives.
	 */
	public int					pageNo		= 1;
	/**
	 * Last accepted search term; while it is empty, pull-to-refresh only stops the spinner and
	 * sends no request.
	 */
	public String				keyword;
	public int searchType;

	public static void launch(Context context, int type) {
		Intent intent = new Intent(context, ExamLabSearchActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	public void initView() {
		super.initView();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        	AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(activityContext));
        }
        // Falls back to 1 when launched without a "type" extra; the same value goes to the adapter
        // and to every query.
        searchType = getIntent().getIntExtra("type", 1);
		ThemeUtils.applyBackground(this.findViewById(R.id.mLayoutHeader));
		
		this.findViewById(R.id.mIvBack).setOnClickListener(this);

		EditorActionUtils.setImeSearchAction(keywordInput, new EditorActionUtils.ActionCallback() {
			@Override
			public void onAction() {
				doSearch();
			}
		});

		AppUtils.bindClearButton(keywordInput, findView(R.id.mIvClearInput));
		
		// 搜索结果 header
		View resultHeadView = getLayoutInflater().inflate(R.layout.search_result_head, null);
		resultLayout = resultHeadView.findViewById(R.id.mLayoutSearchResult);
		resultSizeView = (TextView) resultHeadView.findViewById(R.id.mTvSearchResultSize);

		// Non-selectable header holding the result count; its inner layout is made visible on each
		// successful response.
		listView.addHeaderView(resultHeadView, null, false);

		// 搜索结果列表
		results = new ArrayList<ExamActivityBean>();
		// The adapter is given the same results list, so clearing or appending to it and then
		// calling notifyDataSetChanged is enough to redraw.
		resultAdapter = new ExamLabAdapter(activityContext, results, searchType);
		listView.setAdapter(resultAdapter);

		listView.setEmptyView(7);
		listView.setRefreshListener(new RefreshListView.RefreshListListener() {
			@Override
			public void onRefresh() {
				if(TextUtils.isEmpty(keyword)) {
					listView.finishRefresh();
					return;
				}
				
				// Restarting at page 1 makes the success callback clear the old rows instead of
				// appending to them.
				pageNo = 1;
				loadResults();
			}

			@Override
			public void onLoadMore() {
				// Uses the pageNo already advanced by the previous full page, so the next 20 rows
				// are fetched.
				loadResults();
			}
		});
	}

	@Override
	public void initLayout() {
		setLayoutResource(R.layout.exam_lab_search_activity);
	}
	
	public final void doSearch() {
		// Trimmed so an input of only spaces counts as empty and is rejected with a toast.
		String k = keywordInput.getText().toString().trim();
		if(TextUtils.isEmpty(k)) {
			showToast(getString(R.string.scho_search_input_hint));
			return;
		}
		
		keyword = k;

		AppUtils.hideKeyboard(keywordInput);

		if(resultAdapter != null) {
			resultAdapter.setHighlightKeyword(keyword);
		}
		showLoading();
		// A new keyword always starts from page 1, replacing any results from an earlier search.
		pageNo = 1;
		loadResults();
	}

	/**
	 * 加载搜索结果
	 */
	public final void loadResults() {
		ApiRequests.queryExamLibraryList(searchType, 0, pageNo, 20, keyword, new JsonResponseCallback() {
			@Override
			public void onError(int code, String msg) {
				showToast(msg);
				// On error the rows and pageNo stay as they were, so a retry asks for the same
				// page again.
				finishRefresh();
			}

			@Override
			public void onSuccess(String response, int totalCount, String fromId) {
				List<ExamActivityBean> rs = JsonUtils.parseJsonArray(response, ExamActivityBean[].class);
				resultLayout.setVisibility(View.VISIBLE);
				resultSizeView.setText("" + totalCount);

				// Only the first page clears the list; later pages are appended.
				if(pageNo == 1) {
					results.clear();
				}

				// A full page means more may follow: on page 1, 20 rows move pageNo to 2 and
				// enable load-more, while 7 rows disable it and leave pageNo at 1.
				if(rs.size() == 20) {
					pageNo += 1;
					listView.setLoadMoreAble(true);
				} else {
					listView.setLoadMoreAble(false);
				}

				results.addAll(rs);
				resultAdapter.notifyDataSetChanged();
				finishRefresh();
			}
		});
	}
	
	/**
	 * Called from both callbacks so loading, refresh and load-more indicators always stop,
	 * whatever the result.
	 */
	public final void finishRefresh() {
		hideLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.showEmptyView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.mIvBack: {
				finish();
				break;
			}
		}
	}
}
