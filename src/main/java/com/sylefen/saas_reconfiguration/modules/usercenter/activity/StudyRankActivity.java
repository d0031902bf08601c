/*
 * Builds a study ranking screen whose tabs come from a module preference string. When launched
 * from a shortcut it reads "V4M150", otherwise "V4M151". setupTabs turns each "key:title" entry
 * into an integral or score page and remembers where the integral page sits, so the filter icon
 * appears only on that page. A filter click goes through onClick to refreshCurrentFragment.
 * showRankTips shows a banner on the first day of a week, month or year until the user taps it
 * away for that day.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.study.rank.RankIntegralFragment;
import app.study.rank.StudyRankScoreFragment;
import app.util.AppUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 学习排行榜
 */
public class StudyRankActivity extends BaseActivity2 {
	/** 状态栏占位 */
	@BindView(id = R.id.mViewStatusBarSpace)
	public View mViewStatusBarSpace;

	/** 标签选择 */
	@BindView(id = R.id.mTabSelector)
	public V4_TabSelectorView_First mTabSelector;

	/** 返回按钮 */
	@BindView(id = R.id.mIvBack)
	public View mIvBack;

	@BindView(id = R.id.mViewPager)
	public ViewPager mViewPager;

	/** 排行榜提示框 */
	@BindView(id = R.id.mTvTips)
	public TextView mTvTips;

	/** 筛选 */
	@BindView(id = R.id.mIvFilter)
	public View mIvFilter;

	/**
	 * Pages in tab order, built by setupTabs; it stays null until then, which
	 * refreshCurrentFragment checks.
	 */
	public List<BaseFragment> mFragments;

	/**
	 * Position of the integral page, or -1 if there is none; with several "integral" entries the
	 * last one wins because each overwrites it.
	 */
	public int mRankIntegralIndex = -1;

	/**
	 * The flag chooses which preference feeds the tabs and is also passed on to the integral page.
	 */
	public static void start(Context context, boolean isFromShortcut) {
		Intent intent = new Intent(context, StudyRankActivity.class);
		intent.putExtra("isFromShortcut", isFromShortcut);
		context.startActivity(intent);
	}

	@Override
	public void initView() {
		super.initView();

		// The spacer is resized to the status bar height only from API 21 up; on older versions it
		// keeps its layout height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
		}

		ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

		mIvBack.setOnClickListener(this);
		mIvFilter.setOnClickListener(this);

		setupTabs();
		showRankTips();
	}

	@Override
	public void initLayout() {
		setContentLayout(R.layout.study_rank_activity);
	}

	/**
	 * 把筛选点击交给当前页的积分排行
	 */
	public final void refreshCurrentFragment() {
		if (mFragments == null) {
			return;
		}

		// The bounds check also covers an empty page list, where the current item is still 0.
		int position = mViewPager.getCurrentItem();
		if (position < 0 || position >= mFragments.size()) {
			return;
		}

		BaseFragment fragment = mFragments.get(position);
		// Score pages have no filter, so the click is ignored for them.
		if (fragment instanceof RankIntegralFragment) {
			((RankIntegralFragment) fragment).toggleFilter();
		}
	}

	/**
	 * 子拦目setup
	 */
	public final void setupTabs() {
		boolean isFromShortcut = getIntent().getBooleanExtra("isFromShortcut", false);
		// For example, "integral:Points;score:Scores" gives two tabs with the integral page at
		// index 0. An empty value splits into one empty entry, which is skipped, so there are no
		// tabs.
		String value = isFromShortcut ? ModulePrefs.getModuleString("V4M150", "") :
				ModulePrefs.getModuleString("V4M151", "");

		List<String> titles = new ArrayList<>();
		mFragments = new ArrayList<>();
		String[] valueArr = value.split(";");

		for (int i = 0; i < valueArr.length; ++i) {
			String[] valueSubArr = valueArr[i].split(":");
			// Entries without exactly one colon, such as "integral" or "a:b:c", are dropped.
			// Unknown keys are also dropped, so titles and pages always stay the same length.
			if (valueSubArr.length != 2) {
				continue;
			}

			if (AppUtils.equalsSafe(valueSubArr[0], "integral")) {
				titles.add(valueSubArr[1]);
				RankIntegralFragment fragment = new RankIntegralFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromShortcut", isFromShortcut);
				fragment.setArguments(bundle);
				// The index is read before the add, so it equals the new page's position.
				mRankIntegralIndex = mFragments.size();
				mFragments.add(fragment);
			}
			else if (AppUtils.equalsSafe(valueSubArr[0], "score")) {
				titles.add(valueSubArr[1]);
				mFragments.add(new StudyRankScoreFragment());
			}
		}

		TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
		// All pages are kept alive, so switching tabs does not recreate them.
		mViewPager.setOffscreenPageLimit(mFragments.size());
		mViewPager.setAdapter(mAdapter);
		mTabSelector.bindViewPager(titles, mViewPager, new V4_TabSelectorView_First.OnTabSelectListener() {
			@Override
			public void onTabSelected(int position) {
				AppUtils.setVisibleOrGone(mIvFilter, position == mRankIntegralIndex);
			}

			@Override
			public void onTabUnselected(int position) {

			}
		});

		// Sets the icon for the starting page 0, so it is visible only when the integral page
		// comes first.
		AppUtils.setVisibleOrGone(mIvFilter, mRankIntegralIndex == 0);
	}

	/**
	 * 展示提示
	 */
	public final void showRankTips() {
		boolean isFirstDayOfYear;
		boolean isFirstDayOfMonth;
		boolean isFirstDayOfWeek;

		DateTime dateTime = new DateTime();

		isFirstDayOfYear = (dateTime.getDayOfYear() == 1);
		isFirstDayOfMonth = (dateTime.getDayOfMonth() == 1);
		// Joda numbers days from 1 for Monday, so this tests for Monday.
		isFirstDayOfWeek = (dateTime.getDayOfWeek() == 1);

		// True when the banner was already dismissed today. The default 0 means it was never
		// dismissed.
		boolean isStatis = TimeUtils.isSameDay(System.currentTimeMillis(),
				UserPrefs.getUserLong("V4U048", 0L));

		if (!isStatis && (isFirstDayOfYear || isFirstDayOfMonth || isFirstDayOfWeek)) {
			String tip = "";
			// The parts are joined with "、" in the order week, month, year. A Monday that is also
			// January 1 shows all three.
			if (isFirstDayOfWeek) {
				tip += getString(R.string.rank_activity_003);
			}

			if (isFirstDayOfMonth) {
				tip += (tip.length() > 0 ? "、" : "");
				tip += getString(R.string.rank_activity_002);
			}

			if (isFirstDayOfYear) {
				tip += (tip.length() > 0 ? "、" : "");
				tip += getString(R.string.rank_activity_009);
			}

			mTvTips.setText(tip);
			mTvTips.setVisibility(View.VISIBLE);

			mTvTips.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mTvTips.setVisibility(View.GONE);
					// Storing now hides the banner for the rest of this day.
					UserPrefs.putUserLong("V4U048", new DateTime().getMillis());
				}
			});

			mTvTips.setSelected(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v == mIvBack) {
			finish();
		}
		else if (v == mIvFilter) {
			refreshCurrentFragment();
		}
	}
}
