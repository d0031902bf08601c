/*
 * Shows a group's coin change records page by page, with the group's current total passed in by
 * the caller. launch packs the class id, group id and total text into the intent. setupViews reads
 * them, fills the header, attaches CoinAdapter to the shared items list and requests the first
 * page. loadCoinRecords advances pageIndex itself after a full page of 20, so onLoadMore only
 * repeats the request, while onRefresh resets to page 1. Both outcomes end in completeLoad.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCoinItemVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组金币明细
 *
 */
public class ClassGroupCoinActivity extends BaseActivity2 {

	@BindView(id = R.id.mViewStatusBarSpace)
	private View mViewStatusBarSpace;
	@BindView(id = R.id.mIvBack)
	private View mIvBack;
	@BindView(id = R.id.mTvTitle)
	private TextView mTvTitle;
	@BindView(id = R.id.mTvMyIntegral)
	private TextView mTvMyIntegral;
	@BindView(id = R.id.mListView)
	private RefreshListView mListView;
	
	private long classId;
	private long groupId;
	/**
	 * The next page to request. It moves forward only in loadCoinRecords after a full page
	 * arrives, and onRefresh resets it to 1.
	 */
	private int pageIndex = 1;
	private CoinAdapter adapter;
	private List<ClassCoinItemVo> items;


	public static void launch(Context context, long classId, long groupId, String integral) {
		Intent intent = new Intent(context, ClassGroupCoinActivity.class);
		intent.putExtra("classId", classId);
		intent.putExtra("groupId", groupId);
		intent.putExtra("integral", integral);
	    context.startActivity(intent);
	}

	@Override
	public void setupViews() {
		super.setupViews();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
		
		// Missing extras fall back to -1, and the values are sent to the request unchanged.
		classId = getIntent().getLongExtra("classId", -1);
		groupId = getIntent().getLongExtra("groupId", -1);
		// Shown as the caller passed it, with no parsing or formatting.
		mTvMyIntegral.setText(getIntent().getStringExtra("integral"));
		mTvTitle.setText(getString(R.string.class_group_coin_activity_001));
		
		mIvBack.setOnClickListener(this);

		items = new ArrayList<>();
		adapter = new CoinAdapter(context, items);
		mListView.setAdapter(adapter);
		mListView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				pageIndex = 1;
				showProgressDialog();
				loadCoinRecords();
			}

			@Override
			public void onLoadMore() {
				// No increment here, because pageIndex already points at the next page once the
				// last full page has arrived.
				loadCoinRecords();
			}
		});
		mListView.setEmptyView(3);

		showProgressDialog();
		loadCoinRecords();
	}
	
	@Override
	public void setLayout() {
		setLayoutResource(R.layout.class_my_integral_activity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mIvBack) finish();
	}
	
	/**
	* 描述：加载小组金币记录.
	*/
	private void loadCoinRecords() {
		ApiRequests.getGroupCoinItem(classId, groupId, pageIndex,
				20, new JsonResponseCallback() {

					@Override
					public void onSuccess(String result, int totalPages,
										  String message) {
						List<ClassCoinItemVo> list_temp = JsonUtils.parseJsonArray(result, ClassCoinItemVo[].class);
						if (pageIndex == 1) {
							items.clear();
						} 
						// A page of exactly 20 means more may follow. For example, if page 1
						// returns 20 rows, pageIndex becomes 2 and load-more is on; if page 2 then
						// returns 6, pageIndex stays 2 and load-more is turned off.
						if (list_temp.size() == 20) {
							pageIndex++;
							mListView.setLoadMoreAble(true);
						} else {
							mListView.setLoadMoreAble(false);
						}
						items.addAll(list_temp);
						adapter.notifyDataSetChanged();
						completeLoad();
					}

					@Override
					public void onError(int status, String message) {
						// pageIndex is left unchanged, so a later load-more asks for the same page
						// again.
						showToast(message);
						completeLoad();
					}
				});
	}
	
	/**
	 * 描述：适配器.
	 */
	public static class CoinAdapter extends BaseListAdapter2<ClassCoinItemVo> {

		public CoinAdapter(Context context,
						   List<ClassCoinItemVo> items) {
			super(context, items, R.layout.class_my_integral_activity_item);
		}

		@Override
		public void convert(ViewHolder holder, ClassCoinItemVo item, int position) {
			TextView mTvTitle = (TextView) holder.getView(R.id.mTvTitle);
			TextView mTvDesc = (TextView) holder.getView(R.id.mTvDesc);
			TextView mTvScore = (TextView) holder.getView(R.id.mTvScore);
			mTvTitle.setText(item.getRemark());			//标题
			// Joins the name and time with a full-width space.
			mTvDesc.setText(item.getRealName() + "　" + item.getCreateTimeStr());	//描述
			mTvScore.setText(item.getScore());	//积分变化
			// A score text that starts with "+" is drawn in the theme colour; anything else uses
			// the dark text colour.
			if (AppUtils.startsWithText(item.getScore(), "+"))
				mTvScore.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
			else 
				mTvScore.setTextColor(ContextCompat.getColor(context, R.color.v4_text_333333));
		}
	}
	
	/**
	 * 描述：完成数据加载.
	 */
	private void completeLoad() {
		// Runs after success and error alike, so the dialog and both the refresh and load-more
		// indicators stop whichever action started the load.
		dismissProgressDialog();
		mListView.finishRefresh();
		mListView.finishLoadMore();
		mListView.showEmptyView();
	}
}
