/*
 * Shows three dynamic pages in a tab-driven ViewPager under a title bar whose back button closes
 * the activity. Each DynamicPage gets explicit visibility callbacks. Selecting a tab calls
 * onPageShown on that page and onPageHidden on the others, reselecting a tab refreshes it, and
 * stopping the activity hides every page. onDestroy also forwards onDestroy to each page. The
 * pages list, built in initView, is the state these methods share, and each of them null-checks
 * it.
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
import app.shared.core.module.circle.page.DynamicPage;
import app.shared.core.module.circle.page.DynamicPageOne;
import app.shared.core.module.circle.page.DynamicPageThree;
import app.shared.core.module.circle.page.DynamicPageTwo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态
 */
public class MyDynamicActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)        public TitleBar2 headerView;
    @BindView(id = R.id.mTab)           public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)     public ViewPager viewPager;

    public List<DynamicPage> pages;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyDynamicActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();

        headerView.initTitle(getString(R.string.my_dynamic_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        pages = new ArrayList<>();
        pages.add(new DynamicPageOne());
        pages.add(new DynamicPageTwo());
        pages.add(new DynamicPageThree());

        // An off-screen limit of 3 keeps all three pages attached while another tab is shown.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), pages));
        String[] titles = {getString(R.string.my_dynamic_activity_002), getString(R.string.my_dynamic_activity_003),
                getString(R.string.my_dynamic_activity_004)};
        tabSelector.initTabs(titles, viewPager, new V4_TabSelectorView_Second.TabSelectorListener() {

            @Override
            public void onTabReselected(int position) {
                refreshPage(position);
            }

            @Override
            public void onTabSelected(int position) {
                showPage(position);
            }
        });
    }

    @Override
    public void initContentView() {
        setContentLayout(R.layout.my_dynamic_activity);
    }

    public final void showPage(int position) {
        if (pages != null) {
            for (int i = 0; i < pages.size(); i++) {
                // For position 1, page 1 gets onPageShown while pages 0 and 2 get onPageHidden. A
                // position outside the list hides all pages.
                if (i == position) {
                    pages.get(i).onPageShown();
                } else {
                    pages.get(i).onPageHidden();
                }
            }
        }
    }

    public final void refreshPage(int position) {
        // Out-of-range positions, such as -1, are ignored instead of causing an index exception.
        if (pages != null && position > -1 && position < pages.size()) {
            pages.get(position).refresh();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pages != null) {
            for (Fragment fragment : pages) {
                fragment.onDestroy();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pages != null) {
            for (DynamicPage page : pages) {
                // Stopping the activity hides every page, including the one currently selected.
                page.onPageHidden();
            }
        }
    }

}
