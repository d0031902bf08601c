/*
 * Shows a group's points change records page by page, with the group's current points total
 * supplied by the caller as text. setupViews reads the class id, group id and total from the
 * intent, sets the title, binds IntegralAdapter to the shared items list and fetches page 1.
 * loadIntegralRecords handles paging itself: a full page of 20 moves pageIndex forward and enables
 * load-more, while onRefresh resets to page 1. Success and error both finish through completeLoad,
 * which stops every loading indicator.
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
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassIntegralItemVo;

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
 * 小组积分明细
 *
 */
public class ClassGroupIntegralActivity extends BaseActivity2 {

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
	 * Names the page the next request will fetch. It changes only after a full page arrives or on
	 * refresh.
	 */
	private int pageIndex = 1;
	private IntegralAdapter adapter;
	private List<ClassIntegralItemVo> items;


	public static void launch(Context context, long classId, long groupId, String integral) {
		Intent intent = new Intent(context, ClassGroupIntegralActivity.class);
		intent.putExtra("classId", classId);
		intent.putExtra("groupId", groupId);
		intent.putExtra("integral",integral);
	    context.startActivity(intent);
	}

	@Override
	public void setupViews() {
		super.setupViews();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
		
		// Missing extras fall back to -1, and the values are passed to the request as they are.
		classId = getIntent().getLongExtra("classId", -1);
		groupId = getIntent().getLongExtra("groupId", -1);
		mTvMyIntegral.setText(getIntent().getStringExtra("integral"));
		mTvTitle.setText(getString(R.string.class_group_integral_activity_001));
		
		mIvBack.setOnClickListener(this);

		items = new ArrayList<>();
		adapter = new IntegralAdapter(context, items);
		mListView.setAdapter(adapter);
		mListView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh shows the progress dialog; load-more does not.
				pageIndex = 1;
				showProgressDialog();
				loadIntegralRecords();
			}

			@Override
			public void onLoadMore() {
				// Repeats the request with the current pageIndex, which already points one page
				// past the last full page received.
				loadIntegralRecords();
			}
		});
		mListView.setEmptyView(3);

		showProgressDialog();
		loadIntegralRecords();
	}
	
	@Override
	public void setLayout() {
		setLayoutResource(R.layout.class_my_integral_activity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == mIvBack) finish();
	}
	
	/**
	* 描述：加载积分记录.
	*/
	private void loadIntegralRecords() {
		ApiRequests.getGroupIntegralItem(classId, groupId, pageIndex,
				20, new JsonResponseCallback() {

					@Override
					public void onSuccess(String result, int totalPages,
										  String message) {
						List<ClassIntegralItemVo> list_temp = JsonUtils.parseJsonArray(result, ClassIntegralItemVo[].class);
						// Page 1 results replace the current rows, so a refresh never leaves old
						// entries above the new ones.
						if (pageIndex == 1) {
							items.clear();
						} 
						// For example, 20 rows on page 1 give pageIndex 2 and turn load-more on;
						// 11 rows on page 2 leave pageIndex at 2 and turn load-more off.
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
						// No page rollback is needed, because pageIndex is only advanced after a
						// successful full page.
						showToast(message);
						completeLoad();
					}
				});
	}
	
	/**
	 * 描述：适配器.
	 */
	public static class IntegralAdapter extends BaseListAdapter2<ClassIntegralItemVo> {

		public IntegralAdapter(Context context,
							   List<ClassIntegralItemVo> items) {
			super(context, items, R.layout.class_my_integral_activity_item);
		}

		@Override
		public void convert(ViewHolder holder, ClassIntegralItemVo item, int position) {
			TextView mTvTitle = (TextView) holder.getView(R.id.mTvTitle);
			TextView mTvDesc = (TextView) holder.getView(R.id.mTvDesc);
			TextView mTvScore = (TextView) holder.getView(R.id.mTvScore);
			mTvTitle.setText(item.getRemark());			//标题
			mTvDesc.setText(item.getRealName() + "　" + item.getCreateTimeStr());	//描述
			// Shows the integral text as returned. Its leading character picks the colour below:
			// "+" gets the theme colour, anything else the dark text colour.
			mTvScore.setText(item.getIntegral());	//积分变化
			if (AppUtils.startsWithText(item.getIntegral(), "+"))
				mTvScore.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
			else 
				mTvScore.setTextColor(ContextCompat.getColor(context, R.color.v4_text_333333));
		}
	}
	
	/**
	 * 描述：完成数据加载.
	 */
	private void completeLoad() {
		// Shared by the success and error paths, so the dialog and both the refresh and load-more
		// states end whichever action started the load.
		dismissProgressDialog();
		mListView.finishRefresh();
		mListView.finishLoadMore();
		mListView.showEmptyView();
	}
}
