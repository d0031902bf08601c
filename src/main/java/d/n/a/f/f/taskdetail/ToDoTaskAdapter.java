/*
 * Lists to-do tasks with a title, a time range, a status badge, a round completion percentage and
 * a red dot when redPoints holds an entry whose object id equals the task id. The constructor
 * stores the redPoints list itself, so removing a dot on click also changes the caller's list. A
 * click removes that entry, redraws, asks RedPointManager to clear it, and then opens the info
 * screen for execute state 1 or the detail screen otherwise. Colors and texts come from the task
 * state and, when the state is 1, from the execute state.
 */
package d.n.a.f.f.taskdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.notice.redpoint.RedPointManager;
import app.util.AppUtils;
import app.util.TimeUtils;

import java.util.List;

public class ToDoTaskAdapter extends BaseListAdapter2<ToDoTaskVo> {
    /**
     * A null or empty list means no row shows a red dot.
     */
    private List<RedPointVo> redPoints;

    public ToDoTaskAdapter(Context context, List<ToDoTaskVo> tasks, List<RedPointVo> redPoints) {
        super(context, tasks, R.layout.lv_todotask_item);
        this.redPoints = redPoints;
    }

    /**
     * Linear search that returns the first entry matching the task id, or null when there is none.
     */
    private RedPointVo findRedPoint(long taskId) {
        if (!AppUtils.isEmptyCollection(redPoints)) {
            for (RedPointVo vo : redPoints) {
                if (taskId == vo.getObjId()) {
                    return vo;
                }
            }
        }
        return null;
    }

    /**
     * Gives the same answer as findRedPoint(taskId) != null and is used while binding.
     */
    private boolean hasRedPoint(long taskId) {
        if (!AppUtils.isEmptyCollection(redPoints)) {
            for (RedPointVo vo : redPoints) {
                if (taskId == vo.getObjId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final ToDoTaskVo task, final int position) {
        final View      mLayoutItem    = holder.findView(R.id.mLayoutItem);
        final ColorView redPoint = holder.findView(R.id.mViewRedPoint);
        TextView        title          = holder.findView(R.id.mTvTitle);
        TextView        state          = holder.findView(R.id.mTvState);
        TextView        timeout        = holder.findView(R.id.mTvTimeOut);
        TextView        time           = holder.findView(R.id.mTvTime);
        TextView        percentValue   = holder.findView(R.id.mTvPercent);
        TextView        percentMark    = holder.findView(R.id.mTvPercentMark);
        V4_RoundProgressView circleProgress = holder.findView(R.id.mV4_RoundProgressView);

        redPoint.setVisibility(hasRedPoint(task.getTaskId()) ? View.VISIBLE : View.GONE);

        title.setText(task.getTitle());
        mLayoutItem.setOnClickListener(new TaskClickListener(task));
        // Only the first row gets the top divider.
        holder.setVisibilityById(R.id.mViewDividerAtFirst, position == 0);

        String timeStr = TimeUtils.formatDotDateTime(task.getBeginTime()) + " - " + TimeUtils.formatDotDateTime(task.getEndTime());
        // Hidden on every bind, and shown again only for an expired task that may still be done,
        // so a recycled row never keeps a stale timeout label.
        timeout.setVisibility(View.GONE);
        // Any state other than 1 is drawn as finished: 100 in green with no status badge. States 2
        // and 3 prefix the time range with different texts.
        if (task.getState() != 1) {
            state.setVisibility(View.GONE);
            percentValue.setText("100");
            circleProgress.setRoundProgress(100);
            title.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111));
            percentValue.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
            percentMark.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
            circleProgress.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
            if (task.getState() == 2) {
                time.setText(context.getString(R.string.todo_task_fragment_adapter_004) + timeStr);
            } else if (task.getState() == 3) {
                time.setText(context.getString(R.string.todo_task_fragment_adapter_005) + timeStr);
            }
        }
        else {
            state.setVisibility(View.VISIBLE);
            time.setText(timeStr);
            // Execute state 1 shows a theme-colored badge with grey progress, and state 2 is
            // green. State 3 is green with the timeout label when doAfterExpire is 1, and grey
            // otherwise.
            if (task.getTaskExecuteState() == 1) {
                state.setText(context.getString(R.string.todo_task_fragment_adapter_001));
                state.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
                state.setBackgroundResource(R.drawable.v3_dra_bd_ffb300_2dp);
                title.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111));
                percentValue.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_bdc3d3));
                percentMark.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_bdc3d3));
                circleProgress.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_bdc3d3));
            }
            else if (task.getTaskExecuteState() == 2) {
                state.setText(context.getString(R.string.todo_task_fragment_adapter_002));
                state.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                state.setBackgroundResource(R.drawable.v3_dra_bd_25c97c_2dp);
                title.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                percentValue.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                percentMark.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                circleProgress.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
            }
            else if (task.getTaskExecuteState() == 3) {
                if (task.getDoAfterExpire() == 1) {
                    state.setText(context.getString(R.string.todo_task_fragment_adapter_002));
                    state.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                    state.setBackgroundResource(R.drawable.v3_dra_bd_25c97c_2dp);
                    timeout.setVisibility(View.VISIBLE);
                    title.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                    percentValue.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                    percentMark.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                    circleProgress.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                } else {
                    state.setText(context.getString(R.string.todo_task_fragment_adapter_003));
                    state.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_9b9ea4));
                    state.setBackgroundResource(R.drawable.v3_dra_bd_9b9ea4_2dp);
                    title.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_9b9ea4));
                    percentValue.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_9b9ea4));
                    percentMark.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_9b9ea4));
                    circleProgress.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_9b9ea4));
                }
            }

            // Rounds finished * 100 / total in float. Example: 2 of 3 items gives 66.67, which
            // rounds to 67.
            int percent = Math.round((task.getTaskItemFinishedCount() * 100.0F) / task.getTaskItemCount());
            percentValue.setText(percent + "");
            circleProgress.setRoundProgress(percent);
        }
    }

    /**
     * A new instance is made on every bind and holds the task bound to that row.
     */
    private class TaskClickListener implements View.OnClickListener {
        private ToDoTaskVo task;

        public TaskClickListener(ToDoTaskVo task) {
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            if (null != task) {
                // The red dot is removed from the shared list before navigating, and
                // notifyDataSetChanged hides it on the next bind.
                RedPointVo vo = findRedPoint(task.getTaskId());
                if (null != vo) {
                    redPoints.remove(vo);
                    notifyDataSetChanged();

                    RedPointManager.clearRedPoint(vo);
                }

                // 点击任务进入任务详情
                if (task.getTaskExecuteState() == 1) {
                    TaskDetailInfoActivity.start(context, task.getTaskId() + "", true);
                } else {
                    Intent intent = new Intent(context, TaskDetailActivity.class);
                    intent.putExtra("taskVo", task);
                    context.startActivity(intent);
                }
            }
        }
    }
}
