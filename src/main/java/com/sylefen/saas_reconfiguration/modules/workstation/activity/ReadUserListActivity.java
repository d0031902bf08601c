/*
 * Shows the read and unread users of one submission on two tabbed pages, and puts each group's
 * count in its tab title. The static start method packs the submission id, both counts and the
 * anonymity flag into the intent. onCreate unpacks them, then initView builds two ReadUserFragment
 * pages that differ only in "type". It then wires them through a TabPagerAdapter to the ViewPager
 * and the tab selector. The counts are fixed once the screen opens, unless updateTabTitle
 * overwrites a title.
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
import com.sylefen.saas_reconfiguration.modules.workstation.fragment.ReadUserFragment;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 已读/未读名单列表
 */
public class ReadUserListActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    /**
     * The two pages in tab order: index 0 has type 1 (the read tab) and index 1 has type 0 (the
     * unread tab). It is null until initView runs.
     */
    public List<BaseFragment> fragments;
    public long submitId;
    /**
     * Filled from the "readUserNum" extra and used only to format the first tab title.
     */
    public int readUserNum = 0;
    public int unReadUserNum = 0;
    public boolean isAnonymous = false;

    /**
     * The keys written here must match those read in onCreate. Changing one side without the other
     * silently gives the defaults (0 and false).
     */
    public static void start(Context context, long submitId, int readUserNum, int unReadUserNum, boolean isAnonymous) {
        Intent starter = new Intent(context, ReadUserListActivity.class);
        starter.putExtra("submitId", submitId);
        starter.putExtra("readUserNum", readUserNum);
        starter.putExtra("unReadUserNum", unReadUserNum);
        starter.putExtra("isAnonymous", isAnonymous);
        context.startActivity(starter);
    }

    @Override
    public void setLayout() {
        inflateLayout(R.layout.read_user_list_activity);
    }

    /**
     * onCreate must fill the fields before this runs, because their values are copied into the
     * fragment arguments and the tab titles.
     */
    public final void initView() {
        header.setTitle(getString(R.string.read_user_list_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClicked() {
                finish();
            }
        });
        fragments = new ArrayList<>();

        // Type 1 goes with the first tab, whose title carries readUserNum. Swapping the order
        // would put the read count over the unread list.
        Bundle bundle1 = new Bundle();
        bundle1.putLong("submitId", submitId);
        bundle1.putInt("type", 1);
        bundle1.putBoolean("isAnonymous", isAnonymous);
        ReadUserFragment fragment1 = new ReadUserFragment();
        fragment1.setArguments(bundle1);

        // Type 0 goes with the second tab, whose title carries unReadUserNum.
        Bundle bundle2 = new Bundle();
        bundle2.putLong("submitId", submitId);
        bundle2.putInt("type", 0);
        bundle2.putBoolean("isAnonymous", isAnonymous);
        ReadUserFragment fragment2 = new ReadUserFragment();
        fragment2.setArguments(bundle2);
        fragments.add(fragment1);
        fragments.add(fragment2);

        // The adapter shows the fragments in list order, so list order decides which page each tab
        // title points at.
        PagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setCurrentItem(0);//默认选中第一页
        tabPagerAdapter.notifyDataSetChanged();
        // A limit equal to the page count (2) keeps both pages built, so neither list reloads when
        // the user switches back.
        viewPager.setOffscreenPageLimit(fragments.size());//创建所有加载视图
        // Each title is a format string filled with a count. For example, readUserNum 5 and
        // unReadUserNum 3 put 5 in the first title and 3 in the second. The listener does nothing,
        // so switching tabs does not refresh either page.
        tabSelector.setTabs(new String[]{getString(R.string.read_user_list_activity_002, readUserNum), getString(R.string.read_user_list_activity_003, unReadUserNum)}, viewPager,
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
        // Absent extras default to submitId 0, both counts 0 and isAnonymous false, so the titles
        // then show 0.
        submitId = getIntent().getLongExtra("submitId", 0);
        readUserNum = getIntent().getIntExtra("readUserNum", 0);
        unReadUserNum = getIntent().getIntExtra("unReadUserNum", 0);
        isAnonymous = getIntent().getBooleanExtra("isAnonymous", false);
        initView();
    }
}
