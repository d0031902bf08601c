/*
 * Shows a paged, pull-to-refresh list of classes from getMyCreatedClassList and lets the user pick
 * one or several of them, then returns the picks to the caller. The start method passes the
 * current selection and a mode in the intent. initData reads them before loading, and initViews
 * wires the header, the adapter and the refresh listener, then loads page 1. Each load callback
 * updates the shared items list and selectedItems, and the inner adapter reads and toggles
 * selectedItems on each tap and redraws. Confirming puts selectedItems into the result under
 * CHOICE_CLASS_RESULT.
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
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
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

public class ChoiceClassListActivity extends BaseActivity2 {

	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark					header;

	@BindView(id = R.id.mListView)
	public RefreshListView						listView;

	public ClassElectionAdapter					adapter;
	/**
	 * Current picks, seeded from the caller's "choiceItemList" extra and returned on confirm;
	 * loaded rows with the same classId replace their entries here, so the selection holds the
	 * same objects the list shows.
	 */
	public List<ClassDefineAllVo>				selectedItems;
	/**
	 * 1001 (the default) means single choice; any other value lets the user pick several rows.
	 */
	public int									type;
	/**
	 * 1-based page to request next: refresh resets it to 1, load-more advances it, and a failed
	 * load of a later page steps it back.
	 */
	public int									pageNo	= 1;

	public int									pageSize;

	/**
	 * Backing list shared with the adapter; it is cleared on a page-1 load and appended to on
	 * later pages.
	 */
	public List<ClassDefineAllVo>				items;

	public ChoiceClassListActivity() {
		super();
		pageSize = 20;
		items = new ArrayList<ClassDefineAllVo>();
	}

	@Override
	public void initViews() {
		super.initViews();

		/** 返回keys */
		final String CHOICE_RECORD_RESULT = "CHOICE_CLASS_RESULT";
		// Left button leaves without setting a result; right button confirms and hands the whole
		// selection back.
		header.init(getString(R.string.workstation_choice_class_element_004), getString(R.string.choice_item_list_activity_002), new TitleBar2.HeaderListener() {

			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				Bundle b = new Bundle();
				// The cast needs a serializable list; initData always makes one (a fresh ArrayList
				// when the extra is missing).
				b.putSerializable(CHOICE_RECORD_RESULT, (Serializable) selectedItems);
				Intent intent = new Intent();
				intent.putExtras(b);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		adapter = new ClassElectionAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);

		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				showLoading();
				pageNo = 1;
				loadClassList();
			}

			@Override
			public void onLoadMore() {
				// Advance first so loadClassList asks for the next page; onError undoes this if
				// the request fails.
				pageNo++;
				loadClassList();
			}
		});

		showLoading();
		loadClassList();
	}

	@Override
	public void initContentView() {
		setContentLayout(R.layout.choice_record_list_activity);
	}

	/**
	 * Fetches page pageNo of pageSize rows; page 1 replaces the list and later pages append to it.
	 * Both outcomes end in finishRefresh so the loading dialog and list spinners always stop.
	 */
	public final void loadClassList() {
		ApiRequests.getMyCreatedClassList(pageNo, pageSize, new JsonResponseCallback() {

			@Override
			public void onError(int errCode, String errMsg) {
				if (pageNo > 1) {// 加载失败时回退页码
					pageNo--;
				}
				// Stops whichever indicator started this request, refresh or load-more.
				finishRefresh();
				showToast(errMsg);
			}

			@Override
			public void onSuccess(String resultData, int errCode, String errMsg) {
				List<ClassDefineAllVo> courseInfoList = JsonUtils.parseJsonArray(resultData, ClassDefineAllVo[].class);
				// Swap stored picks for the newly loaded objects with the same classId, so the
				// adapter's contains check finds them on these rows. selectedItems must be
				// non-null here, which initData guarantees.
				for (int i = 0; i < selectedItems.size(); i++) {
					ClassDefineAllVo selectId = selectedItems.get(i);
					for (int j = 0; j < courseInfoList.size(); j++) {
						if (selectId.getClassId() == courseInfoList.get(j).getClassId()) {
							selectedItems.set(i, courseInfoList.get(j));
							break;
						}
					}

				}
				if (pageNo == 1) {
					items.clear();
				}
				// A short page means no more data: with pageSize 20, a page of 13 disables
				// load-more, while a full page of 20 keeps it on.
				listView.setLoadMoreAble(courseInfoList.size() < pageSize ? false : true);
				items.addAll(courseInfoList);
				adapter.notifyDataSetChanged();
				finishRefresh();
			}
		});
	}

	/**
	 * Called after each success or failure; it stops both list indicators and lets the list show
	 * its empty view when no rows are left.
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
		selectedItems = (List<ClassDefineAllVo>) getIntent().getSerializableExtra("choiceItemList");
		if (selectedItems == null) {
			selectedItems = new ArrayList<ClassDefineAllVo>();
		}
	}

	public class ClassElectionAdapter extends BaseListAdapter2<ClassDefineAllVo> {

		public ClassElectionAdapter(Context context, List<ClassDefineAllVo> items) {
			super(context, items, R.layout.lv_class_election_item);
		}

		@Override
		public void convert(ViewHolder holder, ClassDefineAllVo item, final int position) {
			LinearLayout mLayoutContent = holder.getView(R.id.mLayoutContent);
			ImageView mIvSelect = holder.getView(R.id.mIvSelect);
			TextView mTvTitle = holder.getView(R.id.mTvTitle);
			TextView mTvClassUserNum = holder.getView(R.id.mTvClassUserNum);
			TextView mTvTime = holder.getView(R.id.mTvTime);

			// A row's icon reflects whether it is in selectedItems, so it has to be redrawn after
			// every change to the selection.
			if (selectedItems.contains(item)) {
				mIvSelect.setBackgroundResource(R.drawable.v4_pic_course_icon_selected);
			} else {
				mIvSelect.setBackgroundResource(R.drawable.v4_pic_course_icon_unselected);
			}

			mTvTitle.setText(item.getClassName());
			mTvClassUserNum.setText(getString(R.string.workstation_choice_class_element_001, item.getJoinUserCount()));
			mTvTime.setText(getString(R.string.workstation_choice_class_element_002, TimeUtils.formatYearAwareDate(context, item.getBeginTime()), TimeUtils.formatYearAwareDate(context, item.getEndTime())));

			mLayoutContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Single choice: tapping the picked row clears the selection, and tapping
					// another row replaces it. Multi choice: the tap toggles that one row.
					// Redrawing all rows then updates every icon.
					ClassDefineAllVo item = getItem(position);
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

		}
	}

	/**
	 * context must be an Activity, because the cast fails otherwise; the result comes back under
	 * request code 111.
	 */
	public static void start(Context context, List<ClassDefineAllVo> selected, int type) {
		Intent intent = new Intent(context, ChoiceClassListActivity.class);
		intent.putExtra("choiceItemList", (Serializable) selected);
		intent.putExtra("type", type);
		((Activity) context).startActivityForResult(intent, 111);
	}

}
