/*
 * Shows one sign-in session's counts as proportional bars, with three lists (signed, late, not
 * signed) in a swipeable pager. start packs the session and class id into the intent. initView
 * reads them back, colors the tab indicators and fills the time range, counts and rate. onCreate
 * builds three SignListFragments with status codes 1, 3 and 2 for pages 0, 1 and 2, then selects
 * the signed tab. Tab taps and page swipes both go through the show*Tab methods, which keep
 * currentTab, tab styling and the pager page in step.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.SignDefineVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.util.AppUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.common.core.module.enterprise.newclass.fragment.SignListFragment;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到详情
 */
public class SignDetailActivity extends BaseActivity2 {
    @BindView(id = R.id.mNormalHeader)
    private V4_HeaderViewDark header;
    @BindView(id = R.id.mTvTime)
    private TextView timeView;
    @BindView(id = R.id.mLineProgressViewTotal)
    private V4_LineProgressView totalProgress;
    @BindView(id = R.id.mTvTotal)
    private TextView totalView;
    @BindView(id = R.id.mLineProgressViewSigned)
    private V4_LineProgressView signedProgress;
    @BindView(id = R.id.mTvSigned)
    private TextView signedView;
    @BindView(id = R.id.mViewSigned)
    private View signedBar;
    @BindView(id = R.id.mLineProgressViewLate)
    private V4_LineProgressView lateProgress;
    @BindView(id = R.id.mTvLate)
    private TextView lateView;
    @BindView(id = R.id.mViewLate)
    private View lateBar;
    @BindView(id = R.id.mLineProgressViewNotSign)
    private V4_LineProgressView notSignProgress;
    @BindView(id = R.id.mTvNotSign)
    private TextView notSignView;
    @BindView(id = R.id.mViewNotSign)
    private View notSignBar;
    @BindView(id = R.id.mTvTabSigned)
    private TextView tabSignedView;
    @BindView(id = R.id.mViewTabSigned)
    private View tabSignedIndicator;
    @BindView(id = R.id.mTvTabLate)
    private TextView tabLateView;
    @BindView(id = R.id.mViewTabLate)
    private View tabLateIndicator;
    @BindView(id = R.id.mTvTabNotSign)
    private TextView tabNotSignView;
    @BindView(id = R.id.mViewTabNotSign)
    private View tabNotSignIndicator;
    @BindView(id = R.id.mTvSignRate)
    private TextView signRateView;
    @BindView(id = R.id.mTvEndTime)
    private TextView endTimeView;
    @BindView(id = R.id.mViewPager)
    private ViewPager pager;

    /**
     * The session is read back with getSerializableExtra, so SignDefineVo travels as a
     * Serializable.
     */
    public static void start(Context context, SignDefineVo sign, String classId) {
        Intent intent = new Intent(context, SignDetailActivity.class);
        intent.putExtra("signVo", sign);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    /**
     * String form of the session id, passed to each list fragment; it stays null when no session
     * extra is present.
     */
    private String signId;

    @Override
    public void initView() {
        super.initView();
        // Both colors are read here before they are used for indicators and tab text.
        themeColor = ThemeUtils.getThemeColor();
        unselectedColor = ContextCompat.getColor(context, R.color.v4_text_999999);

        header.initHeader(getString(R.string.sign_detail_activity_001), new HeaderListener() {

            @Override
            public void onBack() {
                finish();
            }
        });

        tabSignedIndicator.setBackgroundColor(themeColor);
        tabLateIndicator.setBackgroundColor(themeColor);
        tabNotSignIndicator.setBackgroundColor(themeColor);

        // Taps on the three tab labels reach onClick, which picks the tab by view id.
        tabSignedView.setOnClickListener(this);
        tabLateView.setOnClickListener(this);
        tabNotSignView.setOnClickListener(this);
        SignDefineVo sign = (SignDefineVo) getIntent().getSerializableExtra("signVo");
        classId = getIntent().getStringExtra("classId");

        // Without a session extra the summary views keep their layout defaults.
        if (sign != null) {
            signId = sign.getId() + "";
            // 开始时间
            String beginTime = TimeUtils.formatDotDateTime(sign.getBeginTime());
            // 结束时间
            String endTime = TimeUtils.formatDotDateTime(sign.getEndTime());
            timeView.setText(beginTime + " - " + endTime);
            // 总数
            int total = sign.getTotalCount();
            // The total bar is full whenever the session has any members and empty at zero.
            totalProgress.setLineProgress(total > 0 ? 100 : 0);
            totalProgress.postInvalidate();
            totalView.setText(total + getString(R.string.sign_detail_activity_002));

            // 已签到
            int signedCount = sign.getSignCount();
            // The filled part gets weight signedCount and the rest total − signedCount; for total
            // 40 and 30 signed that is 30:10, so the filled part is 75% wide.
            AppUtils.setLayoutWeight(signedProgress, signedCount);
            AppUtils.setLayoutWeight(signedBar, total - signedCount);
            signedView.setText(signedCount + getString(R.string.sign_detail_activity_002));

            // 迟到
            int lateCount = sign.getLateCount();
            // The late bar uses the same weight split: 5 late out of 40 gives 5:35.
            AppUtils.setLayoutWeight(lateProgress, lateCount);
            AppUtils.setLayoutWeight(lateBar, total - lateCount);
            lateView.setText(lateCount + getString(R.string.sign_detail_activity_002));

            // 未签到
            int notSignCount = sign.getUnSignCount();
            // The not-signed bar uses the same weight split against the total.
            AppUtils.setLayoutWeight(notSignProgress, notSignCount);
            AppUtils.setLayoutWeight(notSignBar, total - notSignCount);
            notSignView.setText(notSignCount + getString(R.string.sign_detail_activity_002));

            // 签到率
            signRateView.setText(AppUtils.concatStrings(getString(R.string.sign_detail_activity_003),
                    sign.getSignInRate()));
            // Shows the session's last update time in the same dotted date format.
            endTimeView.setText(getString(R.string.sign_detail_activity_004)
                    + TimeUtils.formatDotDateTime(sign.getLatestUpdateTime()));
        }
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.sign_detail_activity);
    }

