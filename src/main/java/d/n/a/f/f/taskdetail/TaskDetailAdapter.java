/*
 * Renders task items grouped by stage. Each row carries its stage, and a stage header appears only
 * on the first of consecutive rows with the same stage id, so each stage's items must be adjacent
 * in the list. Per-stage expand state lives in expandedStages, keyed by stage id, and every stage
 * counts as expanded until it is toggled. The flags editMode, showFailed, examMode and locked are
 * read while binding. Clicks on a child row reach ItemClickListener with the row position, unless
 * locked mode blocks them.
 */
package d.n.a.f.f.taskdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.ui.toast.ToastUtils;
import app.task.detail.TaskDetailTextBinder;
import app.util.AppUtils;
import app.util.ThemeUtils;

import java.util.List;

public class TaskDetailAdapter extends BaseListAdapter2<TaskDetailItemVo> {
    private boolean editMode = false;
    private boolean showFailed = false;
    /**
     * When true, object types 2 and 3 also show their result text.
     */
    private boolean   examMode     = false;//设置是否是考试模式（默认false）
    /**
     * When true, a row is dimmed, shows a lock and refuses clicks as long as isPrevStageCompleted
     * is false for it.
     */
    private boolean locked = false;
    /**
     * Maps a stage id to its expanded state. A stage id with no entry reads as expanded, because
     * every lookup passes true as the default.
     */
    private LongSparseArray<Boolean> expandedStages = new LongSparseArray<>();
    /**
     * Read once when the adapter is built, so a theme change is picked up only by a new adapter.
     */
    private int colorMode = ThemeUtils.getThemeColor();

    public TaskDetailAdapter(Context context, List<TaskDetailItemVo> tasks) {
        super(context, tasks, R.layout.task_item);
    }

