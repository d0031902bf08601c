/*
 * Shows a paged list of the user's submitted records from getWorkbenchMySubmitList, filtered by
 * status "3", and lets the user pick one or several of them. The start method passes the current
 * selection and a mode. initData reads them, and initViews wires the header, the adapter and the
 * refresh listener, then loads page 1. The load callback fills the shared items list and re-links
 * selectedItems by submitId, and the adapter toggles selectedItems on each row tap. Each row can
 * also open its record's detail screen, and confirming returns selectedItems under
 * CHOICE_RECORD_RESULT.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoiceRecordListActivity extends BaseActivity2 {

	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark						header;

	@BindView(id = R.id.mListView)
	public RefreshListView							listView;

	public RecordElectionAdapter					adapter;
	/**
	 * Current picks, seeded from "choiceItemList" and returned on confirm; loaded rows with the
	 * same submitId replace their entries here so the selection and the list share objects.
	 */
	public List<AppsInfoVo>						selectedItems;
	/**
	 * 1001 (the default) means single choice; any other value lets the user pick several rows.
	 */
	public int										type;
	/**
	 * 1-based page to request next: refresh resets it to 1, load-more advances it, and a failed
	 * load of a later page steps it back.
	 */
	public int										pageNo		= 1;
	public int										pageSize	= 20;
	/**
	 * Status filter sent with every list request.
	 */
	public String									status		= "3";
	public List<AppsInfoVo>						items		= new ArrayList<AppsInfoVo>();

	@Override
	public void initViews() {
		super.initViews();

		/** 返回keys */
		final String CHOICE_RECORD_RESULT = "CHOICE_RECORD_RESULT";
		// Left button leaves without setting a result; right button confirms and hands back the
		// whole selection.
		header.init(getString(R.string.workstation_history_activity_003), getString(R.string.choice_item_list_activity_002), new TitleBar2.HeaderListener() {

			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				Bundle b = new Bundle();
				b.putSerializable(CHOICE_RECORD_RESULT, (Serializable) selectedItems);
				Intent intent = new Intent();
				intent.putExtras(b);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		adapter = new RecordElectionAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);

		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				showLoading();
				pageNo = 1;
				loadRecordList();
			}

			@Override
			public void onLoadMore() {
				// Advance first so loadRecordList asks for the next page; onError undoes this if
				// the request fails.
				pageNo++;
				loadRecordList();
			}
		});

		showLoading();
		loadRecordList();
	}

	@Override
	public void initContentView() {
		setContentLayout(R.layout.choice_record_list_activity);
	}

	/**
	 * Fetches page pageNo of pageSize records; page 1 replaces the list and later pages append to
	 * it. Both outcomes end in finishRefresh so every loading indicator stops.
	 */
	public final void loadRecordList() {
		ApiRequests.getWorkbenchMySubmitList(pageNo, pageSize, status, new JsonResponseCallback() {

			@Override
			public void onError(int errCode, String errMsg) {
				if (pageNo > 1) {// 加载失败时回退页码
					pageNo--;
				}
				finishRefresh();
				showToast(errMsg);
			}

			@Override
			public void onSuccess(String resultData, int errCode, String errMsg) {
				List<AppsInfoVo> courseInfoList = JsonUtils.parseJsonArray(resultData, AppsInfoVo[].class);
				// Re-link the picks to the newly loaded objects by submitId so the adapter's
				// contains check marks them on these rows; initData makes sure selectedItems is
				// non-null.
				for (int i = 0; i < selectedItems.size(); i++) {
					AppsInfoVo selectId = selectedItems.get(i);
					for (int j = 0; j < courseInfoList.size(); j++) {
						if (selectId.getSubmitId() == courseInfoList.get(j).getSubmitId()) {
							selectedItems.set(i, courseInfoList.get(j));
							break;
						}
					}
				}

				if (pageNo == 1) {
					items.clear();
				}
				// A short page ends paging: with pageSize 20, a page of 7 turns off load-more,
				// while a full page of 20 keeps it on.
				listView.setLoadMoreAble(courseInfoList.size() < pageSize ? false : true);
				items.addAll(courseInfoList);
				adapter.notifyDataSetChanged();
				finishRefresh();
			}
		});
	}

	/**
	 * Called after every success or failure; it stops the dialog and both list indicators, and
	 * lets the list show its empty view.
	 */
	public final void finishRefresh() {
		dismissLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.showEmptyView();
	}

	@Override
	public void initData() {
		super.initData();
		// A missing "type" extra falls back to 1001, which is single choice.
		type = getIntent().getIntExtra("type", 1001);
		selectedItems = (List<AppsInfoVo>) getIntent().getSerializableExtra("choiceItemList");
		if (selectedItems == null) {
			selectedItems = new ArrayList<AppsInfoVo>();
		}
	}

	public class RecordElectionAdapter extends BaseListAdapter2<AppsInfoVo> {

		public RecordElectionAdapter(Context context, List<AppsInfoVo> items) {
			super(context, items, R.layout.lv_record_election_item);
		}

		@Override
		public void convert(ViewHolder holder, AppsInfoVo item, final int position) {
			LinearLayout mLayoutContent = holder.getView(R.id.mLayoutContent);
			ImageView mIvSelect = holder.getView(R.id.mIvSelect);
			TextView mTvTitle = holder.getView(R.id.mTvTitle);
			TextView mTvTime = holder.getView(R.id.mTvTime);
			TextView mTvCheck = holder.getView(R.id.mTvCheck);

			// The icon comes only from whether selectedItems holds this object, so the rows are
			// redrawn after every change to the selection.
			if (selectedItems.contains(item)) {
				mIvSelect.setBackgroundResource(R.drawable.v4_pic_course_icon_selected);
			} else {
				mIvSelect.setBackgroundResource(R.drawable.v4_pic_course_icon_unselected);
			}

			mTvTitle.setText(item.getAppsName());
			mTvTime.setText(TimeUtils.formatDashDateTime(item.getSendTime()));

			mLayoutContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Single choice: tapping the picked row clears the selection, and tapping
					// another row replaces it. Multi choice: the tap toggles that row. A redraw
					// then updates every icon.
					AppsInfoVo item = getItem(position);
					if (selectedItems.contains(item)) {
						// 1001 为单选
						if (type == 1001) {
							selectedItems.clear();
						} else {
							selectedItems.remove(item);
						}
					} else {
						if (type == 1001) {
							selectedItems.clear();
						}
						selectedItems.add(item);
					}
					notifyDataSetChanged();
				}
			});

			// Opens the detail screen for this row's submitId without changing the selection.
			mTvCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WorkstationAppDetailActivity.start(context, false, item.getSubmitId());
				}
			});

		}
	}

	/**
	 * context must be an Activity; the result comes back under request code 11.
	 */
	public static void start(Context context, List<AppsInfoVo> selected, int type) {
		Intent intent = new Intent(context, ChoiceRecordListActivity.class);
		intent.putExtra("choiceItemList", (Serializable) selected);
		intent.putExtra("type", type);
		((Activity) context).startActivityForResult(intent, 11);
	}

}
