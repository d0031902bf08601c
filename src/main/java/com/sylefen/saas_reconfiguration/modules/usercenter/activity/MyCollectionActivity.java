/*
 * Builds the collection screen as tabs whose number and order come from a configuration string of
 * letters, one letter per tab: A gives CourseCollectionFragment, B VideoCollectionFragment, C
 * TopicCollectionFragment and D LiveCollectionFragment. The letter string is kept in a field so
 * the header's search button can send the letter of the current page to CollectionSearchActivity.
 * Selecting a tab pauses the other pages, while reselecting it or tapping the title calls
 * onViewReleased on the current page. If the configuration is empty, no tabs or pager adapter are
 * set up and fragments stays null, which every helper checks before acting.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.prefs.ModulePrefs;
import app.study.rank.TopicCollectionFragment;
import app.lib.core.modules.usercenter.fragment.CourseCollectionFragment;
import app.lib.core.modules.usercenter.fragment.VideoCollectionFragment;
import app.lib.core.modules.usercenter.fragment.LiveCollectionFragment;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页面
 */
public class MyCollectionActivity extends BaseActivity2 {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public List<BaseFragment> fragments;
    /**
     * Letters read from module key V4M072; when it is empty or null the search button does nothing
     * and no tabs are built.
     */
    public String tabCodes;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCollectionActivity.class));
    }

    @Override
    public void initViews() {
        super.initViews();
        String title = ModulePrefs.getModuleString("V4M056", getString(R.string.my_collection_activity_001));
        header.setTitleWithIcon(title, R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                if (!TextUtils.isEmpty(tabCodes)) {
                    Intent intent = new Intent(context, CollectionSearchActivity.class);
                    // Picks one character of tabCodes by the pager's position and sends it as
                    // pageKey: with "ABD" and the second page showing, pageKey is "B".
                    intent.putExtra("pageKey", tabCodes.charAt(viewPager.getCurrentItem()) + "");
                    startActivity(intent);
                }
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // Tapping the title reloads the visible page, the same as reselecting its tab.
                refreshCurrentFragment();
            }
        });

        // 获取Tab配置
        tabCodes = ModulePrefs.getModuleString("V4M072", "");
        // Stopping here leaves fragments null, which refreshCurrentFragment, pauseOtherFragments
        // and onDestroy all test for.
        if (TextUtils.isEmpty(tabCodes)) {
            return;
        }

        // 根据配置设置Tab Fragment
        int tabCount = tabCodes.length();
        fragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        // Each recognised letter adds one page and one title together, so both lists keep the same
        // length and order; any letter other than A to D adds neither.
        for (int i = 0; i < tabCount; i++) {
            if ('A' == tabCodes.charAt(i)) {
                fragments.add(new CourseCollectionFragment());
                // Each tab title has its own module key, with a string resource used when the key
                // is unset.
                tabTitles.add(ModulePrefs.getModuleString("V4M073", getString(R.string.my_collection_activity_002)));
            } else if ('B' == tabCodes.charAt(i)) {
                fragments.add(new VideoCollectionFragment());
                tabTitles.add(ModulePrefs.getModuleString("V4M074", getString(R.string.my_collection_activity_003)));
            } else if ('C' == tabCodes.charAt(i)) {
                fragments.add(new TopicCollectionFragment());
                tabTitles.add(ModulePrefs.getModuleString("V4M075", getString(R.string.my_collection_activity_004)));
            } else if ('D' == tabCodes.charAt(i)) {
                fragments.add(new LiveCollectionFragment());
                tabTitles.add(ModulePrefs.getModuleString("V4M140", getString(R.string.my_collection_activity_005)));
            }
        }

        // 设置ViewPager
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));

        // 设置顶部Tab
        tabSelector.setTabs(tabTitles, viewPager, new V4_TabSelectorView_Second.TabSelectorListener() {

            @Override
            public void onTabSelected(int index) {
                // Leaving a tab calls onPause on every page except the newly selected one.
                pauseOtherFragments(index);
            }

            @Override
            public void onTabReselected(int index) {
                refreshCurrentFragment();
            }
        });

    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.my_collection_activity);
    }

    /**
     * 刷新当前Fragment
     */
    public final void refreshCurrentFragment() {
        if (fragments != null) {
            // The index comes from the tab selector, not the pager, and is bounds-checked, so an
            // index of -1 or one past the end does nothing.
            int index = tabSelector.getCurrentCheckIndex();
            if (index >= 0 && index < fragments.size()) {
                fragments.get(index).onViewReleased();
            }
        }
    }

    /**
     * 暂停切换tab后的其他fragment
     *
     * @param index 当前选中页
     */
    public final void pauseOtherFragments(int index) {
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                // The selected page is skipped, so only the pages the user moved away from are
                // paused.
                if (i != index){
                    fragments.get(i).onPause();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragments != null) {
            // After the activity's own teardown, each created page's onDestroy is called in turn.
            for (BaseFragment fragment : fragments) {
                fragment.onDestroy();
            }
        }
    }

}