    @Override
    public void convert(final ViewHolder holder, TaskDetailItemVo item, final int position) {
        final View   mLayoutContent    = holder.findView(R.id.mLayoutContent);
        final View   mViewDividerGroup = holder.findView(R.id.mViewDividerGroup);
        final View   mViewDividerTop   = holder.findView(R.id.mViewDividerTop);
        final View   group             = holder.findView(R.id.mLayoutGroup);
        final ColorView mViewDot = holder.findView(R.id.mViewDot);
        final ImageView mIvExamFlag    = holder.findView(R.id.mIvExamFlag);
        final TextView  title          = holder.findView(R.id.mTvGroupTitle);
        final ImageView mIvGroupExpend = holder.findView(R.id.mIvGroupExpend);
        final View   mLayoutChild      = holder.findView(R.id.mLayoutChild);
        final TextView  mTvChildTitle  = holder.findView(R.id.mTvChildTitle);
        final TextView  mTvNeed        = holder.findView(R.id.mTvNeed);
        final TextView  mTvResult      = holder.findView(R.id.mTvResult);
        final TextView  mTvTag         = holder.findView(R.id.mTvTag);
        final View   mViewDividerLast  = holder.findView(R.id.mViewDividerLast);
        final ImageView mIvLock = holder.findView(R.id.mIvLock);
        // isPrevStageCompleted scans every earlier row, so the cost of this check grows with the
        // position.
        if (locked && !isPrevStageCompleted(position)) {
            mLayoutContent.setAlpha(0.35f);
            // Clearing the backgrounds removes the clickable background from locked rows, and the
            // else branch restores it because rows are recycled.
            group.setBackground(null);
            mLayoutChild.setBackground(null);
            mIvLock.setVisibility(View.VISIBLE);
        } else {
            mLayoutContent.setAlpha(1.0f);
            group.setBackgroundResource(R.drawable.v4_dra_bg_clickable);
            mLayoutChild.setBackgroundResource(R.drawable.v4_dra_bg_clickable);
            mIvLock.setVisibility(View.GONE);
        }

        ColorThemeHelper.applyColorMode(mViewDot, colorMode, true);

        final long stageId = item.getStageInfo().getId();
        // The first row always shows the group divider. In edit mode it trades the stage header
        // for the top divider.
        if (position == 0) {
            mViewDividerGroup.setVisibility(View.VISIBLE);
            if (editMode) {
                group.setVisibility(View.GONE);
                mViewDividerTop.setVisibility(View.VISIBLE);
            } else {
                group.setVisibility(View.VISIBLE);
                mViewDividerTop.setVisibility(View.GONE);
                title.setText(item.getStageInfo().getTitle());
            }
        } else {
            // Hides the header on rows that continue the previous row's stage. Example: with stage
            // ids 7, 7, 9, row 1 has no header and row 2 gets one.
            if (item.getStageInfo().getId() == getItem(position - 1).getStageInfo().getId()) {
                group.setVisibility(View.GONE);
                mViewDividerGroup.setVisibility(View.GONE);
            } else {
                mViewDividerGroup.setVisibility(View.VISIBLE);
                if (editMode) {
                    AppUtils.setVisibleOrGone(group, false);
                } else {
                    AppUtils.setVisibleOrGone(group, true);
                    title.setText(item.getStageInfo().getTitle());
                }
            }
            mViewDividerTop.setVisibility(View.GONE);
        }

        // Outside edit mode a collapsed stage hides its child content. Edit mode always shows the
        // expanded form, whatever state is stored.
        if (!editMode && !expandedStages.get(stageId, true)) {
            mIvGroupExpend.setSelected(false);
            mLayoutChild.setVisibility(View.GONE);
            mViewDividerLast.setVisibility(View.GONE);
        } else {
            mIvGroupExpend.setSelected(true);
            // A row with a negative id renders no child content, only the header chosen above.
            if (item.getId() >= 0) {
                mLayoutChild.setVisibility(View.VISIBLE);
                mTvChildTitle.setText(item.getObjName());

                AppUtils.setVisibleOrGone(mTvNeed, item.getRequireLevel() == 1);

                TaskDetailTextBinder.bindDetailText(mTvTag, item);

                // 按结果状态显示旗标
                if (showFailed && item.getIsSelectedForPass() == 1) {
                    if (item.getTaskItemResultState() == 1) {
                        mIvExamFlag.setVisibility(View.VISIBLE);
                        mIvExamFlag.setImageResource(R.drawable.task_details_hourglass_icon);
                    } else if (item.getTaskItemResultState() == 2) {
                        mIvExamFlag.setVisibility(View.VISIBLE);
                        mIvExamFlag.setImageResource(R.drawable.task_details_warning_icon);
                    } else {
                        mIvExamFlag.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mIvExamFlag.setVisibility(View.INVISIBLE);
                }


                // 部分类型的任务项不显示结果
                boolean hideResult = item.getObjType() == 1
                        || item.getObjType() == 4
                        || item.getObjType() == 5
                        || ((item.getObjType() == 2 || item.getObjType() == 3) && !examMode);
                if (hideResult) {
                    mTvResult.setVisibility(View.GONE);
                } else {
                    // State 1 shows a fixed grey text and state 5 a fixed red one. States 2, 3 and
                    // 4 format the item's result into the text in red, green and blue, and they
                    // hide the label when that result is empty. Any other state hides it.
                    if (item.getTaskItemResultState() == 1) {
                        mTvResult.setText(context.getString(R.string.supervise_study_end_task_item_fragment_003));
                        mTvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                        mTvResult.setVisibility(View.VISIBLE);
                    } else if (item.getTaskItemResultState() == 2) {
                        if (TextUtils.isEmpty(item.getTaskItemResult())) {
                            mTvResult.setVisibility(View.GONE);
                        } else {
                            mTvResult.setText(context.getString(R.string.supervise_study_end_task_item_fragment_005, item.getTaskItemResult()));
                            mTvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                            mTvResult.setVisibility(View.VISIBLE);
                        }

                    } else if (item.getTaskItemResultState() == 3) {
                        if (TextUtils.isEmpty(item.getTaskItemResult())) {
                            mTvResult.setVisibility(View.GONE);
                        } else {
                            mTvResult.setText(context.getString(R.string.supervise_study_end_task_item_fragment_005, item.getTaskItemResult()));
                            mTvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                            mTvResult.setVisibility(View.VISIBLE);
                        }
                    } else if (item.getTaskItemResultState() == 4) {
                        if (TextUtils.isEmpty(item.getTaskItemResult())) {
                            mTvResult.setVisibility(View.GONE);
                        } else {
                            mTvResult.setText(context.getString(R.string.supervise_study_end_task_item_fragment_005, item.getTaskItemResult()));
                            mTvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_4385f5));
                            mTvResult.setVisibility(View.VISIBLE);
                        }
                    } else if (item.getTaskItemResultState() == 5) {
                        mTvResult.setText(context.getString(R.string.supervise_study_end_task_item_fragment_006));
                        mTvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                        mTvResult.setVisibility(View.VISIBLE);
                    } else {
                        mTvResult.setVisibility(View.GONE);
                    }
                }

                // 最后一项
                if (position >= getCount() - 1) {
                    mViewDividerLast.setVisibility(View.VISIBLE);
                } else {
                    if (item.getStageInfo().getId() == getItem(position + 1).getStageInfo().getId()) {
                        mViewDividerLast.setVisibility(View.GONE);
                    } else {
                        mViewDividerLast.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mLayoutChild.setVisibility(View.GONE);
                mViewDividerLast.setVisibility(View.GONE);
            }
        }

        // The listener is attached only while the header is visible. stageId is captured from this
        // bind, so a click toggles the stage shown in this row. Clicks are ignored in edit mode.
        if (group.getVisibility() == View.VISIBLE) {
            group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editMode) {
                        LongSparseArray<Boolean> expandedStages = TaskDetailAdapter.this.expandedStages;
                        expandedStages.put(stageId, !expandedStages.get(stageId, true));
                        notifyDataSetChanged();
                    }
                }
            });
        }

        if (mLayoutChild.getVisibility() == View.VISIBLE) {
            mLayoutChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The lock is checked again at click time against the current data, and a
                        // locked row shows a toast instead of dispatching the click.
                        if (locked && !isPrevStageCompleted(position)) {
                            ToastUtils.showToast(context.getString(R.string.todo_task_detail_adapter_019));
                        } else {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Walks back from position - 1 to 0 and returns false as soon as an earlier row has an id
     * above 0, so the result is true only when every earlier row has an id of 0 or below. Example:
     * ids -1, 5, 8 give true at position 1 and false at position 2. Position 0 is always true.
     */
    private boolean isPrevStageCompleted(int position) {
        if (position == 0) return true;
        boolean allItemCompleted = true;
        for (int i = position - 1; i > -1; --i) {
            TaskDetailItemVo item = getItem(i);
            if (item.getId() > 0) {
                allItemCompleted = false;
                break;
            }
        }
        return allItemCompleted;
    }

    public boolean isStageExpanded(int position) {
        // Uses the same default of true as convert, so a stage that was never toggled reports as
        // expanded.
        return expandedStages.get(getItem(position).getStageInfo().getId(), true);
    }

    /**
     * Does the same thing as a header click, and does nothing in edit mode.
     */
    public void toggleStage(int position) {
        if (!editMode) {
            long id = getItem(position).getStageInfo().getId();
            LongSparseArray<Boolean> expandedStages = this.expandedStages;
            expandedStages.put(id, !expandedStages.get(id, true));
            notifyDataSetChanged();
        }
    }

    /**
     * None of these setters redraws the list. The new value shows on the next bind, for example
     * after the caller calls notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setShowFailed(boolean showFailed) {
        this.showFailed = showFailed;
    }

    /**
     * 设置是否是考试模式（默认false）
     */
    public void setExamMode(boolean mode) {
        this.examMode = mode;
    }

    /**锁定模式（完成前一个学习项后才能完成后一个学习项）*/
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Receives the adapter position, which the caller can pass to getItem.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
