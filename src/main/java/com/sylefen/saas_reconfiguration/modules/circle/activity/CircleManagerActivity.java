/*
 * Shows two circle-management pages in a ViewPager that a tab selector drives, under a title bar
 * whose back button closes the activity. initView builds the fragment list and keeps both pages
 * alive off-screen. It then wires the tabs, and the "showMyCircle" extra set by start decides
 * whether the second tab is chosen at launch. Selecting a tab calls onStop directly on every page
 * that is not selected. Stopping the activity calls onStop on all of them.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.shared.core.module.circle.page.CircleManagerPageOne;
import app.shared.core.module.circle.page.CircleManagerPageTwo;
import app.util.AppUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理圈子页面
 */
public class CircleManagerActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)        public TitleBar2 headerView;
    @BindView(id = R.id.mTab)           public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)     public ViewPager viewPager;

    public List<Fragment> fragments;

    /**
     * Launches this activity; passing false makes initView switch to the second tab.
     */
    public static void start(Context context, boolean showMyCircle) {
        Intent intent = new Intent(context, CircleManagerActivity.class);
        intent.putExtra("showMyCircle", showMyCircle);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();

        headerView.initTitle(getString(R.string.circle_manager_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Defaults to true when the extra is absent, so no tab switch is made below.
        boolean showMyCircle = getIntent().getBooleanExtra("showMyCircle", true);

        /**
         * 创建两组Fragment分别来显示内容
         */
        fragments = new ArrayList<>();
        fragments.add(new CircleManagerPageOne());
        fragments.add(new CircleManagerPageTwo());

        // An off-screen limit equal to the page count (2) keeps both fragments attached while the
        // other tab is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));

        /**
         * 初始化Tab选项卡控件
         */
        String[] titles = {getString(R.string.circle_manager_activity_002), getString(R.string.circle_manager_activity_003)};
        tabSelector.initTabs(titles, viewPager, new V4_TabSelectorView_Second.TabSelectorListener() {
            @Override
            public void onTabReselected(int position) {

            }

            @Override
            public void onTabSelected(int position) {
                // The index is range-checked before the loop. For position 0, only fragment 1
                // receives onStop and the selected fragment is left untouched.
                if (position > -1 && position < fragments.size()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (i != position) {
                            fragments.get(i).onStop();
                        }
                    }
                }
            }
        });

        if (!showMyCircle) {
            tabSelector.selectTab(1, false);
        }
    }

    @Override
    public void initContentView() {
        setContentLayout(R.layout.circle_manager_activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every held fragment also receives onStop when the activity stops; the loop is skipped
        // when the list is empty.
        if (!AppUtils.isEmptyCollection(fragments)) {
            for (Fragment fragment : fragments) {
                fragment.onStop();
            }
        }
    }

}
