/*
 * Shows a screen that hosts one TaskTabFragment in the fl_all_task container. The integer taskType
 * from the launching intent is passed down as the fragment's argument. The header's back action
 * finishes the activity, and its refresh action forwards to the fragment. Each onCreate also
 * clears red-point marks for two task notice types and posts a BadgeEvent on the default EventBus.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.notice.redpoint.RedPointManager;
import app.task.todo.TaskTabFragment;
import app.event.BadgeEvent;

import de.greenrobot.event.EventBus;

/**
 * 所有任务 Activity
 */
public class AllTaskActivity extends BaseActivity2 {
    
    // 任务列表
    public TaskTabFragment taskFragment;
    
    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_all_task);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        V4_HeaderViewDark headerView = (V4_HeaderViewDark) findViewById(R.id.mV4_HeaderView_Dark);
        headerView.setTitle(getString(R.string.all_task_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
            
            @Override
            public void onRefresh() {
                super.onRefresh();
                // taskFragment is assigned only after this listener is installed, so the null
                // check covers a refresh that arrives before the fragment is bound.
                if (taskFragment != null)
                    taskFragment.refresh();
            }
        });
        
        // 获取传递过来的任务类型
        int type = 0;
        // getExtras() returns null when the intent has no extras. Type then stays 0, the same
        // default getInt uses for a missing key.
        if (null != getIntent().getExtras()) {
            type = getIntent().getExtras().getInt("taskType", 0);
        }
        
        // 绑定任务列表
        if (savedInstanceState != null) {
            // After a restore, the FragmentManager has already re-added the earlier fragment, so
            // reusing it avoids stacking a second copy in the container.
            taskFragment = (TaskTabFragment) getSupportFragmentManager().findFragmentById(R.id.fl_all_task);
        }
        if (taskFragment == null) {
            taskFragment = new TaskTabFragment();
            Bundle args = new Bundle();
            // The key "taskType" is the one read from the intent above, passed on unchanged.
            args.putInt("taskType", type);
            taskFragment.setArguments(args);
            
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_all_task, taskFragment);
            transaction.commit();
        }
        
        // Runs on every onCreate, including recreation after a configuration change, so the marks
        // are cleared again each time.
        RedPointManager.clearLocationBitBySecondLevelType(33801L, new String[] { "TASK_NEWS_NOTICE", "TASK_PASS_STU_NOTICE" });
        EventBus.getDefault().post(new BadgeEvent(1, null));
    }
    
}
