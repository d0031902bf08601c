/*
 * Shows the committee list of the class whose id arrives in the launch intent. initView wires the
 * title bar, a pull-to-refresh list backed by the shared committees list, and an immediate first
 * loadCommittees call. On success the list is refilled in place, and on both success and error the
 * request ends in finishLoading. CommitteeAdapter binds each committee row and nests a
 * CommitteeUserAdapter grid for its members. Only the committee whose code is "LEADER" shows each
 * member's group name under the avatar.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView.RefreshListener;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCommitteeUserVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCommitteeVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;
import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班委页面
 * 
 */
public class GroupLeaderActivity extends BaseActivity2
{
	@BindView(id = R.id.mHeader)
	public TitleBar2			header;
	/** 列表 */
	@BindView(id = R.id.mListView)
	public RefreshListView		listView;
	/** 班委列表 */
	public List<ClassCommitteeVo>	committees;
	/** 列表适配器 */
	public CommitteeAdapter			adapter;
	
	/**
	 * Holds -1 when the launch intent carried no "classId" extra, and that value is sent to the
	 * request unchanged.
	 */
	public long				classId;								// 班级ID
	
	/**
	 * 启动页面
	 * 
	 * @param context
	 *          Context
	 * @param classId
	 *          班级ID
	 */
	public static void start(Context context, long classId)
	{
		// The extra key "classId" must match the key read back in initView, or the page loads with
		// -1.
		Intent intent = new Intent(context, GroupLeaderActivity.class);
		intent.putExtra("classId", classId);
		context.startActivity(intent);
	}
	
	@Override
	public void initView()
	{
		super.initView();
		AppUtils.setActivityLightStatusBar(this, true);
		
		classId = getIntent().getLongExtra("classId", -1);
		
		String title = getString(R.string.project_class_info_activity_034);
		header.initTitle(title, new HeaderListener() {
			
			@Override
			public void onLeftClick()
			{
				finish();
			}
		});
		
		// The list is created once and handed to the adapter by reference, so loadCommittees must
		// clear and refill this same object rather than replace it for notifyDataSetChanged to
		// show the new rows.
		committees = new ArrayList<>();
		adapter = new CommitteeAdapter(context, committees);
		listView.setAdapter(adapter);
		// Pull-to-refresh reloads the whole list; onLoadMore stays empty because loading more is
		// switched off after every successful load.
		listView.setRefreshListener(new RefreshListener() {
			
			@Override
			public void onLoadMore()
			{
			}
			
			@Override
			public void onRefresh()
			{
				showLoading();
				loadCommittees();
			}
		});
		listView.setEmptyView(3);
		
		// The first load starts right after the views are wired, so the adapter and listener above
		// must already exist when the callback arrives.
		showLoading();
		loadCommittees();
	}
	
	/** 加载班委列表 */
	public final void loadCommittees()
	{
		// The committee list is fetched through getClassCommitteeList; the response body must parse as a
		// JSON array of ClassCommitteeVo.
		ApiRequests.getClassCommitteeList(classId, new JsonResponseCallback() {
			
			@Override
			public void onSuccess(String o, int paging, String totalCount)
			{
				List<ClassCommitteeVo> committeeList = JsonUtils.parseJsonArray(o, ClassCommitteeVo[].class);
				// Clearing before adding makes a refresh show exactly the server's current list,
				// instead of appending a second copy of every committee.
				committees.clear();
				committees.addAll(committeeList);
				adapter.notifyDataSetChanged();
				// The whole committee list arrives in one response, so paging is turned off and
				// the paging arguments of onSuccess are ignored.
				listView.setLoadMoreAble(false);
				finishLoading();
			}
			
			@Override
			public void onError(int errorCode, String errorMessage)
			{
				// On failure the list keeps whatever an earlier load put in it; only the message
				// is shown before the loading states are cleared.
				showToast(errorMessage);
				finishLoading();
			}
		});
	}
	
	@Override
	public void bindLayout()
	{
		this.setContentLayout(R.layout.group_leader_activity);
	}
	
	/**
	 * Called from both callbacks so that the loading dialog from showLoading, the refresh and
	 * load-more indicators, and the empty view are all settled whichever way the request ends.
	 */
	public final void finishLoading()
	{
		dismissLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.showEmptyView();
	}

	/**
	 * Binds one committee: its name, an optional description with its divider, and an optional
	 * grid of members.
	 */
	public static class CommitteeAdapter extends BaseListAdapter2<ClassCommitteeVo>
	{
		public CommitteeAdapter(Context context, List<ClassCommitteeVo> list)
		{
			super(context, list, R.layout.group_leader_activity_item);
		}
		
		@Override
		public void bindItem(ViewHolder helper, ClassCommitteeVo item, int position)
		{
			helper.setText(R.id.mTvTitle, item.getName());
			
			TextView contentText = (TextView) helper.getView(R.id.mTvContent);
			View divider = helper.getView(R.id.mViewDivider);
			GridView gridView = (GridView) helper.getView(R.id.mGridView);
			List<ClassCommitteeUserVo> userList = item.getUserList();
			// A null or empty member list hides the grid, so a committee with no members shows
			// only its text.
			if (userList == null || userList.isEmpty()) {
				gridView.setVisibility(View.GONE);
			} else {
				gridView.setVisibility(View.VISIBLE);
				// A new member adapter is built on every bind because a recycled row may now show
				// a different committee.
				CommitteeUserAdapter adatper = new CommitteeUserAdapter(context, item.getUserList());
				// Comparing from the constant side gives false for a null code, so group names
				// stay hidden unless the code is exactly "LEADER".
				adatper.setShowGroupName("LEADER".equals(item.getCode()));
				gridView.setAdapter(adatper);
			}
			
			// The divider follows the description, so a committee without a description shows
			// neither the text nor the line above it.
			if (TextUtils.isEmpty(item.getDescription())) {
				contentText.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			} else {
				contentText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				helper.setText(R.id.mTvContent, item.getDescription());
			}
		}
	}
	
	public static class CommitteeUserAdapter extends BaseListAdapter2<ClassCommitteeUserVo>
	{
		/**
		 * Defaults to false and must be set before the adapter is given to the grid, as bindItem
		 * reads it on each bind.
		 */
		public boolean	showGroupName	= false;
		
		public CommitteeUserAdapter(Context context, List<ClassCommitteeUserVo> list)
		{
			super(context, list, R.layout.group_leader_activity_item_item);
		}
		
		@Override
		public void bindItem(ViewHolder helper, ClassCommitteeUserVo item, int position)
		{
			ImageView avatarImage = (ImageView) helper.getView(R.id.mIvAvatar);
			TextView groupText = (TextView) helper.getView(R.id.mTvGroup);
			
			// Passes the gender as well as the URL, so the loader gets both values for this
			// member's avatar.
			ImageLoadUtils.loadAvatar(avatarImage, item.getAvatarUrl(), item.getGender());
			helper.setText(R.id.mTvName, item.getRealName());
			
			// Both branches set visibility because recycled item views may carry the state of a
			// previous member.
			if (showGroupName) {
				groupText.setText(item.getGroupName());
				groupText.setVisibility(View.VISIBLE);
			} else {
				groupText.setVisibility(View.GONE);
			}
		}
		
		/**
		 * 设置显示小组名称
		 * 
		 * @param showGroupName
		 *          显示小组名称
		 */
		public void setShowGroupName(boolean showGroupName)
		{
			this.showGroupName = showGroupName;
		}
	}
}
