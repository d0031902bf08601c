/*
 * Fetches one task by the id string given to start and fills a read-only summary of it, with an
 * optional start button. initView reads the extras and calls requestTaskInfo, which parses the
 * object result into taskVo and then calls bindTaskInfo to fill the views. openTaskDetail passes
 * on whatever taskVo holds at the time of the tap, starts TaskDetailActivity (which closes itself
 * if taskVo is still null), and finishes this screen.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.ResponseHandler;
import app.prefs.CompanyPrefs;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import org.json.JSONObject;

/**
 * 任务基本信息界面
 */
public class TaskDetailInfoActivity extends BaseActivity2 {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mTvTitle)
    public TextView tvTitle;
    @BindView(id = R.id.mTvTime)
    public TextView tvTime;
    @BindView(id = R.id.mTvState)
    public TextView tvState;
    @BindView(id = R.id.mTvTaskNumber)
    public TextView tvTaskNumber;
    @BindView(id = R.id.mLayoutCredits)
    public LinearLayout layoutCredits;
    @BindView(id = R.id.mTvCreditsLabel)
    public TextView tvCreditsLabel;
    @BindView(id = R.id.mTvCredits)
    public TextView tvCredits;
    @BindView(id = R.id.mTvInfo)
    public TextView tvInfo;
    @BindView(id = R.id.mTvStart)
    public ColorTextView btnStart;

    public ToDoTaskVo taskVo;

    public String taskId;

    /**
     * 是否显示开始按钮
     */
    public boolean showButton;

    /**
     * 打开任务基本信息界面
     *
     * @param showButton 是否显示开始按钮
     */
    public static void start(Context context, String taskId, boolean showButton) {
        // The task id goes in as a String extra, and the button flag as a boolean extra.
        Intent intent = new Intent(context, TaskDetailInfoActivity.class);
        intent.putExtra("showButton", showButton);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        taskId = getIntent().getStringExtra("taskId");
        // If the extra is missing, the flag defaults to false, so callers that don't pass it get
        // no button.
        showButton = getIntent().getBooleanExtra("showButton", false);

        headerView.setup(getString(R.string.task_detail_info_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openTaskDetail();
            }
        });

        // The start button is tinted once with the app theme color.
        ColorThemeHelper.applyThemeColor(btnStart, ThemeUtils.getThemeColor(), false);

        requestTaskInfo();
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_task_detail_info);
    }

    /**
     * 请求任务信息
     */
    public final void requestTaskInfo() {
        // The loading indicator shown here is hidden again in the handler's onFinish.
        showLoading();
        ApiRequests.loadTaskInfo(taskId, new ResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onBusinessError(int errorCode, String message) {
                super.onBusinessError(errorCode, message);
                showMessage(message);
            }

            @Override
            public void onObjectResult(JSONObject data) {
                super.onObjectResult(data);
                taskVo = JsonUtils.parseJson(data.toString(), ToDoTaskVo.class);
                bindTaskInfo();
            }
        });
    }

    /**
     * 绑定任务信息
     */
    public final void bindTaskInfo() {
        if (taskVo == null) {
            return;
        }

        tvTitle.setText(taskVo.getTitle());
        // Shows begin and end times joined by " - ", each formatted by
        // TimeUtils.formatDotDateTime.
        tvTime.setText(TimeUtils.formatDotDateTime(taskVo.getBeginTime()) + " - " + TimeUtils.formatDotDateTime(taskVo.getEndTime()));

        // For a task in the to-do state, the label depends on the execute state (not begun, doing,
        // ended). Done and timed-out tasks have their own labels. Any other value leaves the state
        // text as it was.
        if (taskVo.getState() == ToDoTaskVo.STATE_TODO) {
            if (taskVo.getTaskExecuteState() == ToDoTaskVo.TASK_EXECUTE_NOT_BEGIN) {
                tvState.setText(getString(R.string.task_detail_info_activity_002));

            }
            else if (taskVo.getTaskExecuteState() == ToDoTaskVo.TASK_EXECUTE_DOING) {
                tvState.setText(getString(R.string.task_detail_info_activity_003));

            }
            else if (taskVo.getTaskExecuteState() == ToDoTaskVo.TASK_EXECUTE_END) {
                tvState.setText(getString(R.string.task_detail_info_activity_004));

            }
        }
        else if (taskVo.getState() == ToDoTaskVo.STATE_DONE) {
            tvState.setText(getString(R.string.task_detail_info_activity_005));

        }
        else if (taskVo.getState() == ToDoTaskVo.STATE_TIMEOUT) {
            tvState.setText(getString(R.string.task_detail_info_activity_006));

        }

        // The task item count is formatted into a string resource.
        tvTaskNumber.setText(getString(R.string.task_detail_info_activity_007, taskVo.getTaskItemCount()));

        // The credits row is shown only when the score comment is non-empty. Its label is the
        // company name followed by a full-width colon.
        if (TextUtils.isEmpty(taskVo.getScoreComment())) {
            layoutCredits.setVisibility(View.GONE);
        } else {
            tvCreditsLabel.setText(String.format("%s：", CompanyPrefs.getCompanyName()));
            tvCredits.setText(taskVo.getScoreComment());
            layoutCredits.setVisibility(View.VISIBLE);
        }

        tvInfo.setText(taskVo.getContent());

        if (showButton) {
            btnStart.setVisibility(View.VISIBLE);
            // The button is visible but disabled while the execute state is not begun, and it is
            // enabled for every other execute state.
            btnStart.setEnabled(!(taskVo.getTaskExecuteState() == ToDoTaskVo.TASK_EXECUTE_NOT_BEGIN));
        } else {
            btnStart.setVisibility(View.GONE);
        }
    }

    /**
     * 打开任务详情
     */
    public final void openTaskDetail() {
        Intent intent = new Intent(this, TaskDetailActivity.class);
        intent.putExtra("taskVo", taskVo);
        startActivity(intent);
        // Finishing after the start takes this screen off the back stack, so back from the detail
        // screen skips it.
        finish();
    }
}
