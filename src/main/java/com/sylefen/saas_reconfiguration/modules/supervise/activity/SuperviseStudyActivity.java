/*
 * On init the header's right button is wired to a year picker, and loadYears fetches the year
 * options; the first option becomes the selected year. selectYear stores the year, puts its name
 * on the header and fires two independent requests. One returns per-category counts, drawn by
 * showSummaries as inflated rows. The other returns per-task counts, shown through TaskAdapter in
 * the list. Rows and list items read year when tapped, so they open the follow-on screen for the
 * year shown at that moment. Neither load waits for the other, and a failure in either only shows
 * a toast.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.TaskStatsVo;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.TaskSummaryStatsVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreOptionVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 督学看板（"我的"页入口 N）：for a year that the header's right button chooses, how many of the
 * supervised members finished, by category (each opening that category's tasks) and by task (each
 * opening the task's members by state).
 */
public class SuperviseStudyActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mLayoutSummary)
    public LinearLayout summaryLayout;
    @BindView(id = R.id.mListView)
    public ListView listView;

    /**
     * Replaced as a whole by loadYears; chooseYear reads it to build the picker, so picker index i
     * is years.get(i).
     */
    public List<StudyScoreOptionVo> years = new ArrayList<>();
    /** The year shown; null until the years are read. */
    public StudyScoreOptionVo year;
    /**
     * Reassigned on each load and then redrawn by showSummaries.
     */
    public List<TaskSummaryStatsVo> summaries = new ArrayList<>();
    /**
     * Unlike summaries, this list is cleared and refilled in place by loadTasks, which then
     * notifies the adapter built on it.
     */
    public List<TaskStatsVo> tasks = new ArrayList<>();
    public TaskAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SuperviseStudyActivity.class));
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.supervise_study_activity);
    }

    @Override
    public void onInit() {
        super.onInit();
        header.init(getString(R.string.home_mine_fragment_012), "", new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The base handler runs before the picker opens.
                super.onRightClick();
                chooseYear();
            }
        });
        adapter = new TaskAdapter(context, tasks);
        listView.setAdapter(adapter);
        // Everything else on the screen waits on this request; summaries and tasks are only
        // requested once a year is selected.
        loadYears();
    }

    /** The years on offer; the first is shown. */
    public final void loadYears() {
        // The indicator covers only the year request; the summary and task requests run without
        // one.
        showLoading();
        ApiRequests.getInspectorYearOptions(new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                hideLoading();
                years = JsonUtils.parseJsonArray(data, StudyScoreOptionVo[].class);
                // With no years nothing is selected: year stays null, no counts are requested, and
                // the header's right text stays empty.
                if (!years.isEmpty()) {
                    selectYear(years.get(0));
                }
            }
        });
    }

    /**
     * Names are built in the same order as years, so the dialog's index maps straight back;
     * picking the second name selects years.get(1). Before the years arrive, the dialog has no
     * items.
     */
    public final void chooseYear() {
        String[] names = new String[years.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = years.get(i).getName();
        }
        new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectYear(years.get(which));
            }
        }).show();
    }

    public final void selectYear(StudyScoreOptionVo option) {
        // Set before the loads because both requests, and later row taps, read year.getValue().
        year = option;
        header.setRightText(option.getName());
        // The two requests run independently and may finish in either order, each updating only
        // its own part of the screen.
        loadSummaries();
        loadTasks();
    }

    public final void loadSummaries() {
        ApiRequests.getYearStatistics(year.getValue(), new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // On failure the previous year's rows stay drawn, because showSummaries is not
                // called.
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                summaries = JsonUtils.parseJsonArray(data, TaskSummaryStatsVo[].class);
                showSummaries();
            }
        });
    }

    public final void loadTasks() {
        ApiRequests.getTaskStatsList(year.getValue(), new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                // Cleared before the new rows are added, so switching years replaces the list
                // rather than appending to it.
                tasks.clear();
                tasks.addAll(JsonUtils.parseJsonArray(data, TaskStatsVo[].class));
                adapter.notifyDataSetChanged();
                // The empty view is attached only after a successful load, so before that an empty
                // list shows as blank space rather than the empty message.
                listView.setEmptyView(findViewById(R.id.mTvEmpty));
            }
        });
    }

    /** One row a category, with its tip where the server asks to show it (isShowTip 1). */
    public final void showSummaries() {
        // Existing rows are removed first, so selecting a year again replaces the rows instead of
        // stacking a second set.
        summaryLayout.removeAllViews();
        for (final TaskSummaryStatsVo vo : summaries) {
            // Inflated with the parent but not attached, so the row takes summaryLayout's layout
            // params and is added exactly once by the addView below.
            View row = getLayoutInflater().inflate(R.layout.supervise_study_item, summaryLayout, false);
            ((TextView) row.findViewById(R.id.mTvName)).setText(vo.getClassifyName());
            ((TextView) row.findViewById(R.id.mTvCount)).setText(getString(R.string.supervise_study_activity_003,
                    vo.getCompleteUserCount(), vo.getTotalUserCount()));
            TextView tip = row.findViewById(R.id.mTvTip);
            tip.setText(vo.getTip());
            // Only 1 shows the tip; any other value, such as 0 or 2, hides it.
            tip.setVisibility(vo.getIsShowTip() == 1 ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // year is read at tap time, so a row drawn for one year opens the currently
                    // selected year if a later load has not yet redrawn the rows.
                    SuperviseStudyTaskTypeActivity.start(context, vo.getClassifyValue(), year.getValue());
                }
            });
            summaryLayout.addView(row);
        }
    }

    /**
     * Reuses the summary row layout; the tip slot shows the task's category name instead of a tip.
     */
    public class TaskAdapter extends BaseListAdapter2<TaskStatsVo> {

        public TaskAdapter(Context context, List<TaskStatsVo> list) {
            super(context, list, R.layout.supervise_study_item);
        }

        @Override
        public void convert(ViewHolder holder, final TaskStatsVo item, int position) {
            holder.setText(R.id.mTvName, item.getTaskName());
            holder.setText(R.id.mTvCount, getString(R.string.supervise_study_activity_003,
                    item.getCompleteUserCount(), item.getTotalUserCount()));
            holder.setText(R.id.mTvTip, item.getClassifyName());
            // Set visible on every bind, whatever the layout's default, so the category name
            // always shows.
            holder.getView(R.id.mTvTip).setVisibility(View.VISIBLE);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the task id, the task name and the currently selected year's value.
                    SuperviseStudyTaskStateActivity.start(context, item.getTaskId(), item.getTaskName(), year.getValue());
                }
            });
        }
    }
}
