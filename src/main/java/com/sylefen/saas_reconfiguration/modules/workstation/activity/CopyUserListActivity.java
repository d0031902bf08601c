/*
 * Shows two pages of copied-to users for one submission, switched by a tab selector that drives a
 * ViewPager. The static start method passes the submission id and the anonymity flag as intent
 * extras. onCreate reads them back into fields, then initView builds two CopyUserFragment pages
 * that differ only in their "type" argument. It then hands the pages to a TabPagerAdapter and
 * binds the two tab titles to the pager.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.workstation.fragment.CopyUserFragment;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 抄送用户列表
 */
public class CopyUserListActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    /**
     * Pages in tab order, built in initView: index 0 is the type 1 fragment and index 1 is the
     * type 0 fragment. It stays null until initView runs.
     */
    public List<BaseFragment> fragments;
    public long submitId;
    public boolean isAnonymous = false;

    /**
     * The extra keys "submitId" and "isAnonymous" must match the ones onCreate reads back.
     */
    public static void start(Context context, long submitId, boolean isAnonymous) {
        Intent starter = new Intent(context, CopyUserListActivity.class);
        starter.putExtra("submitId", submitId);
        starter.putExtra("isAnonymous", isAnonymous);
        context.startActivity(starter);
    }

    @Override
    public void setLayout() {
        inflateLayout(R.layout.copy_user_list_activity);
    }

    /**
     * Renames the tab at index through the selector. It does nothing while tabSelector is null, so
     * a call that comes before the view is bound is dropped silently.
     */
    public void updateTabTitle(int index, String title) {
        if (tabSelector != null) {
            tabSelector.setTabTitle(index, title);
        }
    }

    /**
     * Dereferences header, viewPager and tabSelector, so these bound fields must already be
     * non-null when onCreate calls it.
     */
    public final void initView() {
        header.setTitle(getString(R.string.copy_user_list_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClicked() {
                finish();
            }
        });
        fragments = new ArrayList<>();

        // The first page gets type 1. Its position must line up with the first tab title,
        // copy_user_list_activity_002.
        Bundle bundle1 = new Bundle();
        bundle1.putLong("submitId", submitId);
        bundle1.putInt("type", 1);
        bundle1.putBoolean("isAnonymous", isAnonymous);
        CopyUserFragment fragment1 = new CopyUserFragment();
        fragment1.setArguments(bundle1);

        // The second page gets type 0 and lines up with the second title. Each fragment needs its
        // own Bundle because the two type values differ.
        Bundle bundle2 = new Bundle();
        bundle2.putLong("submitId", submitId);
        bundle2.putInt("type", 0);
        bundle2.putBoolean("isAnonymous", isAnonymous);
        CopyUserFragment fragment2 = new CopyUserFragment();
        fragment2.setArguments(bundle2);
        fragments.add(fragment1);
        fragments.add(fragment2);

        PagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setCurrentItem(0);//默认选中第一页
        // Tells the pager the adapter's contents are current now that both pages are in the list.
        tabPagerAdapter.notifyDataSetChanged();
        // With two pages, a limit of 2 keeps both fragments alive on either side of the current
        // page, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());//创建所有加载视图
        // The title array must have as many entries as fragments. Both selection callbacks are
        // empty, so switching tabs triggers no reload.
        tabSelector.setTabs(new String[]{getString(R.string.copy_user_list_activity_002), getString(R.string.copy_user_list_activity_003)}, viewPager,
                new V4_TabSelectorView_Second.TabSelectListener() {
                    @Override
                    public void onTabSelected(int position) {
                    }

                    @Override
                    public void onTabReselected(int position) {
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves submitId at 0 and isAnonymous at false. Both values must be set
        // before initView copies them into the fragment arguments.
        submitId = getIntent().getLongExtra("submitId", 0);
        isAnonymous = getIntent().getBooleanExtra("isAnonymous", false);
        initView();
    }
}
