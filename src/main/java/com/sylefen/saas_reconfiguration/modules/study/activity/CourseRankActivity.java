/*
 * Shows a titled screen of ranking tabs, one fragment per tab, inside a ViewPager driven by a tab
 * selector. initData reads the "tabShowConfig" extra and calls buildTabs, which fills fragments
 * and tabTitles in matching order. initView then hands both lists to the pager adapter and the tab
 * selector, so buildTabs must have run before it. Selecting a tab or pressing the header's right
 * button refreshes the fragment at the selector's current index.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.prefs.ModulePrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.platform.core.module.recommend.rank.AwesomeGradeRankFragment;
import app.platform.core.module.recommend.rank.AwesomeRankFragment;
import app.platform.core.module.recommend.rank.CommentRankFragment;
import app.platform.core.module.recommend.rank.FavoriteRankFragment;
import app.platform.core.module.recommend.rank.ReadRankFragment;
import app.util.AppUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;

import java.util.ArrayList;
import java.util.List;

public class CourseRankActivity extends BaseActivity2 {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark      headerView;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelectorView;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    /**
     * Kept parallel to tabTitles: the fragment at index i is the page for the title at index i,
     * and refreshCurrentFragment indexes it with the selector's position.
     */
    public List<BaseFragment>     fragments;
    public List<String>           tabTitles;
    /**
     * Replaced in initData by the Intent extra, which can be null; buildTabs treats null like an
     * empty string because TextUtils.isEmpty returns true for both.
     */
    public String tabShowConfig = "";

    @Override
    public void initView() {
        super.initView();
        // A missing or empty "title" extra falls back to the default rank title.
        String title = getIntent().getStringExtra("title");
        headerView.setup(TextUtils.isEmpty(title) ? getString(R.string.course_rank_activity_001) : title, new HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                refreshCurrentFragment();
            }
        });
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Pages within five positions of the current one stay alive, so with the three default
        // tabs, or any config of up to six tabs, created fragments are kept when swiping.
        viewPager.setOffscreenPageLimit(5);
        tabSelectorView.setup(tabTitles, viewPager, new V4_TabSelectorView_Second.TabSelectListener() {

            @Override
            public void onTabSelected(int position) {
                // Each selection reloads through refreshCurrentFragment, which takes the index
                // from the selector rather than from position.
                refreshCurrentFragment();
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    @Override
    public void initLayout() {
        setLayout(R.layout.act_course_rank);
    }

    @Override
    public void initData() {
        super.initData();
        tabShowConfig = getIntent().getStringExtra("tabShowConfig");
        buildTabs();
    }

    // The config lists "code:title" entries separated by ';' (an empty title, as in "read:", gives the
    // tab its default title); the default tabs are used when none of them matches.
    public final void buildTabs() {
        this.fragments = new ArrayList<BaseFragment>();
        this.tabTitles = new ArrayList<String>();

        if(!TextUtils.isEmpty(tabShowConfig)){
            String[] tabSort = tabShowConfig.split(";");
            if(tabSort!=null && tabSort.length>0){
                for (String tap : tabSort) {
                    if(!TextUtils.isEmpty(tap)){
                        // The -1 limit keeps a trailing empty title, so "read:" splits into
                        // ["read", ""] and passes the length check; without it the result is
                        // ["read"] and the entry is dropped. Entries with no colon or more than
                        // one ("read", "a:b:c") are skipped.
                        String[] tabTmp = tap.split(":", -1);
                        if(tabTmp.length == 2){
                            String tabShowCode = tabTmp[0];
                            String tabShowName = tabTmp[1];
                            // Unknown codes are ignored and a repeated code adds another tab each
                            // time; e.g. "read:;comment:Hot;x:y" yields two tabs, the default read
                            // title and "Hot".
                            switch (tabShowCode) {
                                case "comment":
                                    this.tabTitles.add(TextUtils.isEmpty(tabShowName) ? getString(R.string.course_rank_activity_002) : tabShowName);
                                    fragments.add(new CommentRankFragment());
                                    break;
                                case "favorite":
                                    this.tabTitles.add(TextUtils.isEmpty(tabShowName) ? getString(R.string.course_rank_activity_003) : tabShowName);
                                    fragments.add(new FavoriteRankFragment());
                                    break;
                                case "awesome":
                                    // The fragment and default title depend on the module string
                                    // for "V4M012" (default "A"): "M" selects the grade variant,
                                    // anything else the plain one.
                                    if (AppUtils.equalsSafe("M", ModulePrefs.getModuleString("V4M012", "A"))) {
                                        this.tabTitles.add(TextUtils.isEmpty(tabShowName) ? getString(R.string.course_rank_activity_004) : tabShowName);
                                        fragments.add(new AwesomeGradeRankFragment());
                                    } else {
                                        this.tabTitles.add(TextUtils.isEmpty(tabShowName) ? getString(R.string.course_rank_activity_005) : tabShowName);
                                        fragments.add(new AwesomeRankFragment());
                                    }
                                    break;
                                case "read":
                                    this.tabTitles.add(TextUtils.isEmpty(tabShowName) ? getString(R.string.course_rank_activity_006) : tabShowName);
                                    fragments.add(new ReadRankFragment());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                // Returns only when at least one entry matched; if every entry was unknown or
                // malformed, fragments is still empty and control falls through to the defaults.
                if(fragments.size()>0){
                    return;
                }
            }
        }
        // The default set is comment, favorite and awesome; a read tab appears only when the
        // config asks for it.
        tabTitles.add(getString(R.string.course_rank_activity_002));
        fragments.add(new CommentRankFragment());
        tabTitles.add(getString(R.string.course_rank_activity_003));
        fragments.add(new FavoriteRankFragment());
        if (AppUtils.equalsSafe("M", ModulePrefs.getModuleString("V4M012", "A"))) {
            tabTitles.add(getString(R.string.course_rank_activity_004));
            fragments.add(new AwesomeGradeRankFragment());
        } else {
            tabTitles.add(getString(R.string.course_rank_activity_005));
            fragments.add(new AwesomeRankFragment());
        }
    }

    public final void refreshCurrentFragment() {
        if (fragments != null) {
            // The bounds check keeps an out-of-range index, such as -1, from reaching
            // fragments.get.
            int index = tabSelectorView.getCurrentCheckIndex();
            if (index >= 0 && index < fragments.size()) {
                fragments.get(index).refreshData();
            }
        }
    }

    /**
     * The extra names must match those read in initData and initView.
     */
    public static void start(Context context, String tabShowConfig, String title) {
        Intent intent = new Intent(context, CourseRankActivity.class);
        intent.putExtra("tabShowConfig", tabShowConfig);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
