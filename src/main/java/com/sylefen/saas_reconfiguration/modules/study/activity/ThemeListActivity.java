/*
 * Shows the paged topicals of one series whose id comes from the "id" intent extra, titled by the
 * "name" extra or a fallback string when that is empty. loadTopicals requests 20 items per page,
 * replaces the list on page 1 and appends otherwise, and finishRefresh closes the loading and
 * refresh states after both success and error.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.text.TextUtils;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import core.common.app.module.study.adapter.TopicalAdapter;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeListActivity extends BaseActivity2 {

	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark							headerView;

	@BindView(id = R.id.mListView)
	public RefreshListView								listView;

	public TopicalAdapter								adapter;
	public List<NewTopicalVo>							topicals;
	public int											pageNum	= 1;

	/**
	 * Stays 0 when the intent carries no "id" extra.
	 */
	public long											themeId	= 0;

	@Override
	public void initView() {

		themeId = getIntent().getLongExtra("id", 0);
		String themeName = getIntent().getStringExtra("name");
		if (TextUtils.isEmpty(themeName)) {
			themeName = getString(R.string.theme_list_activity_001);
		}
		
		headerView.setupTitle(themeName, new TitleBar2.HeaderListener() {

			@Override
			public void onBack() {
				finish();
			}
		});

		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				pageNum = 1;
				ThemeListActivity.this.loadTopicals();
			}

			@Override
			public void onLoadMore() {
				ThemeListActivity.this.loadTopicals();
			}
		});
		// Load-more remains off until a response returns exactly 20 items.
		listView.setLoadMoreAble(false);

		// The list is created before the adapter that displays it.
		topicals = new ArrayList<NewTopicalVo>();
		adapter = new TopicalAdapter(this, topicals);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		showLoading();
		loadTopicals();
	}

	@Override
	public void initLayout() {
		setContentLayout(R.layout.theme_list_activity);
	}

	public final void loadTopicals() {
		// The series id is sent as a string, and the page size is fixed at 20 to match the check
		// below.
		ApiRequests.loadSeriesPage(themeId + "", "1", pageNum, 20, new JsonResponseCallback() {

			@Override
			public void onError(int errorCode, String errorMessage) {
				// An error leaves pageNum and the list unchanged, so a retry requests the same
				// page again.
				finishRefresh();
				showToast(errorMessage);
			}

			@Override
			public void onSuccess(String responseString, int totalSize, String subErrCode) {

				List<NewTopicalVo> list = JsonUtils.parseJsonArray(responseString, NewTopicalVo[].class);
				if (pageNum == 1) {
					topicals.clear();
				}

				// Only a page of exactly 20 advances paging: 20 items move pageNum from 1 to 2 and
				// enable load-more, while 19 items turn load-more off.
				if (list.size() == 20) {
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
		listView.showEmptyView();
	}
}
