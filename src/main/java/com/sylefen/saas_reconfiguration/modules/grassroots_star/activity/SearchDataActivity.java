/*
 * Keyword search screen for library resources. setupViews builds the list, its result-count header
 * and the keyboard search action. Each search or list gesture sets page and calls startSearch,
 * which passes the shared filter fields to ApiRequests.searchResources. The callback replaces the
 * list on page 1 and appends on later pages. initData must read fromWhere, status and userId from
 * the launching intent before setupViews runs, because setupViews picks the adapter from
 * fromWhere.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.EditorActionUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.ui.toast.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import app.client.core.modules.library.adapter.ListDataAdapter;
import app.client.core.modules.library.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchDataActivity extends BaseActivity2 {
	@SuppressWarnings("unused")
	// 增加顶部padding，已适配沉浸式状态栏
	@BindView(id = R.id.mViewStatusBarSpace)
	public View mViewStatusBarSpace;
	/**
	 * Query text is copied into keyword only when the keyboard search action fires, not on every
	 * edit.
	 */
	@BindView(id = R.id.mEdtKeyword)
	public EditText edtKeyword;
	@BindView(id = R.id.lv_data)
	public RefreshListView listView;
	public BaseListAdapter<UserLibraryVo> adapter;
	public List<UserLibraryVo> dataList = new ArrayList<UserLibraryVo>();
	/**
	 * Header row inflated in setupViews; it becomes visible after the first successful response
	 * and shows the server's total.
	 */
	public View searchResultLayout;
	public TextView resultSizeText;
	// 搜索条件参数
	public int page = 1;
	public int pageSize = 20;
	/**
	 * -1 here is replaced in initData: 1 unless fromWhere is 1.
	 */
	public int status = -1;
	public int grade = -1;
	public String keyword = "";
	public String userId = "";
	public String sort = "new";
	public String schoolId = "";
	/**
	 * Read from the "fromWhere" intent extra (0 when absent). The value 1 selects
	 * SearchResultAdapter and status -1; any other value selects ListDataAdapter and status 1.
	 */
	public int fromWhere;

	@Override
	public void setupViews() {
		super.setupViews();
		// 增加顶部padding，已适配沉浸式状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
		}
		mIvBack.setOnClickListener(this);

		ThemeUtils.applyBackground(this.findViewById(R.id.mLayoutHeader));
		AppUtils.bindClearButton(edtKeyword, findView(R.id.mIvClearInput));

		View v = this.getLayoutInflater().inflate(R.layout.search_result_head, null);
		searchResultLayout = v.findViewById(R.id.mLayoutSearchResult);
		resultSizeText = (TextView) v.findViewById(R.id.mTvSearchResultSize);

		// Not selectable, so taps on the result-count header are not treated as item clicks.
		listView.addHeaderView(v, null, false);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				startSearch();
			}

			@Override
			public void onLoadMore() {
				page++;
				startSearch();
			}
		});
		// Both gestures stay off until a search has been started: startSearch enables
		// pull-to-refresh, and a full page of results enables load-more.
		listView.setRefreshAble(false);
		listView.setLoadMoreAble(false);
		if (fromWhere != 1) {
			adapter = new ListDataAdapter(context, dataList);

		} else {
			adapter = new SearchResultAdapter(context, dataList, this);
		}

		listView.setAdapter(adapter);
		listView.setEmptyView(7);

		// The keyboard search key always restarts at page 1 with the current text, so a new query
		// replaces the old results.
		EditorActionUtils.setImeSearchAction(edtKeyword, new EditorActionUtils.ActionCallback() {
			@Override
			public void onAction() {
				page = 1;
				keyword = edtKeyword.getText().toString();
				startSearch();
			}
		});
		AppUtils.showKeyboard(edtKeyword);
	}

	@Override
	public void initLayout() {
		setLayout(R.layout.act_search_data);
	}

	@BindView(click = true, id = R.id.mIvBack)
	public ImageView mIvBack;

	/**
	 * Reloads page 1 for the current keyword without the loading dialog and without touching the
	 * refresh gesture settings.
	 */
	public void resetAndLoad() {
		page = 1;
		requestSearchResults();
	}

	public final void startSearch() {
		// An empty keyword shows the hint and sends no request, so refresh and load-more also do
		// nothing until text is submitted.
		if (TextUtils.isEmpty(keyword)) {
			showToast(getString(R.string.scho_search_input_hint));
			return;
		}
		ToastUtils.showLoading(context);
		listView.setRefreshAble(true);
		requestSearchResults();
	}

	public final void requestSearchResults() {
		if (TextUtils.isEmpty(keyword)) {
			showToast(getString(R.string.scho_search_input_hint));
			return;
		}
		ApiRequests.searchResources(page, pageSize, status, grade, keyword, userId, sort, schoolId, new JsonResponseCallback() {
			@Override
			public void onError(int code, String msg) {
				showToast(msg);
				// Undoes the page++ from onLoadMore, so the next load-more asks for the same page
				// again.
				page--;
				hideLoading();
				listView.finishRefresh();
				listView.finishLoadMore();
			}

			@Override
			public void onSuccess(String results, int total, String msg) {
				searchResultLayout.setVisibility(View.VISIBLE);
				resultSizeText.setText("" + total);

				List<UserLibraryVo> list = JsonUtils.parseJsonArray(results, UserLibraryVo[].class);
				// Page 1 means a new search or refresh, so old rows are dropped; later pages
				// append.
				if (page == 1) {
					dataList.clear();
				}
				// A full page suggests more rows may exist. With pageSize 20, 20 rows enable
				// load-more and 13 rows disable it.
				if (list.size() >= pageSize) {
					listView.setLoadMoreAble(true);
				} else {
					listView.setLoadMoreAble(false);
				}
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				listView.showEmptyView();
				hideLoading();
				listView.finishRefresh();
				listView.finishLoadMore();
			}
		});
	}

	@Override
	public void initData() {
		super.initData();

		fromWhere = getIntent().getIntExtra("fromWhere", 0);
		if (fromWhere == 1) {
			status = -1;
		} else {
			status = 1;
		}
		userId = getIntent().getStringExtra("userId");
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

}
