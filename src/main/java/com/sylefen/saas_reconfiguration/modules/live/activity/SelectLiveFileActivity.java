/*
 * Screen with two swipeable tabs for choosing live material: the first page is a
 * resource-selection fragment built from the live ID and live user ID read from the launching
 * Intent, the second a live file list. initData reads both extras and then calls initFragments.
 * initViews hands mFragments to the pager adapter and tab selector, so the list must be filled
 * before initViews runs. The close button finishes the activity.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.core.main.modules.live.resource.LiveFileListFragment;
import live.resource.select.ResourceSelectFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播选择ppt页面
 **/
public class SelectLiveFileActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second mTabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager mViewPager;
    @BindView(id = R.id.mClose)
    public ImageView mClose;

    /**
     * Index order here is tab order, and the titles built in initViews pair with these positions.
     */
    public List<Fragment> mFragments = new ArrayList<Fragment>();

    /* 直播ID*/
    public String mLiveId = "";
    /* 直播者ID*/
    public long mLiveUserId = 0L;

    @Override
    public void initViews() {
        super.initViews();
        // Status bar spacing applies from API 21 on; older devices keep the spacer's layout
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(mContext));
            AppUtils.setActivityLightStatusBar(this, true);
        }

        PagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();

        String[] titles = new String[]{getString(R.string.select_live_file_activity_001), getString(R.string.select_live_file_activity_002)};
        // The limit equals the page count, so with two fragments both stay in memory; an empty
        // list gives 0, which ViewPager raises to 1.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabSelector.bindViewPager(titles, mViewPager, null);
        mClose.setOnClickListener(this);
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_live_select_file);
    }

    /**
     * Each call appends two new fragments, so a second call would leave four pages.
     */
    public final void initFragments(){
        // The fragment takes the IDs at construction, so mLiveId and mLiveUserId must already be
        // set; initData sets them before calling here.
        mFragments.add(new ResourceSelectFragment(mLiveId,mLiveUserId));
        mFragments.add(new LiveFileListFragment());
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra reads as 0 and becomes "0", while 12345 becomes "12345".
        mLiveId = String.valueOf(getIntent().getLongExtra("liveId", 0L));
        mLiveUserId = getIntent().getLongExtra("liveUserId", 0L);

        initFragments();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.mClose) {
            finish();
        }
    }
}
