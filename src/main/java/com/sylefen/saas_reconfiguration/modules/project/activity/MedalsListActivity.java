/*
 * Shows the medal wall for the class id from the launch intent. It draws a grid of medals, a count
 * of earned against total medals, and a title-bar action that opens the medal rules. loadMedals
 * parses the response into userMedal and refills medals in place. Both of its callbacks end in
 * updateEmptyView, which chooses between the content layout and the empty view from medals alone.
 * userMedal is kept so the right-button handler can pass its rule text to MedalsRulesActivity, and
 * until a load parses successfully that button does nothing.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.MedalVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.UserMedalVo;

import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.AppUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;
import app.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 勋章墙页面
 * 
 */
public class MedalsListActivity extends BaseActivity2
{
	@BindView(id = R.id.mHeader)
	public TitleBar2				header;
	/** 内容布局 */
	@BindView(id = R.id.mLayoutContent)
	public LinearLayout			contentLayout;
	/** 已获得勋章个数 */
	@BindView(id = R.id.mTvMedalsCount)
	public TextView				countText;
	/** 列表 */
	@BindView(id = R.id.mGridView)
	public GridView				gridView;
	/** 空视图 */
	@BindView(id = R.id.mEmptyView)
	public EmptyView				emptyView;
	/** 勋章列表 */
	public List<MedalVo>		medals;
	/** 列表适配器 */
	public MedalAdapter			medalAdapter;
	
	/**
	 * Set from the intent in initView, with -1 when the "classId" extra is missing.
	 */
	public long					classId;			// 班级ID
	/**
	 * Null until a response parses, and read by the title bar's right button for the rule text.
	 */
	public UserMedalVo			userMedal;			// 勋章墙
	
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
		Intent intent = new Intent(context, MedalsListActivity.class);
		intent.putExtra("classId", classId);
		context.startActivity(intent);
	}
	
	@Override
	public void initView()
	{
		super.initView();
		AppUtils.setActivityLightStatusBar(this, true);
		
		classId = getIntent().getLongExtra("classId", -1);
		
		String title = getString(R.string.medals_list_activity_001);
		String right = getString(R.string.medals_list_activity_003);
		header.initTitleWithRight(title, right, new HeaderListener() {
			
			@Override
			public void onLeftClick()
			{
				finish();
			}
			
			@Override
			public void onRightClick()
			{
				super.onRightClick();
				
				// Tapping before a successful load, or after a response that failed to parse,
				// opens nothing.
				if (userMedal != null) {
					MedalsRulesActivity.start(context, userMedal.getMedalRule());
				}
			}
		});
		
		medals = new ArrayList<>();
		medalAdapter = new MedalAdapter(context, medals);
		gridView.setAdapter(medalAdapter);
		
		showLoading();
		
		loadMedals();
	}
	
	/** 加载勋章墙 */
	public final void loadMedals()
	{
		// The medal wall is fetched through getMyMedalList; the body must parse as a
		// UserMedalVo.
		ApiRequests.getMyMedalList(classId, new JsonResponseCallback() {
			
			@Override
			public void onSuccess(String o, int paging, String totalCount)
			{
				dismissLoading();
				// Reassigned even when parsing yields null, so a bad response also clears an
				// earlier wall and disables the rules button.
				userMedal = JsonUtils.parseJson(o, UserMedalVo.class);
				
				if (userMedal != null) {
					List<MedalVo> medalList = userMedal.getMedalList();
					// The grid is cleared before the null check, so a wall with no medal list
					// shows no medals instead of stale ones.
					medals.clear();
					if (medalList != null) {
						medals.addAll(medalList);
					}
					
					medalAdapter.notifyDataSetChanged();
					// The resource string is formatted with the earned count first and the total
					// second.
					countText.setText(getString(R.string.medals_list_activity_002, userMedal.getAcquisitionCount(), userMedal.getTotalCount()));
				}
				
				// Runs even when userMedal is null; in that case medals keeps its earlier contents
				// and decides what is shown.
				updateEmptyView();
			}
			
			@Override
			public void onError(int errorCode, String errorMessage)
			{
				dismissLoading();
				showToast(errorMessage);
				
				// After a failed request the empty view depends on earlier loads; on the first
				// load medals is still empty, so the empty view appears.
				updateEmptyView();
			}
		});
	}
	
	/** 更新空数据视图显示 */
	public final void updateEmptyView()
	{
		// Only the medals list is checked, so a wall with counts but no medal entries still shows
		// the empty view.
		if (AppUtils.isEmptyCollection(medals)) {
			contentLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void bindLayout()
	{
		this.setContentLayout(R.layout.medals_list_activity);
	}
	
	public static class MedalAdapter extends BaseListAdapter2<MedalVo>
	{
		public MedalAdapter(Context context, List<MedalVo> list)
		{
			super(context, list, R.layout.medals_list_activity_item);
		}
		
		@Override
		public void bindItem(ViewHolder helper, MedalVo item, int position)
		{
			ImageView contentImage = (ImageView) helper.getView(R.id.mIvContent);
			View coverView = helper.getView(R.id.mIvContentCover);
			TextView nameText = (TextView) helper.getView(R.id.mTvName);
			
			// The same drawable serves as the placeholder while loading and as the fallback if
			// loading fails.
			ImageLoadUtils.loadImageCached(contentImage, item.getImageUrl(), R.drawable.none, R.drawable.none);
			// Only an acquisition value of exactly 1 counts as earned; any other value, such as 0,
			// shows the cover over the image.
			AppUtils.setVisibleOrGone(coverView, item.getAcquisition() != 1);
			nameText.setText(item.getName());
			// The selected state marks unearned medals, following the same rule as the cover, so
			// the item layout can style their names differently.
			nameText.setSelected(item.getAcquisition() != 1);
		}
	}
}
