/*
 * Shows the lists for one supervision task split by state, one swipeable page per state. start
 * packs taskId, taskName and yearValue into the intent, and initData copies them into fields that
 * initViews then reads for the header title, the search button and the state request, so initData
 * has to have run before initViews. A successful reply replaces taskStateList and calls setupTabs,
 * which builds the tab labels and one SuperviseTaskListFragment per state in the same order and
 * binds both to the pager. A failed request only shows a toast, and the pager is left without an
 * adapter.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskStateVo;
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

public class SuperviseStudyTaskStateActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelectorView;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    /**
     * Defaults to 0 and is replaced in initData by the intent extra, which also falls back to 0
     * when absent; the same value goes to the search screen and to every list page.
     */
    public long taskId = 0L;
    public String taskName = "";
    public String yearValue = "";

    /**
     * Replaced wholesale by each successful parse; each entry becomes one tab, and an empty list
     * makes setupTabs fall back to a single page.
     */
    public List<TaskStateVo> taskStateList = new ArrayList<>();
    /**
     * Rebuilt on every setupTabs call, with indexes matching the tab labels so that tab i shows
     * fragment i.
     */
    public List<Fragment> fragmentList;

    /**
     * The extra keys here must match the ones initData reads, or the screen opens with taskId 0
     * and null strings.
     */
    public static void start(Context context, final long taskId, final String taskName, final String yearValue) {
        Intent starter = new Intent(context, SuperviseStudyTaskStateActivity.class);
        starter.putExtra("taskId", taskId);
        starter.putExtra("taskName", taskName);
        starter.putExtra("yearValue", yearValue);
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        super.initViews();

        headerView.setTitleWithRightIcon(taskName, R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Hands the search screen the same year and task id that this screen loads with.
                SuperviseStudySearchActivity.startSearch(context, yearValue, taskId);
            }
        });

        loadTaskStates();
    }

    @Override
    public void setContentLayout() {
        inflateContent(R.layout.supervise_study_task_state_activity);
    }

    public final void loadTaskStates() {
        ApiRequests.getInspectorStateList(yearValue, taskId, 0, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String jsonData, int backCode, String succeedMessage) {
                taskStateList = JsonUtils.parseJsonArray(jsonData, TaskStateVo[].class);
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

        SuperviseTaskListFragment listFragment;
        TaskStateVo stateVo;
        // With no states returned, one page is still created with taskState 0 under a fixed label,
        // and the tab strip is hidden because there is nothing to switch between.
        if (AppUtils.isEmptyCollection(taskStateList)) {
            tabs.add(getString(R.string.supervise_study_task_state_activity_001));
            listFragment = new SuperviseTaskListFragment();
            Bundle bundle_background = new Bundle();
            bundle_background.putInt("taskState", 0);
            bundle_background.putString("yearValue", yearValue);
            bundle_background.putLong("taskId", taskId);
            listFragment.setArguments(bundle_background);
            fragmentList.add(listFragment);
            tabSelectorView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < taskStateList.size(); i++) {
                stateVo = taskStateList.get(i);
                // The count is added only when the flag is 1: a state named Done with number 5
                // shows as Done(5), and with an empty number it shows as just Done.
                if (stateVo.getIsShowNumber() == 1) {
                    tabs.add(stateVo.getName() + (TextUtils.isEmpty(stateVo.getNumber()) ? "" : "(" + stateVo.getNumber() + ")"));
                } else {
                    tabs.add(stateVo.getName());
                }

                listFragment = new SuperviseTaskListFragment();
                Bundle bundle_background = new Bundle();
                bundle_background.putInt("taskState", stateVo.getValue());
                bundle_background.putString("yearValue", yearValue);
                bundle_background.putLong("taskId", taskId);
                listFragment.setArguments(bundle_background);
                fragmentList.add(listFragment);
            }
            tabSelectorView.setVisibility(View.VISIBLE);
        }

        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mAdapter);
        // Setting the limit to the page count keeps every page's fragment alive once it is
        // created, so switching tabs does not rebuild the lists.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // Both callbacks are empty, so a tab change only moves the pager.
        tabSelectorView.bindViewPager(tabs, viewPager, new V4_TabSelectorView_Second.OnTabChangeListener() {
            @Override
            public void onTabSelected(int newTabIndex) {
            }

            @Override
            public void onTabReselected(int newTabIndex) {
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        taskId = getIntent().getLongExtra("taskId", 0L);
        // getStringExtra returns null for an absent extra and replaces the empty-string defaults,
        // so the title and the request can receive null.
        taskName = getIntent().getStringExtra("taskName");
        yearValue = getIntent().getStringExtra("yearValue");
    }
}
