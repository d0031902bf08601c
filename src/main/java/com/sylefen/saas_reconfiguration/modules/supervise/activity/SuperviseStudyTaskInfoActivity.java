/*
 * Reads studentId and taskId from the intent (0 when absent), sets up the header, then requests
 * the student's score for the task. The pages are built only when that request ends. On success
 * the pass flag is set from examPassNeeded being 1; on error a toast is shown and the flag is
 * false. showPages builds both fragments through newPage with the same ids and flag, titles them
 * with a count of 0, and binds the tab selector to the pager. The pages later replace those titles
 * through setTabTitle or updateTabTitle.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsTaskUserVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;
import app.supervise.fragment.SuperviseStudyEndTaskFragment;
import app.supervise.fragment.TodoTaskItemFragment;

/**
 * One student's items of a supervised study task: tab 0 the items still to do, tab 1 the finished
 * ones. Each page reports its item count back through setTabTitle / updateTabTitle. The pages come
 * once the student's task has said whether it asks for a pass, which both pages mark.
 */
public class SuperviseStudyTaskInfoActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelectorView;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public long studentId;
    public long taskId;

    public static void start(Context context, long studentId, long taskId) {
        Intent starter = new Intent(context, SuperviseStudyTaskInfoActivity.class);
        starter.putExtra("studentId", studentId);
        starter.putExtra("taskId", taskId);
        context.startActivity(starter);
    }

    @Override
    public void setContentLayout() {
        setContentLayout(R.layout.supervise_study_task_info_activity);
    }

    @Override
    public void initData() {
        studentId = getIntent().getLongExtra("studentId", 0L);
        taskId = getIntent().getLongExtra("taskId", 0L);
    }

    @Override
    public void initViews() {
        headerView.setTitle(getString(R.string.supervise_study_task_info_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        ApiRequests.getTaskStudentScore(taskId, studentId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String msg) {
                InspectorsTaskUserVo user = JsonUtils.parseJson(data, InspectorsTaskUserVo.class);
                // A null parse result or any value other than 1 builds the pages with the flag
                // off.
                showPages(user != null && user.getExamPassNeeded() == 1);
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                // The pages are still built after a failure, so the screen is never left without
                // tabs.
                showPages(false);
            }
        });
    }

    public final void showPages(boolean examPassNeeded) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(newPage(new TodoTaskItemFragment(), examPassNeeded));
        fragments.add(newPage(new SuperviseStudyEndTaskFragment(), examPassNeeded));
        List<String> titles = new ArrayList<String>();
        // Both titles start with a count of 0 until the pages report their real counts.
        titles.add(getString(R.string.supervise_study_todo_task_item_fragment_002, 0));
        titles.add(getString(R.string.supervise_study_end_task_item_fragment_002, 0));
        // Titles and fragments must stay in the same order, because tab index i labels fragment i
        // and setTabTitle addresses tabs by that index.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps both pages created from the start, so the second
        // page exists and can set its title before it is opened.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabSelectorView.bindViewPager(titles, viewPager, new V4_TabSelectorView_Second.OnTabChangeListener() {
        });
    }

    /**
     * Both pages get the same three argument keys, studentId, taskId and isExamPassNeeded,
     * differing only in the fragment type.
     */
    private Fragment newPage(Fragment fragment, boolean examPassNeeded) {
        Bundle args = new Bundle();
        args.putLong("studentId", studentId);
        args.putLong("taskId", taskId);
        args.putBoolean("isExamPassNeeded", examPassNeeded);
        fragment.setArguments(args);
        return fragment;
    }

    public void setTabTitle(int index, String title) {
        tabSelectorView.setTabTitle(index, title);
    }

    public void updateTabTitle(int index, String title) {
        // Behaves exactly like setTabTitle; both names reach the same tab selector call.
        setTabTitle(index, title);
    }
}
