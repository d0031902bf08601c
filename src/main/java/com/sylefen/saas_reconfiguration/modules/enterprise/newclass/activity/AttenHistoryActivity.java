/*
 * Lists attendance history for one class, page by page, in a pull-to-refresh list. initData reads
 * classId and fromType from the intent, and initView wires the header, the adapter and the refresh
 * listener and then loads the first page. fetchHistory requests the current pageNo and merges the
 * result into historyList, which the adapter shares. Refresh resets pageNo to 1 and load-more
 * increments it before fetching, so pageNo always names the page being requested.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.AttenHistoryVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.net.api.ApiRequests;
import app.ui.toast.ToastUtils;
import app.util.JsonUtils;
import app.net.http.ResponseCallback;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.core.lib.module.enterprise.newclass.adapter.AttenHistoryAdapter;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看面馆的考勤历史
 * 
 */
public class AttenHistoryActivity extends BaseActivity2
{
	@BindView(id = R.id.ll_header)
	public V4_HeaderViewDark headerView;

	public RefreshListView listView;

	/**
	 * 来源  1--由ClassDetailActivity跳转过来，返回时回到ClassDetailActivity   2--返回时直接关闭
	 */
	public int fromType = 2;
	public List<AttenHistoryVo> historyList = new ArrayList<AttenHistoryVo>();
	public AttenHistoryAdapter adapter;

	public int pageNo = 1;

	/** classId */
	public String classId;


	@Override
	public void initView()
	{
		super.initView();
		headerView.setTitleAndListener(getString(R.string.atten_history_activity_001), new TitleBar2.HeaderListener()
		{
			@Override
			public void onBack()
			{
				// fromType 2 just closes the screen; 1 opens ClassDetailActivity with classId
				// under the extra key "classid" before closing; any other value makes back do
				// nothing.
				if (fromType == 2)
				{
					finish();
				}
				else if (fromType == 1)
				{
					Intent i = new Intent(activityContext, ClassDetailActivity.class);
					i.putExtra("classid", classId);
					startActivity(i);
					AttenHistoryActivity.this.finish();
				}
			}



		});

		listView = (RefreshListView) findViewById(R.id.lv_attendance_history);
		adapter = new AttenHistoryAdapter(AttenHistoryActivity.this, historyList);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener()
		{
			@Override
			public void onRefresh()
			{ // 下拉刷新
				pageNo = 1;
				fetchHistory();
				ToastUtils.dismissLoading();
			}

			@Override
			public void onLoadMore()
			{ // 加载更多
				pageNo++;
				fetchHistory();
			}
		});
		fetchHistory();
	}

	@Override
	public void initLayout()
	{
		setContentLayout(R.layout.act_attendance_history);
	}

	public final void fetchHistory()
	{
		ApiRequests.querySignedHistory(pageNo, classId, new ResponseCallback()
		{
			@Override
			public void onFailure(int errorCode, String msg)
			{
				super.onFailure(errorCode, msg);
				finishLoading();
				listView.setLoadMoreAble(false);
				showToastMessage(msg);
			}

			@Override
			public void onResponse(String response)
			{
				super.onResponse(response);
				JSONObject rspon = JsonUtils.parseJsonObject(response);
				ToastUtils.dismissLoading();
				// Page 1 clears the list first, so a refresh replaces the items instead of
				// appending to them.
				if (pageNo == 1)
				{
					historyList.clear();
				}
				JSONArray array = rspon.optJSONArray("result");
				finishLoading();
				if (array != null && array.length() > 0)
				{
					List<AttenHistoryVo> temp = JsonUtils.parseJsonArray(array.toString(), AttenHistoryVo[].class);
					int size = temp.size();
					// A page of exactly 20 keeps load-more on, fewer turns it off, and more than
					// 20 leaves the flag as it was; e.g. pages of 20 and then 7 items leave 27
					// rows with load-more off.
					if (size < 20)
					{
						listView.setLoadMoreAble(false);
					}
					else if (size == 20)
					{
						listView.setLoadMoreAble(true);
					}
					historyList.addAll(temp);
					adapter.notifyDataSetChanged();
				}
				else
				{
					// A missing or empty result array also ends paging.
					listView.setLoadMoreAble(false);
				}
				listView.showEmptyView();
			}
		});
	}

	/**
	 * Stops both the refresh and the load-more indicators, since either path may have started the
	 * request.
	 */
	public final void finishLoading()
	{
		listView.finishRefresh();
		listView.finishLoadMore();
	}

	@Override
	public void initData()
	{
		super.initData();
		classId = getIntent().getStringExtra("classId");
		fromType = getIntent().getIntExtra("fromType", 2);

	}
}
