/*
 * Shows supervision task lists grouped by classification, and the caller's taskType chooses the
 * first page shown. initData reads taskType and yearValue from the intent, and initViews sets the
 * header and search button and requests the classification list. A successful reply replaces
 * classifyList and calls setupTabs. Exactly two classifications produce two tabs, each list page
 * filtered by its own classify type; any other result produces a single page that uses taskType,
 * with the tab strip hidden.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskClassifyInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.supervise.fragment.SuperviseTaskListFragment;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class SuperviseStudyTaskTypeActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelectorView;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    /**
     * Set from the intent in initData, where an absent extra gives -1; it picks the starting tab
     * and is the filter for the single-page fallback.
     */
    public int taskType = 0;
    public String yearValue = "";

    public List<TaskClassifyInfoVo> classifyList = new ArrayList<>();
    public List<Fragment> fragmentList;

    /**
     * These extra keys must match the ones read in initData.
     */
    public static void start(Context context, final int taskType, final String yearValue) {
        Intent starter = new Intent(context, SuperviseStudyTaskTypeActivity.class);
        starter.putExtra("taskType", taskType);
        starter.putExtra("yearValue", yearValue);
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        super.initViews();

        headerView.setTitleWithRightIcon(getString(R.string.supervise_study_task_type_activity_001), R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Search here passes -1L where the state screen passes its own taskId.
                SuperviseStudySearchActivity.startSearch(context, yearValue, -1L);
            }
        });

        loadClassifyData();
    }

    @Override
    public void setContentLayout() {
        inflateContent(R.layout.supervise_study_task_type_activity);
    }

    public final void loadClassifyData() {
        ApiRequests.getInspectorClassifyList(new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure the loading indicator is hidden and the message shown; no tabs are
                // built, so the pager gets no adapter.
                hideLoading();
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String jsonData, int backCode, String succeedMessage) {
                classifyList = JsonUtils.parseJsonArray(jsonData, TaskClassifyInfoVo[].class);
                setupTabs();
            }
        });
    }

    /**
     * 设置tab数据
     */
    public final void setupTabs() {
        final List<String> tabs = new ArrayList<String>();
        fragmentList = new ArrayList<Fragment>();

        int currentTabIndex = 0;

        // The two-tab layout needs exactly two entries: with zero, one or three classifications
        // the screen shows one page that filters by taskType and hides the tab strip.
        if (AppUtils.isEmptyCollection(classifyList) || classifyList.size() != 2) {
            tabs.add(getString(R.string.supervise_study_task_type_activity_001));
            SuperviseTaskListFragment listFragment = new SuperviseTaskListFragment();
            Bundle bundle_background = new Bundle();
            bundle_background.putInt("classifyValue", taskType);
            bundle_background.putString("yearValue", yearValue);
            listFragment.setArguments(bundle_background);
            fragmentList.add(listFragment);

            tabSelectorView.setVisibility(View.GONE);
        } else {
            TaskClassifyInfoVo vo;
            for (int i = 0; i < classifyList.size(); i++) {
                vo = classifyList.get(i);

                // When several entries share taskType, the last one wins. With taskType 2 and
                // entries of types 1 and 2, currentTabIndex becomes 1. No match leaves it at 0.
                if (taskType == vo.getClassifyType()) {
                    currentTabIndex = i;
                }

                SuperviseTaskListFragment listFragment = new SuperviseTaskListFragment();
                Bundle bundle_background = new Bundle();
                // Each page filters by its own classification rather than by taskType, so the two
                // pages show different classifications whichever one is selected first.
                bundle_background.putInt("classifyValue", vo.getClassifyType());
                bundle_background.putString("yearValue", yearValue);
                listFragment.setArguments(bundle_background);

                tabs.add(vo.getTitle());
                fragmentList.add(listFragment);
            }
            tabSelectorView.setVisibility(View.VISIBLE);
        }

        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(fragmentList.size());

        tabSelectorView.bindViewPager(tabs, viewPager, new V4_TabSelectorView_Second.OnTabChangeListener() {
            @Override
            public void onTabSelected(int newTabIndex) {
            }

            @Override
            public void onTabReselected(int newTabIndex) {
            }
        });

        // Selected last, after the adapter exists and the tab strip is bound, so the pager has the
        // page to move to; in the fallback branch the index is always 0.
        viewPager.setCurrentItem(currentTabIndex);
    }

    @Override
    public void initData() {
        super.initData();

        taskType = getIntent().getIntExtra("taskType", -1);
        yearValue = getIntent().getStringExtra("yearValue");
    }
}
