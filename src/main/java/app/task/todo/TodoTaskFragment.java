package app.task.todo;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskFeedbackDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskMultipleFormDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskStageVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameResultActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.config.ShortcutHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.media.PracticeLauncher;
import d.n.a.f.f.taskdetail.TaskDetailAdapter;
import app.task.event.TaskListRefreshEvent;
import app.workstation.editor.WorkstationSubmitHelper;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class TodoTaskFragment extends BaseFragment implements View.OnClickListener {
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mTvNotData)
    public TextView emptyView;
    @BindView(id = R.id.mLayoutFloatGroupRoot)
    public View floatGroupRoot;
    @BindView(id = R.id.mLayoutFloatGroup)
    public View floatGroup;
    @BindView(id = R.id.mViewFloatDot)
    public ColorView floatDot;
    @BindView(id = R.id.mTvFloatGroupTitle)
    public TextView floatGroupTitle;
    @BindView(id = R.id.mIvFloatGroupExpend)
    public ImageView floatGroupExpand;
    @BindView(id = R.id.mViewFloatShadow)
    public View floatShadow;
    @BindView(id = R.id.mLayoutTips)
    public View tipsView;

    /**
     * Read from the "taskVo" argument in initView; loadTasks and openItem read it without null
     * checks, so setup stops early when it is missing.
     */
    public ToDoTaskVo taskVo;
    /**
     * 当前正在展开或折叠的组
     */
    public int currentGroupIndex;
    /**
     * 阶段数不超过一个时为true，此时不显示浮动组头
     */
    public boolean isLoading;
    /**
     * 待办条目描述列表
     */
    public List<TaskDetailItemVo> itemList;
    /**
     * 任务明细适配器
     */
    public TaskDetailAdapter adapter;
    /**
     * 是否可以操作任务条目
     */
    public boolean canFinishItem = true;
    /**
     * 是否需要统计考试通过的项目
     */
    public boolean examPassNeeded = false;
    /**
     * 是否有结果状态为1或2的必选条目
     */
    public boolean hasPassedItem = false;
    /**
     * 待办项目数量
     */
    public int pendingCount;

    @Override
    public int getLayoutResId() {
        return R.layout.todo_task_item_fragment;
    }

    @Override
    public void initView() {
        // The BindView fields are dereferenced below, and registration lets
        // onEventMainThread(TaskListRefreshEvent) receive reloads.
        bindViews();
        registerEventBus();

        if (null != getArguments()) {
            taskVo = (ToDoTaskVo) getArguments().getSerializable("taskVo");
        }

        if (null == taskVo) {
            return;
        }

        // Only the value 1 turns the pass check on; any other value leaves it false.
        examPassNeeded = taskVo.getExamPassNeeded() == 1;

        // Items are locked only when the task is out of date (1) and doAfterExpire is not 1; an
        // expired task with doAfterExpire 0 gives false, and a task that has not expired keeps
        // true.
        if (taskVo.getIsOutOfDate() == 1) {
            if (taskVo.getDoAfterExpire() != 1) {
                canFinishItem = false;
            }
        }

        emptyView.setText(getString(R.string.end_task_item_fragment_001));
        itemList = new ArrayList<>();

        // The adapter holds this same list instance, so loadTasks refills it in place and calls
        // notifyDataSetChanged rather than swapping in a new list.
        adapter = new TaskDetailAdapter(context, itemList);
        adapter.setListener(new TaskDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openItem(position);
            }
        });

        // The whole task arrives in one response, so paging stays off and onLoadMore does nothing.
        listView.setLoadMoreAble(false);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                hideLoading();
                loadTasks();
            }

            @Override
            public void onLoadMore() {
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Every scroll callback recomputes the floating header from the first visible
                // position.
                updateFloatHeader(firstVisibleItem);
            }
        });

        ColorThemeHelper.setViewColor(floatDot, ThemeUtils.getThemeColor(), true);
        floatGroup.setOnClickListener(this);
        hideLoading();
        loadTasks();
    }

    @Override
    public void initData() {

    }

    /**
     * 展开或折叠
     */
    public final void scrollToCurrentStage() {
        // Posted to the list so it runs after pending layout work. It reads currentGroupIndex,
        // last set by updateFloatHeader, at run time.
        listView.post(new Runnable() {
            @Override
            public void run() {
                long stageId = itemList.get(currentGroupIndex).getStageInfo().getId();

                int firstIndex = currentGroupIndex;
                // Walks back while the previous row shares the stage id. With stages [A, A, B, B,
                // B] and currentGroupIndex 4, it stops at 2, the first B row.
                while (firstIndex > 0) {
                    if (itemList.get(firstIndex - 1).getStageInfo().getId() == stageId) {
                        firstIndex--;
                    } else {
                        break;
                    }
                }

                // 加上列表头部视图的数量
                firstIndex = firstIndex + listView.getHeaderViewsCount();

                // Toggles the stage, then puts its first row at the top of the list. The floating
                // header is hidden until the next onScroll decides again.
                adapter.toggleStage(currentGroupIndex);
                listView.setSelectionFromTop(firstIndex, 0);
                floatGroupRoot.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 打开任务条目
     */
    public final void openItem(int position) {
        // A position at or past the end of itemList opens nothing.
        if (position >= itemList.size()) {
            return;
        }

        if (null == itemList.get(position)) {
            return;
        }

        Intent intent;
        // The object type picks the destination screen; any type not listed here opens nothing.
        switch (itemList.get(position).getObjType()) {
            case 1:
                // 课程任务
                intent = new Intent(context, CourseInfoActivity.class);
                intent.putExtra("courseId",itemList.get(position).getObjId());
                intent.putExtra("flag", "fromTask");
                intent.putExtra("taskItemId",itemList.get(position).getId());
                intent.putExtra("taskState",itemList.get(position).getState());
                intent.putExtra("canFinishTaskItem",canFinishItem);
                context.startActivity(intent);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // Types 2 to 5 share one screen, which tells them apart by the examType extra
                // carrying the type itself.
                intent = new Intent(context, TaskAndClassDetailActivity.class);
                intent.putExtra("objId", itemList.get(position).getObjId());
                intent.putExtra("fromWhere", 1);
                intent.putExtra("taskState", itemList.get(position).getState());
                intent.putExtra("taskItemId", itemList.get(position).getId());
                intent.putExtra("examType", itemList.get(position).getObjType());
                intent.putExtra("submitAfterExpire", taskVo.getSubmitAfterExpire());
                intent.putExtra("expiredTime", taskVo.getEndTime());
                intent.putExtra("canFinishTaskItem", canFinishItem);
                context.startActivity(intent);
                break;
            // Game items need a server lookup before a screen can open, so the ids go to
            // openExtendItem as strings, for example 15 becomes "15".
            case 8:
                // 游戏任务
                openExtendItem("" + itemList.get(position).getExtendId(),
                        "" + itemList.get(position).getObjId(),
                        "" + itemList.get(position).getId());
                break;
            case 12:
                // 反馈任务
                intent = new Intent(context, TaskFeedbackDetailActivity.class);
                intent.putExtra("taskId", itemList.get(position).getTaskId());
                intent.putExtra("taskItemId", itemList.get(position).getId());
                intent.putExtra("canFinishTaskItem", canFinishItem);
                context.startActivity(intent);
                break;
            case 13:
                // 多表单任务
                intent = new Intent(context, TaskMultipleFormDetailActivity.class);
                intent.putExtra("taskId", itemList.get(position).getTaskId());
                intent.putExtra("taskItemId", itemList.get(position).getId());
                intent.putExtra("objId", itemList.get(position).getObjId());
                intent.putExtra("expiredTime", taskVo.getEndTime());
                intent.putExtra("canFinishTaskItem", canFinishItem);
                context.startActivity(intent);
                break;
            case 22:
                WorkstationSubmitHelper.openSubmitResult(context, itemList.get(position).getObjId(), itemList.get(position).getId());
                break;
            case 23:
                // This type opens practice from a shortcut code and uses no data from the tapped
                // item.
                PracticeLauncher.openPractice(getActivity(),
                        ShortcutHelper.getItemNameByCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI"), null);
                break;
        }
    }

    /**
     * 打开拓展性任务条目
     *
     * @param extendId  拓展性任务id
     * @param objId     实际项目id
     * @param taskItemId 任务条目id
     */
    public final void openExtendItem(String extendId, final String objId, final String taskItemId) {
        hideLoading();
        // On success the response is parsed into a GameItemVo, and its four ids plus taskItemId
        // and canFinishItem start GameResultActivity; a null parse shows the null-data error
        // instead.
        ApiRequests.getQuestFirstPageInfo(extendId, objId, taskItemId, new JsonResponseCallback() {

            @Override
            public void onSuccess(final String data, int flag, String msg) {
                // Both callbacks close the loading dialog before showing a result or an error.
                hideLoadingDialog();
                final GameItemVo itemVo = JsonUtils.parseJson(data, GameItemVo.class);
                if (null != itemVo) {
                    GameResultActivity.start(context, itemVo.getGameId(), itemVo.getQuestId(), itemVo.getGameInstId(), itemVo.getQuestInstId(), taskItemId, canFinishItem,false);
                } else {
                    showError(getString(R.string.scho_null_data));
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideLoadingDialog();
                showError(msg);
            }
        });
    }

    /**
     * Any such event reloads the list, since the event carries no task id to filter on.
     */
    public void onEventMainThread(TaskListRefreshEvent event) {
        loadTasks();
    }

    @Override
    public void onShow() {
        super.onShow();
        AppUtils.scrollListToTop(listView);
    }

    /**
     * 更新列表头部信息
     *
     * @param firstVisibleItem 列表中第一个可见项
     */
    public final void updateFloatHeader(final int firstVisibleItem) {
        // isLoading is true when at most one stage came back, and then the floating header stays
        // hidden.
        if (isLoading) {
            floatGroupRoot.setVisibility(View.INVISIBLE);
            return;
        }

        // 减去list的头部计数
        int index = firstVisibleItem - listView.getHeaderViewsCount();
        // A negative index means a list header view is the first visible row, so the header hides
        // and the group index resets to 0.
        if (index < 0) {
            floatGroupRoot.setVisibility(View.INVISIBLE);
            currentGroupIndex = 0;
            return;
        }

        // scrollToCurrentStage later reads this index as the first visible data row.
        currentGroupIndex = index;
        floatGroupTitle.setText(itemList.get(index).getStageInfo().getTitle());
        floatGroupExpand.setSelected(adapter.isStageExpanded(index));

        // The threshold is the header height minus its shadow. findGroupOffset returns the child
        // index whose bottom first passes that line and by how many pixels it passes.
        int[] offsets = findGroupOffset(0, 0, floatGroupRoot.getHeight() - floatShadow.getHeight(), 0);

        // If that row is in the same stage as the first visible row, no stage boundary touches the
        // header. The header is then pinned at offset 0 while expanded and removed while
        // collapsed.
        if (itemList.get(index).getStageInfo().getId() == itemList.get(index + offsets[0]).getStageInfo().getId()) {
            if (adapter.isStageExpanded(index)) {
                floatGroupRoot.setVisibility(View.VISIBLE);
                floatGroupRoot.scrollTo(0, 0);
            } else {
                floatGroupRoot.setVisibility(View.GONE);
            }

        } else {
            // A new stage is reaching the header, so the header scrolls up by that child's height
            // minus the overshoot. With a 100-pixel threshold, child 0 at top -20 and 60 high, and
            // child 1 80 high, offsets are {1, 20} and the header scrolls by 60.
            int tempDis = listView.getChildAt(offsets[0]).getHeight() - offsets[1];
            floatGroupRoot.scrollTo(0, tempDis);
        }
    }

    /**
     * 组项在列表中的偏移信息
     *
     * @param firstVisible 列表中第一个可见项的索引值，固定值0开始
     * @param currentIndex 用于遍历的索引值
     * @param toGroup      列表中头节点到浮动状态头节点间的像素值
     * @param pixelTotal   列表中头节点到浮动状态头节点间的真实像素值
     */
    public final int[] findGroupOffset(final int firstVisible, final int currentIndex, final int toGroup, final int pixelTotal) {
        // Heights add up from child 0 downward. firstVisible is always 0 here, so distance is the
        // first child's top, which is zero or negative when it is partly scrolled off.
        int total = pixelTotal + listView.getChildAt(currentIndex).getHeight();
        int distance = listView.getChildAt(firstVisible).getTop();
        final int visibleDis = total + distance;

        // While the running bottom edge is still at or above the threshold, the search recurses
        // with one more child.
        if (visibleDis <= toGroup) {
            return findGroupOffset(firstVisible, currentIndex + 1, toGroup, total);
        }

        // The result is the child index and the overshoot past the threshold, both taken relative
        // to the visible children.
        return new int[]{currentIndex, visibleDis - toGroup};
    }

    /**
     * 完成刷新操作
     */
    public final void finishRefresh() {
        hideLoadingDialog();
        listView.finishRefresh();
        listView.finishLoadMore();
        // The empty text appears when no real item was counted; placeholder rows do not count.
        AppUtils.setVisibleOrGone(emptyView, pendingCount <= 0);
    }

    /**
     * 加载任务
     */
    public final void loadTasks() {
        ApiRequests.getTaskState(taskVo.getTaskId(), 2, new JsonResponseCallback() {

            @Override
            public void onSuccess(String data, int flag, String msg) {
                // itemList and pendingCount are rebuilt from scratch on every successful response.
                itemList.clear();
                pendingCount = 0;
                List<TaskStageVo> list = JsonUtils.parseJsonArray(data, TaskStageVo[].class);
                for (int i = 0; i < list.size(); i++) {
                    TaskStageVo stageVo = list.get(i);
                    if (null != stageVo) {
                        // A stage with no items still gets one placeholder row under a fixed id,
                        // so it stays in itemList. The placeholder adds nothing to pendingCount.
                        if (null == stageVo.getItemList() || stageVo.getItemList().size() <= 0) {
                            // 阶段无任务项时添加占位条目
                            TaskDetailItemVo item = new TaskDetailItemVo();
                            item.setId(-23331L);
                            item.setStageInfo(new TaskStageVo(stageVo.getId(), stageVo.getTitle()));
                            itemList.add(item);
                        } else {
                            for (TaskDetailItemVo taskDetailItemVo : stageVo.getItemList()) {

                                if (null != taskDetailItemVo) {
                                    // Each row gets a new TaskStageVo holding only the stage id
                                    // and title. The floating header and scrollToCurrentStage
                                    // compare these ids to find stage boundaries.
                                    taskDetailItemVo.setStageInfo(new TaskStageVo(stageVo.getId(),
                                            stageVo.getTitle()));
                                    itemList.add(taskDetailItemVo);

                                    // 统计任务数量
                                    ++pendingCount;
                                    // 检查必选条目的结果状态
                                    if (!hasPassedItem) {
                                        // Becomes true when the pass check is on and an item
                                        // selected for pass has result state 1 or 2. Once it is
                                        // true, the remaining items skip the check.
                                        if (examPassNeeded) {
                                            if (taskDetailItemVo.getIsSelectedForPass() == 1) {
                                                if (taskDetailItemVo.getTaskItemResultState() == 1 || taskDetailItemVo.getTaskItemResultState() == 2) {
                                                    hasPassedItem = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                AppUtils.setVisibleOrGone(tipsView, hasPassedItem);
                adapter.setShowFailed(hasPassedItem);
                // If only placeholders were added, the list is emptied so that finishRefresh shows
                // the empty text.
                if (pendingCount <= 0) {
                    itemList.clear();
                }

                FragmentActivity activity = getActivity();
                if (null != activity) {
                    // The host activity is cast to TaskDetailActivity, so this fragment must be
                    // placed there. Badge 1 receives the formatted pending count.
                    TaskDetailActivity taskDetailActivity = (TaskDetailActivity) activity;
                    taskDetailActivity.setTabBadge(1,
                            getString(R.string.end_task_item_fragment_002, pendingCount));
                }

                // The count includes null stage entries. One stage gives true, which hides the
                // floating header and is also passed to the adapter's edit mode.
                isLoading = list.size() <= 1;
                adapter.setEditMode(isLoading);
                adapter.notifyDataSetChanged();

                finishRefresh();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Errors still end the refresh so the pull indicator stops, and then the message
                // is shown.
                finishRefresh();
                showError(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the floating group header handles clicks; it toggles the stage the header currently
        // shows.
        if (v == floatGroup) {
            // 点击了组头的展开收起按钮
            scrollToCurrentStage();
        }
    }
}
