/*
 * Shows one task, passed in as a serialized "taskVo" extra, on two ViewPager tabs, and shows a
 * resit count loaded from the server. initView reads that extra first and closes the screen when
 * it is missing, so every later method that reads taskVo can rely on it being set. Selecting a tab
 * refreshes the fragment at the selector's index. The resit count is loaded once at start and
 * again on each TaskListRefreshEvent, and tapping its row opens the resit list for this task. The
 * header's right text opens TaskDetailInfoActivity with its start button hidden.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResitListActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResitVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.task.event.TaskListRefreshEvent;
import app.task.todo.TodoTaskFragment;
import app.task.todo.TodoTaskItemFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情界面
 */
public class TaskDetailActivity extends BaseActivity2 {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mLayoutExamResit)
    public View layoutExamResit;
    @BindView(id = R.id.mTvResitExamCount)
    public TextView tvResitExamCount;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    public List<BaseFragment> fragments;

    public ToDoTaskVo taskVo;

    @Override
    public void initView() {
        super.initView();
        initSystemBar();

        // This read must come first because the header callback, the fragment arguments and
        // loadResitCount all dereference taskVo.
        taskVo = (ToDoTaskVo) getIntent().getSerializableExtra("taskVo");

        // Returning right after finish skips the rest of setup, which would otherwise throw on the
        // null task.
        if (taskVo == null) {
            finish();
            return;
        }

        String taskName = getIntent().getStringExtra("taskName");

        // A missing or empty name falls back to a string resource for the header title.
        if (TextUtils.isEmpty(taskName)) {
            taskName = getString(R.string.task_detail_activity_001);
        }

        headerView.setupWithRightText(taskName, getString(R.string.task_detail_activity_004), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Passing false hides the info screen's start button, because that button would
                // open another TaskDetailActivity on top of this one.
                TaskDetailInfoActivity.start(TaskDetailActivity.this, String.valueOf(taskVo.getTaskId()), false);
            }
        });


        layoutExamResit.setOnClickListener(this);

        fragments = new ArrayList<>();
        // Both fragments get the same Bundle, so both receive the same taskVo argument.
        Bundle bundle = new Bundle();
        bundle.putSerializable("taskVo", taskVo);
        BaseFragment itemFragment = new TodoTaskItemFragment();
        itemFragment.setArguments(bundle);

        BaseFragment taskFragment = new TodoTaskFragment();
        taskFragment.setArguments(bundle);

        fragments.add(itemFragment);
        fragments.add(taskFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Both pages stay alive, so switching tabs keeps each fragment instance, and
        // refreshCurrentFragment calls refresh on an existing fragment.
        viewPager.setOffscreenPageLimit(fragments.size());

        // The titles are listed in the same order as the fragments, so a selector index maps
        // directly to a position in the fragments list.
        tabSelector.setupTabs(new String[]{getString(R.string.task_detail_activity_002), getString(R.string.task_detail_activity_003)}, viewPager, new V4_TabSelectorView_Second.TabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                refreshCurrentFragment();
            }

            @Override
            public void onTabReselected(int index) {

            }
        });

        // A task in the to-do state opens on the first tab, and a task in any other state opens on
        // the second.
        if (taskVo.getState() == ToDoTaskVo.STATE_TODO) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }

        loadResitCount();
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.task_detail_activity);
    }

    /**
     * 加载补考信息
     */
    public final void loadResitCount() {
        ApiRequests.loadModuleFeed("TASK", taskVo.getTaskId(), 0L, 0L, 0, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                TaskDetailActivity.this.showMessage(errorMessage);
            }

            @Override
            public void onSuccess(String response, int failed, String message) {
                List<ExamResitVo> vos = JsonUtils.parseJsonArray(response, ExamResitVo[].class);
                // The response is parsed as an array. With three entries the row is shown with the
                // text "3", and with no entries the row is hidden.
                if (vos.size() > 0) {
                    layoutExamResit.setVisibility(View.VISIBLE);
                    tvResitExamCount.setText("" + vos.size());
                } else {
                    layoutExamResit.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 打开补考列表
     */
    public final void openExamResitList() {
        ExamResitListActivity.startTaskResit(context, "TASK", taskVo.getTaskId(), 0L, taskVo.getSubmitAfterExpire(), taskVo.getEndTime(), 0L);
    }

    /**
     * 刷新当前Fragment
     */
    public void refreshCurrentFragment() {
        // Returns early if this is called before initView has built the list or the selector has
        // been bound.
        if (fragments == null || tabSelector == null)
            return;

        int currentCheckIndex = tabSelector.getCurrentCheckIndex();
        // Only indices that have a page are used. With two fragments, 0 and 1 refresh a page, and
        // a negative index or 2 does nothing.
        if (currentCheckIndex >= 0 && currentCheckIndex < fragments.size()) {
            BaseFragment baseFragment = fragments.get(currentCheckIndex);
            baseFragment.refresh();
        }
    }

    /**
     * 设置Tab徽章
     */
    public void setTabBadge(int index, String badgeTitle) {
        if (fragments == null)
            return;

        // The badge is set only for an index with a fragment behind it, so index 2 on two tabs is
        // ignored.
        if (tabSelector != null && index > -1 && index < fragments.size()) {
            tabSelector.setBadge(index, badgeTitle);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handling runs first, and only a click on the resit row opens the list.
        super.onClick(view);
        if (view == layoutExamResit) {
            openExamResitList();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(TaskListRefreshEvent event) {
        // Only the resit count is reloaded here; the tab fragments are not refreshed by this
        // event.
        loadResitCount();
    }
}
