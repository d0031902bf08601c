/*
 * Shows the tasks of one class event in two swipeable tabs, with a tip bar above them and an entry
 * for resit exams. start packs the class id, class state, event reference, event type and student
 * flag into the intent, and onCreate reads them back before calling initView. initView works out
 * canFinishItem from the class state and the event's time state, then gives the same argument
 * bundle to both tab fragments. Selecting a tab refreshes the fragment under it. The resit count
 * is loaded once during setup and again when a SwitchEvent with its flag set arrives.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResitListActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResitVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventRefVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.project.events.SwitchEvent;
import app.classgroup.fragment.ClassTaskFragment;
import app.classgroup.fragment.ClassTaskListFragment;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class ClassTaskListActivity extends BaseActivity2 {
    /**
     * Read from the intent in onCreate and passed to both fragments; it stays false unless the
     * caller passes true.
     */
    public boolean isStudent = false;

    @BindView(id = R.id.mHeader)
    public TitleBar2 header; // 标题

    @BindView(id = R.id.mTvTopTips)
    public TextView tvTopTips;

    @BindView(id = R.id.mLayoutExamResit)
    public View layoutExamResit;
    @BindView(id = R.id.mTvResitExamCount)
    public TextView tvResitExamCount;

    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelectorView;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public long classId;
    public int classState;
    public ClassEventRefVo classEventRefVo;
    public int eventType;
    /**
     * Whether items may still be finished. initView decides it once from classState and the
     * event's time state, then passes it to the fragments and to the resit list.
     */
    public boolean canFinishItem = false;
    /**
     * The two tab pages in tab order: index 0 is the task list and index 1 the task fragment.
     * refreshCurrentFragment and updateTabTitle both index into this list.
     */
    public List<BaseFragment> fragments;

    /**
     * The extra keys here must match the ones onCreate reads. classEventRefVo is sent as a
     * Serializable and must not be null, because initView reads it without a check.
     */
    public static void start(Context context, long classId, int classState, ClassEventRefVo classEventRefVo, int eventType, boolean isStudent) {
        Intent intent = new Intent(context, ClassTaskListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("classState", classState);
        intent.putExtra("classEventRefVo", classEventRefVo);
        intent.putExtra("eventType", eventType);
        intent.putExtra("isStudent", isStudent);
        context.startActivity(intent);
    }

    @Override
    public void onSetLayout() {
        setLayoutRes(R.layout.class_task_list_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound before the extras are read because initView, called last, writes to
        // them.
        bindViews();

        // A missing extra falls back to 0 or false.
        this.classId = getIntent().getLongExtra("classId", 0);
        this.classState = getIntent().getIntExtra("classState", 0);
        this.classEventRefVo = (ClassEventRefVo) getIntent().getSerializableExtra("classEventRefVo");
        this.eventType = getIntent().getIntExtra("eventType", 0);
        this.isStudent = getIntent().getBooleanExtra("isStudent", false);

        initView();
    }

    public final void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }

        header.setTitle(classEventRefVo.getEventObjName(), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        layoutExamResit.setOnClickListener(this);

        // Class state 3 always shows the first tip and blocks finishing, whatever the event's time
        // state is.
        if (classState == 3) {
            tvTopTips.setText(getString(R.string.class_task_list_activity_001));
            tvTopTips.setVisibility(View.VISIBLE);
            canFinishItem = false;

        } else {
            // For an ended event, finishing stays allowed only when the late-finish flag is 1. An
            // event that has not ended hides the tip and allows finishing.
            if (classEventRefVo.getTimeState() == ClassEventRefVo.TIME_STATE_TYPE_END) {
                if ( classEventRefVo.getCanFinishLate() == 1) {
                    tvTopTips.setText(getString(R.string.class_task_list_activity_002));
                    tvTopTips.setVisibility(View.VISIBLE);
                    canFinishItem = true;
                } else {
                    tvTopTips.setText(getString(R.string.class_task_list_activity_003));
                    tvTopTips.setVisibility(View.VISIBLE);
                    canFinishItem = false;
                }

            } else {
                tvTopTips.setVisibility(View.GONE);
                canFinishItem = true;
            }
        }

        fragments = new ArrayList<>();
        // One bundle serves both fragments, so both see the same class id, event object id, event
        // type, finishing permission and student flag.
        Bundle bundle = new Bundle();
        bundle.putLong("classId", classId);
        bundle.putLong("eventObjId", classEventRefVo.getEventObjId());
        bundle.putInt("eventType", eventType);
        bundle.putBoolean("canFinishItem", canFinishItem);
        bundle.putBoolean("isStudent", isStudent);

        BaseFragment taskListFragment = new ClassTaskListFragment();
        taskListFragment.setArguments(bundle);
        fragments.add(taskListFragment);

        BaseFragment taskFragment = new ClassTaskFragment();
        taskFragment.setArguments(bundle);
        fragments.add(taskFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Setting the limit to the page count (2) keeps both pages alive, so switching tabs does
        // not rebuild either fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabSelectorView.initTabs(new String[]{
                getString(R.string.class_task_list_activity_004),
                getString(R.string.class_task_list_activity_005)},
                viewPager, new V4_TabSelectorView_Second.TabSelectorListener() {
            @Override
            public void onTabSelected(int tab) {
                refreshCurrentFragment();
            }

            @Override
            public void onTabReselected(int tab) {
            }
        });
        // A finish flag of 2 opens the second tab; any other value opens the first.
        if (classEventRefVo.getFinishFlag() == 2) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        loadResitCount();
    }

    /**
     * Takes the index from the tab selector rather than the pager. It ignores an index outside the
     * fragment list, and it ignores calls made before initView has built that list.
     */
    public void refreshCurrentFragment() {
        if (fragments == null || tabSelectorView == null) {
            return;
        }
        int index = tabSelectorView.getCurrentCheckIndex();
        if (index >= 0 && index < fragments.size()) {
            fragments.get(index).refreshData();
        }
    }

    /**
     * Renames one tab. It does nothing before setup, or when the index is anything other than 0 or
     * 1 for the two-page list.
     */
    public void updateTabTitle(int index, String title) {
        if (fragments == null || tabSelectorView == null) {
            return;
        }

        if (index > -1 && index < fragments.size()) {
            tabSelectorView.setTabTitle(index, title);
        }
    }

    /**
     * Only event type 4 counts resits; for other types the resit entry keeps its layout
     * visibility. On success the entry shows the number of parsed records (three records show "3")
     * and is hidden when there are none. On error only a toast appears.
     */
    public final void loadResitCount() {
        if (eventType != 4) {
            return;
        }

        ApiRequests.loadModuleFeed("CLAZZ", classId, classEventRefVo.getEventRefId(), 0L, 0, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String result, int groupId, String msg) {
                List<ExamResitVo> vos = JsonUtils.parseJsonArray(result, ExamResitVo[].class);
                if (vos.size() > 0) {
                    layoutExamResit.setVisibility(View.VISIBLE);
                    tvResitExamCount.setText(vos.size() + "");
                } else {
                    layoutExamResit.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the resit list for this class and event, passing canFinishItem so the list gets the
     * same finishing permission.
     */
    public final void openExamResit() {
        ExamResitListActivity.startClassResit(activity, "CLAZZ", classId, classEventRefVo.getEventRefId(), 0L, canFinishItem);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The resit layout is the only view this activity registers for clicks, and super.onClick
        // runs first.
        if (v == layoutExamResit) {
            openExamResit();
        }
    }

    /**
     * Reloads the resit count when a SwitchEvent carries a true flag; any other SwitchEvent is
     * ignored.
     */
    public void onEventMainThread(SwitchEvent e) {
        if (e.isFlag()) {
            loadResitCount();
        }
    }
}
