/*
 * Shows member statistics for one class event as two pages in a ViewPager, with a tab selector
 * whose titles carry member counts. start packs the class id, event name, event reference id and
 * live flag into the intent, and initData reads them into fields that initView then uses. initView
 * builds two ClassMemberStatisticsFragment pages that differ only in their "type" argument (1 and
 * 2) and gives both tabs a starting count of 0. Choosing another tab refreshes the page it lands
 * on, and updateTabTitle later writes a new count into one tab title.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.classgroup.fragment.ClassMemberStatisticsFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级成员完成度统计
 *
 */
public class MemberCompleteStatisticalActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView mHeaderIvLeft;
    @BindView(id = R.id.mTvHeaderTitle)
    public TextView mTvHeaderTitle;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second mV4_TabSelectorView_Second;
    @BindView(id = R.id.mViewPager)
    public ViewPager mViewPager;

    public long classId;// 班级id
    public String eventName;// 事件名称
    public long eventRefId;// 事件引用id
    public boolean isLive;// 是否为直播

    /**
     * Pages in tab order: position 0 holds the type 1 fragment and position 1 the type 2 fragment.
     * refreshCurrentFragment indexes this list by the selector's checked position.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initLayout() {
        setContentLayout(R.layout.member_complete_statistical_activity);
    }

    /**
     * 启动成员完成统计页面
     *
     * @param context
     * @param classId
     * @param eventName
     * @param eventRefId
     * @param isLive
     */
    public static void start(Context context, long classId, String eventName, long eventRefId, boolean isLive) {
        // These extra keys must match the keys read in initData, where a missing long reads as 0
        // and a missing boolean as false.
        Intent i = new Intent(context, MemberCompleteStatisticalActivity.class);
        i.putExtra("classId", classId);
        i.putExtra("eventName", eventName);
        i.putExtra("eventRefId", eventRefId);
        i.putExtra("isLive", isLive);
        context.startActivity(i);
    }

    @Override
    public void initView() {
        super.initView();
        // Below API 21 the spacer keeps its layout height and the status bar text mode is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置顶部空间
            AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
            // 设置状态栏字体为深色
            AppUtils.setStatusBarDarkMode(this, true);
        }

        // 设置header
        mHeaderIvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MemberCompleteStatisticalActivity.this.finish();
            }
        });
        // A null or empty event name leaves the layout's default title in place.
        if (!TextUtils.isEmpty(eventName))
            mTvHeaderTitle.setText(eventName);

        // Both pages get the same class and event ids. The "type" value (1 here, 2 for the second
        // page) is also the index that updateTabTitle expects.
        Bundle memberBundle = new Bundle();
        memberBundle.putLong("classId", classId);
        memberBundle.putLong("eventRefId", eventRefId);
        memberBundle.putInt("type", 1);
        BaseFragment classMemberStatisticsFragment = new ClassMemberStatisticsFragment();
        classMemberStatisticsFragment.setArguments(memberBundle);
        Bundle notCompleteBundle = new Bundle();
        notCompleteBundle.putLong("classId", classId);
        notCompleteBundle.putLong("eventRefId", eventRefId);
        notCompleteBundle.putInt("type", 2);
        BaseFragment notCompleteClassMemberStatisticsFragment = new ClassMemberStatisticsFragment();
        notCompleteClassMemberStatisticsFragment.setArguments(notCompleteBundle);
        fragments.add(classMemberStatisticsFragment);
        fragments.add(notCompleteClassMemberStatisticsFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // The limit equals the page count, 2, so both pages stay created while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(fragments.size());

        // Every title starts with 0 formatted into it. Live events use strings 003 and 004 and
        // other events use 001 and 002; updateTabTitle later swaps in the real counts.
        String[] titles = isLive ? (new String[]{getString(R.string.member_complete_statistical_activity_003, 0),
                getString(R.string.member_complete_statistical_activity_004, 0)})
                : new String[]{getString(R.string.member_complete_statistical_activity_001, 0),
                getString(R.string.member_complete_statistical_activity_002, 0)};
        // Only a change of tab triggers a refresh. Tapping the tab that is already selected does
        // nothing.
        mV4_TabSelectorView_Second.setupWithPager(titles, mViewPager, new V4_TabSelectorView_Second.TabSelectListener() {

            @Override
            public void onTabSelected(int position) {
                refreshCurrentFragment();
            }

            @Override
            public void onTabReselected(int position) {
            }
        });

    }

    /**
     * 刷新当前选中的fragment
     */
    public void refreshCurrentFragment() {
        // Calls made before the list or selector exist are ignored, and so is a checked index
        // outside 0..size-1.
        if (fragments == null || mV4_TabSelectorView_Second == null)
            return;
        int index = mV4_TabSelectorView_Second.getCurrentCheckIndex();
        if (index < 0 || index >= fragments.size())
            return;
        fragments.get(index).refresh();
    }

    /**
     * 修改标题数据
     *
     * @param index
     * @param memberSize
     */
    public void updateTabTitle(int index, int memberSize) {
        // index is the fragment type, not the tab position. Type 1 rewrites tab 0, type 2 rewrites
        // tab 1, and any other value changes nothing. For example, updateTabTitle(2, 5) on a
        // non-live event sets tab 1 to string 002 formatted with 5.
        if (fragments == null || mV4_TabSelectorView_Second == null)
            return;
        if (index == 1) {
            if (isLive)
                mV4_TabSelectorView_Second.setTabTitle(0, getString(R.string.member_complete_statistical_activity_003, memberSize));
            else
                mV4_TabSelectorView_Second.setTabTitle(0, getString(R.string.member_complete_statistical_activity_001, memberSize));
        } else if (index == 2) {
            if (isLive)
                mV4_TabSelectorView_Second.setTabTitle(1, getString(R.string.member_complete_statistical_activity_004, memberSize));
            else
                mV4_TabSelectorView_Second.setTabTitle(1, getString(R.string.member_complete_statistical_activity_002, memberSize));
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra leaves classId and eventRefId at 0, eventName null and isLive false.
        classId = getIntent().getLongExtra("classId", 0);
        eventName = getIntent().getStringExtra("eventName");
        eventRefId = getIntent().getLongExtra("eventRefId", 0);
        isLive = getIntent().getBooleanExtra("isLive", false);

    }

}
