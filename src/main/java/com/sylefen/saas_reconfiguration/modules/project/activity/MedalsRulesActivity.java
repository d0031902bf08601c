/*
 * Shows the medal rules text passed in the "rules" intent extra, with no network request, and
 * shows the empty view when that text is null or empty.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.util.AppUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;

/**
 * 勋章规则页面
 * 
 */
public class MedalsRulesActivity extends BaseActivity2
{
	@BindView(id = R.id.mHeader)
	public TitleBar2	header;
	/** 规则内容 */
	@BindView(id = R.id.mTvContent)
	public TextView	rulesText;
	/** 空数据视图 */
	@BindView(id = R.id.mEmptyView)
	public View		emptyView;
	
	/**
	 * 启动页面
	 * 
	 * @param context
	 *          Context
	 * @param rules
	 *          勋章规则
	 */
	public static void start(Context context, String rules)
	{
		Intent intent = new Intent(context, MedalsRulesActivity.class);
		// The key must match the one initView reads; MedalsListActivity passes the wall's rule
		// text here.
		intent.putExtra("rules", rules);
		context.startActivity(intent);
	}
	
	@Override
	public void initView()
	{
		super.initView();
		AppUtils.setActivityLightStatusBar(this, true);
		
		String title = getString(R.string.medals_rules_activity_001);
		header.initTitle(title, new HeaderListener() {
			
			@Override
			public void onLeftClick()
			{
				finish();
			}
		});
		
		// Null when the page was started without the extra; TextUtils.isEmpty treats null and an
		// empty string alike, so in both cases the empty view is shown.
		String rules = getIntent().getStringExtra("rules");
		rulesText.setText(rules);
		AppUtils.setVisibleOrGone(emptyView, TextUtils.isEmpty(rules));
	}
	
	@Override
	public void bindLayout()
	{
		this.setContentLayout(R.layout.medals_rules_activity);
	}
}
