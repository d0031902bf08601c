package app.task.todo;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;

import app.config.ShortcutHelper;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.media.PracticeLauncher;
import d.n.a.f.f.taskdetail.TaskDetailAdapter;
import app.task.event.TaskListRefreshEvent;
import app.workstation.editor.WorkstationSubmitHelper;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class TodoTaskItemFragment extends BaseFragment implements View.OnClickListener {
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mTvNotData)
    public TextView emptyText;
    @BindView(id = R.id.mLayoutFloatGroupRoot)
    public View floatGroupRoot;
    @BindView(id = R.id.mLayoutFloatGroup)
    public View floatGroup;
    @BindView(id = R.id.mViewFloatDot)
    public ColorView floatDot;
    @BindView(id = R.id.mTvFloatGroupTitle)
    public TextView floatGroupTitle;
    @BindView(id = R.id.mIvFloatGroupExpend)
    public ImageView floatExpandIcon;
    @BindView(id = R.id.mViewFloatShadow)
    public View floatShadow;
    @BindView(id = R.id.mLayoutTips)
    public View tipsLayout;

    public TaskDetailAdapter adapter;
    /**
     * Read once from the arguments in initView. When it is absent, initView returns early and
     * neither the adapter nor the list callbacks are set up.
     */
    public ToDoTaskVo taskVo;
    /**
     * Flat list of the items of every stage, each tagged with its stage id and title. An empty
     * stage adds one placeholder item. Index i here is list position i plus the header view count.
     */
    public List<TaskDetailItemVo> itemList;
    /**
     * itemList index of the top visible row. updateFloatGroup sets it and onFloatGroupClick reads
     * it.
     */
    public int currentIndex;

    /**
     * Count of real items, placeholders excluded; it drives the tab badge and the empty text.
     */
    public int itemCount;

    /**
     * True when the response had at most one stage. The floating header is then kept hidden and
     * the adapter is put into edit mode.
     */
    public boolean singleStage;

    /**
     * Set from the task in initView; hasPassedItem can only become true while this is true.
     */
    public boolean examPassNeeded = false;
    /**
     * Set on each load when an item selected for pass has result state 1 or 2. It toggles the tips
     * layout and is passed to the adapter's setShowFailed.
     */
    public boolean hasPassedItem = false;

    @Override
    public int getLayoutId() {
        return R.layout.todo_task_item_fragment;
    }

    /**
     * Nothing is loaded here, because initView already starts the first loadTaskItems.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initView() {
        registerEventBus();
        if (getArguments() != null) {
            taskVo = (ToDoTaskVo) getArguments().getSerializable("taskVo");
        }
        if (taskVo == null) {
            return;
        }

        examPassNeeded = (taskVo.getExamPassNeeded() == 1);

        emptyText.setText(getString(R.string.todo_task_item_fragment_001));
        itemList = new ArrayList<>();
        adapter = new TaskDetailAdapter(context, itemList);
        // setLocked gets true only when getIsFinishInOrder returns 1.
        adapter.setLocked(taskVo.getIsFinishInOrder() == 1);
        adapter.setListener(new TaskDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dispatchItemClick(position);
            }
        });
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                showLoading();
                loadTaskItems();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // All stages arrive in one response, so load-more is disabled and onLoadMore is left
        // empty.
        listView.setLoadMoreAble(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll callback repositions the floating stage header based on the first
                // visible row.
                updateFloatGroup(firstVisibleItem);
            }
        });
        ColorThemeHelper.applyColor(floatDot, ThemeUtils.getThemeColor(), true);
        floatGroup.setOnClickListener(this);

        showLoading();
        loadTaskItems();
    }

    @Override
    public void onClick(View v) {
        if (v == floatGroup) {
            onFloatGroupClick();
        }
    }

    /**
     * Reloads without showing the loading indicator, unlike initView and pull-to-refresh.
     */
    public void onEventMainThread(TaskListRefreshEvent event) {
        loadTaskItems();
    }

    public final void loadTaskItems() {
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onSuccess(String json, int flag, String msg) {
                // State from the previous load is reset first, because this also runs on refresh
                // and on refresh events.
                itemList.clear();
                itemCount = 0;
                hasPassedItem = false;
                List<TaskStageVo> stageList = JsonUtils.parseJsonArray(json, TaskStageVo[].class);
                for (int i = 0; i < stageList.size(); i++) {
                    TaskStageVo stage = stageList.get(i);
                    if (stage == null) {
                        continue;
                    }
                    List<TaskDetailItemVo> items = stage.getItemList();
                    if (items != null && items.size() > 0) {
                        for (int j = 0; j < items.size(); j++) {
                            TaskDetailItemVo item = items.get(j);
                            if (item != null) {
                                // Each item gets a new TaskStageVo holding only its stage's id and
                                // title. The floating header and onFloatGroupClick compare these
                                // ids to find stage boundaries.
                                item.setStageInfo(new TaskStageVo(stage.getId(), stage.getTitle()));
                                itemList.add(item);
                                itemCount++;

                                // 计算是否有不合格的课程
                                if (!hasPassedItem && examPassNeeded && item.getIsSelectedForPass() == 1) {
                                    // Once one matching item is found the flag stays true, and the
                                    // check is skipped for the rest of the items.
                                    if (item.getTaskItemResultState() == 1 || item.getTaskItemResultState() == 2) {
                                        hasPassedItem = true;
                                    }
                                }
                            }
                        }
                    } else {
                        // placeholder item for a stage without items
                        TaskDetailItemVo emptyItem = new TaskDetailItemVo();
                        // Placeholders are added to itemList but not counted in itemCount.
                        emptyItem.setId(-23331L);
                        emptyItem.setStageInfo(new TaskStageVo(stage.getId(), stage.getTitle()));
                        itemList.add(emptyItem);
                    }
                }

                AppUtils.setVisibleOrGone(tipsLayout, hasPassedItem);
                adapter.setShowFailed(hasPassedItem);

                // When no stage had real items the placeholders are dropped too. For example, two
                // empty stages give an empty list, and onPageRefreshed then shows the empty text.
                if (itemCount <= 0) {
                    itemList.clear();
                }

                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    // Requires the host activity to be TaskDetailActivity; any other host throws
                    // ClassCastException here. Tab 0's badge shows itemCount through a format
                    // string.
                    TaskDetailActivity taskDetailActivity = (TaskDetailActivity) fragmentActivity;
                    taskDetailActivity.setTabBadge(0, getString(R.string.todo_task_item_fragment_002, itemCount));
                }

                // Null stages still count toward this stage total.
                singleStage = (stageList.size() <= 1);
                adapter.setEditMode(singleStage);
                adapter.notifyDataSetChanged();
                onPageRefreshed();
            }

            @Override
            public void onError(int errorcode, String errmsg) {
                // On failure itemList and itemCount keep their previous values; only the refresh
                // state is ended.
                onPageRefreshed();
                showToast(errmsg);
            }
        };
        ApiRequests.getTaskState(taskVo.getTaskId(), 1, callback);
    }

    public final void dispatchItemClick(int position) {
        if (position >= itemList.size() || itemList.get(position) == null) {
            return;
        }
        TaskDetailItemVo item = itemList.get(position);
        //任务已经过期 并且 不允许交卷的情况下不能再次进行学习
        if (taskVo.getIsOutOfDate() == 1 && taskVo.getDoAfterExpire() != 1) {
            // On an expired task that cannot be done after expiry, only objType 22 items with
            // result state 1 or 5 still open. For example, an objType 1 item, or an objType 22
            // item in state 2, shows the toast instead.
            if (item.getObjType() != 22 || (item.getTaskItemResultState() != 1 && item.getTaskItemResultState() != 5)) {

                showToast(getString(R.string.todo_task_item_fragment_004));
                return;
            }
        }

        Intent intent = null;

        // Each objType opens its own screen. Types 2 and 3 make a server call first, and unlisted
        // types do nothing.
        switch (item.getObjType()) {
            case 1:
                intent = new Intent(context, CourseInfoActivity.class);
                intent.putExtra("courseId", item.getObjId());
                intent.putExtra("flag", "fromTask");
                intent.putExtra("taskItemId", item.getId());
                intent.putExtra("taskState", item.getState());
                context.startActivity(intent);
                break;
            case 2:
            case 3:
                openExamOrDetail(item);
                break;
            case 4:
            case 5:
                // openExamOrDetail sends these same extras when the exam has no join flag of 1.
                intent = new Intent(context, TaskAndClassDetailActivity.class);
                intent.putExtra("objId", item.getObjId());
                intent.putExtra("fromWhere", 0);
                intent.putExtra("taskState", item.getState());
                intent.putExtra("taskItemId", item.getId());
                intent.putExtra("examType", item.getObjType());
                intent.putExtra("submitAfterExpire", taskVo.getSubmitAfterExpire());
                intent.putExtra("expiredTime", taskVo.getEndTime());
                context.startActivity(intent);
                break;
            case 12:
                intent = new Intent(context, TaskFeedbackDetailActivity.class);
                intent.putExtra("taskId", item.getTaskId());
                intent.putExtra("taskItemId", item.getId());
                context.startActivity(intent);
                break;
            case 8:
                // GameMapActivity takes its ids as strings, so each long value is turned into a
                // string by concatenation.
                GameMapActivity.launch(context, item.getExtendId() + "", item.getObjId() + "", item.getId() + "");
                break;
            case 13:
                intent = new Intent(context, TaskMultipleFormDetailActivity.class);
                intent.putExtra("taskId", item.getTaskId());
                intent.putExtra("taskItemId", item.getId());
                intent.putExtra("objId", item.getObjId());
                intent.putExtra("expiredTime", taskVo.getEndTime());
                context.startActivity(intent);
                break;
            case 22:
                WorkstationSubmitHelper.openSubmitResult(context, item.getObjId(), item.getId());
                break;
            case 23:
                openCourseShortcut(item.getId());
                break;
            default:
                break;
        }
    }

    public final void updateFloatGroup(int firstVisibleItem) {
        // With a single stage the header stays hidden.
        if (singleStage) {
            floatGroupRoot.setVisibility(View.INVISIBLE);
            return;
        }

        // ListView positions include header views, so the header count is subtracted to get an
        // itemList index. A negative result means a header row is on top.
        int currentPosition = firstVisibleItem - listView.getHeaderViewsCount();
        if (currentPosition < 0) {
            floatGroupRoot.setVisibility(View.INVISIBLE);
            currentIndex = 0;
            return;
        }

        currentIndex = currentPosition;
        floatGroupTitle.setText(itemList.get(currentIndex).getStageInfo().getTitle());
        floatExpandIcon.setSelected(adapter.isStageExpanded(currentIndex));
        // 处理湉加浮动Item
        int floatGroupHeight = floatGroupRoot.getHeight();
        // The shadow's height is left out, so a row only pushes the header once it reaches the
        // header's solid part.
        int safeHeight = floatGroupHeight - floatShadow.getHeight();
        // Finds the first visible child whose bottom passes safeHeight. For example, with
        // safeHeight 100, child 0 at top -30 and 80 tall, and child 1 60 tall: -30+80=50 stays
        // below, -30+140=110 passes, giving [1, 10].
        int[] timeContext = findFloatPosition(0, 0, safeHeight, 0);
        long positionId = itemList.get(currentIndex).getStageInfo().getId();
        // timeContext[0] is a child index, and it is added to currentIndex because child 0 is the
        // row at currentIndex.
        long firstFloatPositionId = itemList.get(currentIndex + timeContext[0]).getStageInfo().getId();
        // If that child still belongs to the top row's stage, nothing is pushing the header. It is
        // then shown unscrolled when the stage is expanded and gone when collapsed.
        if (positionId == firstFloatPositionId) {
            if (adapter.isStageExpanded(currentIndex)) {
                floatGroupRoot.setVisibility(View.VISIBLE);
                floatGroupRoot.scrollTo(0, 0);
            } else {
                floatGroupRoot.setVisibility(View.GONE);
            }
            return;
        }

        // Otherwise a row of the next stage lies under the header, so the header's content scrolls
        // by that child's height minus the overflow. With the numbers above, that is 60-10=50.
        int firstFloatHeight = listView.getChildAt(timeContext[0]).getHeight();
        int offset = firstFloatHeight - timeContext[1];
        floatGroupRoot.scrollTo(0, offset);
    }

    /**
     * Recursively adds child heights from startPosition onto temHeight plus the top of child
     * asPosition. It returns the first child index at which that sum exceeds maxHeight, together
     * with the excess. A child past that height must be visible before getChildAt runs out of
     * children.
     */
    public final int[] findFloatPosition(int asPosition, int startPosition, int maxHeight, int temHeight) {
        final int BASE_POSITION = asPosition;
        int firstHeight = listView.getChildAt(startPosition).getHeight();
        int totalHeight = temHeight + firstHeight;
        int secondHeight = listView.getChildAt(BASE_POSITION).getTop();
        int asTotalHeight = secondHeight + totalHeight;
        if (asTotalHeight > maxHeight) {
            return new int[] { startPosition, asTotalHeight - maxHeight };
        }
        return findFloatPosition(BASE_POSITION, startPosition + 1, maxHeight, totalHeight);
    }

    public final void onFloatGroupClick() {
        // The work is posted to the list's UI thread queue, so it runs after the current click has
        // been handled.
        listView.post(new Runnable() {
            @Override
            public void run() {
                long stageId = itemList.get(currentIndex).getStageInfo().getId();
                int targetPosition = currentIndex;
                // Walks back to the first item of the same stage. For example, stage ids
                // [5,5,7,7,7] with currentIndex 4 stop at index 2, which becomes list position 3
                // with one header view.
                while (targetPosition > 0) {
                    long stepId = itemList.get(targetPosition - 1).getStageInfo().getId();
                    if (stepId == stageId) {
                        targetPosition--;
                    } else {
                        break;
                    }
                }
                targetPosition += listView.getHeaderViewsCount();
                // The stage's expanded state is toggled, and the list jumps so the stage's first
                // item is at the top. The header then hides until the next scroll recalculates it.
                adapter.toggleStage(currentIndex);
                listView.setSelectionFromTop(targetPosition, 0);
                floatGroupRoot.setVisibility(View.INVISIBLE);
            }
        });
    }

    public final void openCourseShortcut(final long ItemId) {
        // The practice screen is found by a shortcut code. Only on its success is the task item
        // fetched and its id posted as an event; its failure is ignored.
        String shortFun = ShortcutHelper.getItemNameByCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI");
        PracticeLauncher.openPractice(getActivity(), shortFun, new PracticeLauncher.PracticeCallback() {
            @Override
            public void onSuccess() {
                JsonResponseCallback callback = new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String json, int flag, String msg) {
                        EventPoster.postFeedId(ItemId);
                    }

                    @Override
                    public void onError(int errcode, String errmsg) {
                        showToast(errmsg);
                    }
                };
                ApiRequests.fetchTaskItem(String.valueOf(ItemId), callback);
            }

            @Override
            public void onFailed(int errorCode) {

            }
        });
    }

    public final void onPageRefreshed() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        // The empty text follows itemCount, not the size of itemList.
        AppUtils.setVisibleOrGone(emptyText, itemCount <= 0);
    }


    /**
     * Types 2 and 3 load the activity detail first. A join flag of 1 opens ExamResultActivity,
     * while a null result or any other flag opens TaskAndClassDetailActivity.
     */
    public void openExamOrDetail(final TaskDetailItemVo item) {
        showLoading();
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onSuccess(String json, int flag, String msg) {
                // Loading is dismissed on both paths, because showLoading ran before the request.
                dismissLoading();
                ExamActivityBean exam = JsonUtils.parseJson(json, ExamActivityBean.class);

                Intent intent;
                if (exam != null && exam.getJoinFlag() == 1) {
                    intent = new Intent(context, ExamResultActivity.class);
                    intent.putExtra("type", item.getObjType());
                    intent.putExtra("id", item.getObjId());
                    intent.putExtra("fromWhere", 0);
                    intent.putExtra("taskState", item.getState());
                    intent.putExtra("taskItemId", item.getId());

                } else {
                    intent = new Intent(context, TaskAndClassDetailActivity.class);
                    intent.putExtra("objId", item.getObjId());
                    intent.putExtra("fromWhere", 0);
                    intent.putExtra("taskState", item.getState());
                    intent.putExtra("taskItemId", item.getId());
                    intent.putExtra("examType", item.getObjType());
                    intent.putExtra("submitAfterExpire", taskVo.getSubmitAfterExpire());
                    intent.putExtra("expiredTime", taskVo.getEndTime());

                }
                context.startActivity(intent);
            }

            @Override
            public void onError(int errcode, String errmsg) {
                dismissLoading();
                showToast(errmsg);
            }

        };
        ApiRequests.loadActivityDetail(item.getObjId(), callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is scrolled back to the top whenever the view is torn down.
        AppUtils.scrollListToTop(listView);
    }
}
