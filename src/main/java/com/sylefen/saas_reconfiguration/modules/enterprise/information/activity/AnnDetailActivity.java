/*
 * Shows one item passed in through intent extras: its title, a time formatted by
 * TimeUtils.formatTimeAgo, and its content, under a header whose back button closes the screen and
 * whose title tap scrolls the content to the top.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.information.activity;

import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.AppUtils;
import app.util.TimeUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

public class AnnDetailActivity extends BaseActivity2
{
	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark	headerView;

	@BindView(id = R.id.tv_Ann_title)
	public TextView			titleView;
	@BindView(id = R.id.tv_ann_time)
	public TextView			timeView;

	@BindView(id = R.id.tv_ann_content)
	public TextView			contentView;

	@BindView(id = R.id.mScrollView)
	public ScrollView			scrollView;

	@Override
	public void initView()
	{
		super.initView();
		// objType 1 picks the first header string; any other value, including 0 when the extra is
		// absent, picks the second.
		int objType = getIntent().getIntExtra("objType", 0);
		headerView.setTitleAndListener((objType == 1) ? getString(R.string.ann_detail_activity_001) : getString(R.string.ann_detail_activity_002),
				new TitleBar2.HeaderListener() {
					@Override
					public void onBack()
					{
						finish();
					}

					@Override
					public void onTitleClick()
					{
						super.onTitleClick();
						AppUtils.scrollToTop(scrollView);
					}
				});
		titleView.setText(getIntent().getStringExtra("title"));
		// A missing time extra gives 0, which is still passed to formatTimeAgo.
		timeView.setText(TimeUtils.formatTimeAgo(activityContext, getIntent().getLongExtra("time", 0)));
		contentView.setText(getIntent().getStringExtra("content"));
	}

	@Override
	public void initLayout()
	{
		setContentLayout(R.layout.act_ann_detail);
	}
}
