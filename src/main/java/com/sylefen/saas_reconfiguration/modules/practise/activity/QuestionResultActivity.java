/*
 * Shows the result of a question as tabs in a ViewPager: a score page, plus an answer analysis
 * page unless type is 2. launch packs the type, result id, feedback flag and QuestionResultVo into
 * the intent. initData reads them back, then initView builds the pages and hands the same values
 * to each fragment through one Bundle. If no QuestionResultVo arrives, the screen shows a toast
 * and closes before building anything.
 */
package com.sylefen.saas_reconfiguration.modules.practise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionResultVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.practise.fragment.AnswerAnalysisFragment;
import app.practise.fragment.ScoreResultFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionResultActivity extends BaseActivity2 {

	@BindView(id = R.id.mViewStatusBarSpace)
	public View statusBarSpace;
	@BindView(id = R.id.mTabSelectorView)
	public V4_TabSelectorView_First tabSelectorView;
	@BindView(id = R.id.mViewPager)
	public ViewPager viewPager;
	@BindView(id = R.id.mIvBack)
	public ImageView ivBack;
	public int type;
	public long resultId;
	/**
	 * This flag is only passed through to the fragments, which decide what to do with it.
	 */
	public boolean showResultFeedback = false;
	public QuestionResultVo questionResult;

	public static void launch(Context context, int type, long resultId, boolean showResultFeedback, QuestionResultVo questionResult) {
		Intent intent = new Intent(context, QuestionResultActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("resultId", resultId);
		intent.putExtra("showResultFeedback", showResultFeedback);
		intent.putExtra("questionResult", questionResult);
		context.startActivity(intent);
	}

	@Override
	public void onSetContentView() {
		setContentLayout(R.layout.question_result_activity);
	}

	@Override
	public void initData() {
		super.initData();
		type = getIntent().getIntExtra("type", 0);
		// resultId defaults to 0 when the extra is absent and is forwarded to the fragments
		// unchanged.
		resultId = getIntent().getLongExtra("resultId", 0);
		showResultFeedback = getIntent().getBooleanExtra("showResultFeedback", false);
		questionResult = (QuestionResultVo) getIntent().getSerializableExtra("questionResult");
	}

	@Override
	public void initView() {
		super.initView();
		// The fragments need questionResult, so without it the screen closes instead of showing
		// empty pages.
		if (questionResult == null) {
			showToast(getString(R.string.scho_null_data));
			finish();
			return;
		}

		// Only on API 21 and up, the spacer view is sized to the status bar height and the status
		// bar is set to light.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 设置状态栏高度
			AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
			AppUtils.setActivityLightStatusBar(QuestionResultActivity.this, true);
		}

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 初始化导航
		tabSelectorView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));
		tabSelectorView.setTabNameColorRes(R.color.v4_text_111111);

		// type 为 2 时只显示第一个页签
		boolean isTest = (type == 2);

		// 初始化导航
		List<String> tabNames = new ArrayList<String>();
		tabNames.add(getString(R.string.practise_activity_015));
		// Tab names and fragments are added under the same condition, so their counts always
		// match: one for type 2, two otherwise.
		if (!isTest) {
			tabNames.add(getString(R.string.practise_activity_016));
		}

		// 初始化页面
		List<Fragment> fragments = new ArrayList<Fragment>();
		// One Bundle instance is given to both fragments, so they read identical resultId,
		// feedback flag and result data.
		Bundle bundle = new Bundle();
		bundle.putLong("resultId", resultId);
		bundle.putBoolean("showResultFeedback", showResultFeedback);
		bundle.putSerializable("questionResult", questionResult);

		// The score page is always added first, so tab index 0 is always the score page.
		Fragment scoreResultFragment = new ScoreResultFragment();
		scoreResultFragment.setArguments(bundle);
		fragments.add(scoreResultFragment);

		// 答案解析
		if (!isTest) {
			Fragment analysisFragment = new AnswerAnalysisFragment();
			analysisFragment.setArguments(bundle);
			fragments.add(analysisFragment);
		}
		TabPagerAdapter pageAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
		// Setting the limit to the page count keeps every page alive while the user switches tabs.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setAdapter(pageAdapter);
		// Both callbacks are empty; switching pages is handled by bindViewPager itself.
		tabSelectorView.bindViewPager(tabNames, viewPager, new V4_TabSelectorView_First.TabListener() {

			@Override
			public void onTabReselected(int index) {

			}

			@Override
			public void onTabSelected(int index) {

			}
		});
	}
}
