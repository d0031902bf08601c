/*
 * Builds the comment screen as tabs chosen by a configuration string of letters: A gives
 * CourseCommentFragment, B PostCommentFragment and C InterpretationCommentFragment, each with a
 * title from its own module key. Unlike the collection screen, the letter string stays local
 * because no search button needs it, and selecting a tab does nothing extra. Reselecting a tab or
 * tapping the title calls onViewReleased on the current page. An empty configuration leaves the
 * screen with only its header, and fragments stays null.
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
import app.lib.core.modules.usercenter.fragment.CourseCommentFragment;
import app.lib.core.modules.usercenter.fragment.InterpretationCommentFragment;
import app.lib.core.modules.usercenter.fragment.PostCommentFragment;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论页面
 */
public class MyCommentActivity extends BaseActivity2 {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public List<BaseFragment> fragments;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCommentActivity.class));
    }

    @Override
    public void initViews() {
        super.initViews();
        String title = ModulePrefs.getModuleString("V4M057", getString(R.string.my_comment_activity_001));
        header.setTitle(title, new TitleBar2.HeaderListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // Tapping the title reloads the visible page, the same as reselecting its tab.
                refreshCurrentFragment();
            }
        });

        // 获取Tab配置
        String tabCodes = ModulePrefs.getModuleString("V4M076", "");
        if (TextUtils.isEmpty(tabCodes)) {
            // Returning early leaves fragments null, which refreshCurrentFragment checks before
            // using it.
            return;
        }

        // 根据配置设置Tab Fragment
        int tabCount = tabCodes.length();
        fragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        // Only letters A, B and C add a page and a title together, so the two lists always line
        // up; any other character is ignored, as in "AXC", which gives two tabs.
        for (int i = 0; i < tabCount; i++) {
            if ('A' == tabCodes.charAt(i)) {
                fragments.add(new CourseCommentFragment());
                tabTitles.add(ModulePrefs.getModuleString("V4M077", getString(R.string.my_comment_activity_002)));
            } else if ('B' == tabCodes.charAt(i)) {
                fragments.add(new PostCommentFragment());
                tabTitles.add(ModulePrefs.getModuleString("V4M078", getString(R.string.my_comment_activity_003)));
            } else if ('C' == tabCodes.charAt(i)) {
                fragments.add(new InterpretationCommentFragment());
                tabTitles.add(ModulePrefs.getModuleString("V4M079", getString(R.string.my_comment_activity_004)));
            }
        }

        // 设置ViewPager
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));

        // 设置顶部Tab
        tabSelector.setTabs(tabTitles, viewPager, new V4_TabSelectorView_Second.TabSelectorListener() {

            // Switching tabs needs no extra handling on this screen.
            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
                refreshCurrentFragment();
            }
        });
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.my_comment_activity);
    }

    /**
     * 刷新当前Fragment
     */
    public final void refreshCurrentFragment() {
        if (fragments != null) {
            // The index is taken from the tab selector and bounds-checked before use.
            int index = tabSelector.getCurrentCheckIndex();
            if (index >= 0 && index < fragments.size()) {
                fragments.get(index).onViewReleased();
            }
        }
    }

}
