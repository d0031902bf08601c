/*
 * Screen with a header and a tab strip over a ViewPager of fragments. initData builds the tab
 * titles and the fragment list in step and wires them through TabPagerAdapter and the tab
 * selector. It then clears a red-point location mask and posts a badge event. The back icon closes
 * the screen through onClick.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import app.prefs.ModulePrefs;
import activities.fragment.ActivitiesTabFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.common.core.module.extra.fragment.ActivitiesExtraFragment;
import app.event.BadgeEvent;
import app.notice.redpoint.RedPointManager;
import app.util.AppUtils;
import app.util.ThemeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mIvBack)
    public ImageView backIcon;
    @BindView(id = R.id.mTabSelector)
    public V4_TabSelectorView_First tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    /**
     * Parallel to the local titles list: entry i is the page for title i, so the two must always
     * be appended together.
     */
    public List<BaseFragment> fragments;

    @Override
    public void initData() {
        super.initData();
        //让占位View适配状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));
        backIcon.setOnClickListener(this);

        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the default string resource for the first
        // tab.
        if (TextUtils.isEmpty(title)){
            titles.add(getString(R.string.activities_activity_001));
        }else{
            titles.add(title);
        }
        fragments.add(new ActivitiesTabFragment());
        // The second tab exists only when this module flag is true. Otherwise there is exactly one
        // title and one fragment.
        if (ModulePrefs.getModuleBoolean("V4M019", false)) {
            titles.add(getString(R.string.activities_activity_002));
            fragments.add(new ActivitiesExtraFragment());
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        // The limit equals the page count (1 or 2), so every page stays created instead of being
        // destroyed when it goes off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        tabSelector.setupTabs(titles, viewPager, new V4_TabSelectorView_First.OnTabSelectListener() {

            @Override
            public void onTabReselected(int position) {
            }

            @Override
            public void onTabSelected(int position) {
                if (fragments != null) {
                    // Reads the selector's current index rather than the position argument. The
                    // bounds check ignores an index of -1 or one past the end of the list.
                    int index = tabSelector.getCurrentCheckIndex();
                    if (index >= 0 && index < fragments.size()) {
                        fragments.get(index).onPageChecked();
                    }
                }
            }
        });
        RedPointManager.clearLocationMask(11L);
        //清除了未读消息数，刷新红点
        EventBus.getDefault().post(new BadgeEvent(1,null));
    }

    @Override
    public void initLayout() {
        this.setContentLayout(R.layout.activities_activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the back icon is handled here; other ids do nothing beyond what the base class
            // already did with the click.
            case R.id.mIvBack:
                this.finish();
                break;
        }
    }
}