    /**
     * 当前签到Tab 1是已签到，3是迟到，2是未签到
     **/
    private int currentTab;

    /**
     * 显示迟到tab
     */
    private void showLateTab() {
        // The guard also breaks the loop with the page listener: setCurrentItem triggers
        // onPageSelected, which calls back here, finds currentTab already 3, and returns.
        if (currentTab != 3) {
            currentTab = 3;

            tabSignedView.setTextColor(unselectedColor);
            tabLateView.setTextColor(themeColor);
            tabNotSignView.setTextColor(unselectedColor);

            tabSignedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabLateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabNotSignView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            tabSignedIndicator.setVisibility(View.GONE);
            tabLateIndicator.setVisibility(View.VISIBLE);
            tabNotSignIndicator.setVisibility(View.GONE);

            // The late tab is pager page 1 even though its code is 3.
            pager.setCurrentItem(1, true);
        }
    }

    /**
     * 显示未签到tab
     */
    private void showNotSignTab() {
        if (currentTab != 2) {
            currentTab = 2;

            tabSignedView.setTextColor(unselectedColor);
            tabLateView.setTextColor(unselectedColor);
            tabNotSignView.setTextColor(themeColor);

            tabSignedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabLateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabNotSignView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            tabSignedIndicator.setVisibility(View.GONE);
            tabLateIndicator.setVisibility(View.GONE);
            tabNotSignIndicator.setVisibility(View.VISIBLE);

            // The not-signed tab is pager page 2, code 2.
            pager.setCurrentItem(2, true);
        }
    }

    /**
     * 显示已签到tab
     */
    private void showSignedTab() {
        if (currentTab != 1) {
            currentTab = 1;

            tabSignedView.setTextColor(themeColor);
            tabLateView.setTextColor(unselectedColor);
            tabNotSignView.setTextColor(unselectedColor);

            tabSignedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabLateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabNotSignView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            tabSignedIndicator.setVisibility(View.VISIBLE);
            tabLateIndicator.setVisibility(View.GONE);
            tabNotSignIndicator.setVisibility(View.GONE);

            // The signed tab is pager page 0, code 1.
            pager.setCurrentItem(0, true);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the tab is chosen by view id.
        super.onClick(v);

        if (v.getId() == R.id.mTvTabSigned) {
            showSignedTab();
        } else if (v.getId() == R.id.mTvTabLate) {
            showLateTab();
        } else if (v.getId() == R.id.mTvTabNotSign) {
            showNotSignTab();
        }
    }

    /**
     * Set in initView; used for the selected tab's text and for every indicator.
     */
    private int themeColor;
    private int unselectedColor;
    /** classId 班级ID **/
    private String classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Fragment> fragments = new ArrayList<>();
        // List order fixes page order: page 0 is code 1, page 1 is code 3, page 2 is code 2; the
        // show*Tab methods rely on this mapping.
        fragments.add(new SignListFragment(classId, signId, 1));
        fragments.add(new SignListFragment(classId, signId, 3));
        fragments.add(new SignListFragment(classId, signId, 2));
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through the same methods as taps, so text, size and indicator follow
                // the visible page.
                if (position == 0) {
                    showSignedTab();
                } else if (position == 1) {
                    showLateTab();
                } else if (position == 2) {
                    showNotSignTab();
                }
            }

        });

        // currentTab is still 0 here, so this styles the signed tab; the pager is set to page 0.
        showSignedTab();
    }
}
