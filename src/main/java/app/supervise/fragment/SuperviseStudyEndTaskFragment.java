/*
 * Shows one learner's task content grouped by stage. The task-state-detail response is flattened
 * into one item list that TaskDetailAdapter also holds, so each refresh clears and refills that
 * list and then notifies the adapter. Pull-to-refresh reloads it, and tapping an item opens a
 * screen or sends a request chosen by the item's object type. While scrolling, updateFloatGroup
 * stores the first visible item in currentPosition, titles a floating header with its stage and
 * pushes the header up as the next stage arrives. Tapping that header calls scrollToCurrentStage,
 * which toggles the stage and jumps to its first row.
 */
package app.supervise.fragment;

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
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskStageVo;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamAnalysisActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameResultActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SuperviseStudyTaskInfoActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.config.ShortcutHelper;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.media.PracticeLauncher;
import d.n.a.f.f.taskdetail.TaskDetailAdapter;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperviseStudyEndTaskFragment extends BaseFragment implements View.OnClickListener {
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @BindView(id = R.id.mTvNotData)
    public TextView tvNotData;

    @BindView(id = R.id.mLayoutFloatGroupRoot)
    public View floatGroupRoot;
    @BindView(id = R.id.mLayoutFloatGroup)
    public View floatGroup;
    @BindView(id = R.id.mViewFloatDot)
    public ColorView floatDot;
    @BindView(id = R.id.mTvFloatGroupTitle)
    public TextView floatGroupTitle;
    @BindView(id = R.id.mIvFloatGroupExpend)
    public ImageView floatGroupExpend;
    @BindView(id = R.id.mViewFloatShadow)
    public View floatShadow;
    @BindView(id = R.id.mLayoutTips)
    public View tipsView;

    /**
     * Read from the fragment arguments in initView, defaulting to 0. They are sent with each
     * request and with the screens opened from item taps.
     */
    public long studentId, taskId;
    public TaskDetailAdapter adapter;
    /**
     * itemCount counts real items only, not stage placeholders. currentPosition is the index in
     * items of the first visible row, kept by updateFloatGroup for scrollToCurrentStage.
     */
    public int itemCount, currentPosition;
    /**
     * True when the response holds at most one stage; it hides the floating header and puts the
     * adapter into edit mode.
     */
    public boolean singleStage;
    /**
     * The same list instance is given to the adapter, so edits to it appear after
     * notifyDataSetChanged.
     */
    public List<TaskDetailItemVo> items;

    /**
     * 是否要求考试通过
     */
    public boolean examPassNeeded = false;
    /**
     * 是否有已通过的项
     */
    public boolean hasPassed = false;


    @Override
    public int getLayoutResId() {
        return R.layout.todo_task_item_fragment;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        AppUtils.scrollListToTop(listView);
    }

    @Override
    public void initView() {
        // Arguments are optional; without them both ids stay 0 and exam-pass mode stays off.
        if (getArguments() != null) {
            studentId = getArguments().getLong("studentId", 0);
            taskId = getArguments().getLong("taskId", 0);
            examPassNeeded = getArguments().getBoolean("isExamPassNeeded", false);
        }
        tvNotData.setText(getString(R.string.supervise_study_end_task_item_fragment_001));

        items = new ArrayList<>();
        adapter = new TaskDetailAdapter(mContext, items);
        adapter.setExamMode(true);
        adapter.setListener(new TaskDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                handleItemClick(position);
            }
        });
        listView.setAdapter(adapter);

        // Pulling down reloads the whole task list. onLoadMore does nothing because loading more
        // is switched off just below.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                loadTaskList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView.setLoadMoreAble(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateFloatGroup(firstVisibleItem);
            }
        });

        ColorThemeHelper.applyBackgroundColor(floatDot, ThemeUtils.getThemeColor(), true);
        floatGroup.setOnClickListener(this);

        showLoading();
        loadTaskList();
    }

    /**
     * 滚动到指定阶段
     */
    private void scrollToCurrentStage() {
        // Posting runs the jump on a later pass of the UI thread's queue. It walks back from
        // currentPosition while the previous item has the same stage id, to find the stage's first
        // row. For example, stage ids A,A,B,B,B with currentPosition 4 stop at index 2, and the
        // header count is then added.
        listView.post(new Runnable() {
            @Override
            public void run() {
                long stageId = items.get(currentPosition).getStageInfo().getId();
                int i = currentPosition;
                while (i > 0 && items.get(i - 1).getStageInfo().getId() == stageId) {
                    i--;
                }
                int target = i + listView.getHeaderViewsCount();
                // The stage at currentPosition is toggled before the list jumps. The floating
                // header is hidden until the next scroll event sets it again.
                adapter.toggleStage(currentPosition);
                listView.setSelectionFromTop(target, 0);
                floatGroupRoot.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 点击每一项
     */
    private void handleItemClick(int position) {

        // Positions past the end and null entries are ignored. Each object type then picks a
        // target: 1 a course, 2 and 3 exam results, 4 and 22 a request first, 5 an analysis
        // screen, 8 a game result, 23 a practice launcher; any other type does nothing.
        if (position >= items.size() || items.get(position) == null) {
            return;
        }

        final TaskDetailItemVo item = items.get(position);

        switch (item.getObjType()) {
            case 1:// 课程
                Intent courseIntent = new Intent(mContext, CourseInfoActivity.class);
                courseIntent.putExtra("courseId", item.getObjId());
                courseIntent.putExtra("flag", "SuperviseStudy");
                mContext.startActivity(courseIntent);
                break;
            case 2:
            case 3:
                Intent examIntent = new Intent(mContext, ExamResultActivity.class);
                examIntent.putExtra("type", item.getObjType());
                examIntent.putExtra("id", item.getObjId());
                examIntent.putExtra("studentUserId", String.valueOf(studentId));
                mContext.startActivity(examIntent);
                break;
            case 4:
                showLoading();
                // The analysis screen opens only when the response's isAllow is true; false shows
                // a message. A missing field or unparsable response is caught and only logged.
                ApiRequests.getObjectInfo(item.getObjId(), new JsonResponseCallback() {
                    @Override
                    public void onError(int errCode, String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String response, int errCode, String errMsg) {
                        hideLoading();
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean isAllow = json.getBoolean("isAllow");
                            if (isAllow) {
                                Intent intent = new Intent(mContext, NotExamAnalysisActivity.class);
                                intent.putExtra("type", item.getObjType());
                                intent.putExtra("id", item.getObjId());
                                intent.putExtra("studentUserId", String.valueOf(studentId));
                                mContext.startActivity(intent);
                            } else {
                                showToast(getString(R.string.supervise_study_end_task_item_fragment_004));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 5:
                Intent intent = new Intent(mContext, NotExamAnalysisActivity.class);
                intent.putExtra("type", item.getObjType());
                intent.putExtra("id", item.getObjId());
                intent.putExtra("studentUserId", String.valueOf(studentId));
                mContext.startActivity(intent);
                break;
            case 22:
                showLoading();
                // The app detail opens only when the parsed submission id is positive; otherwise
                // the tap ends once the loading indicator is hidden.
                ApiRequests.fetchStudentTaskObject(item.getObjId(), item.getTaskId(), studentId, new JsonResponseCallback() {
                    @Override
                    public void onError(int errCode, String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String response, int errCode, String errMsg) {
                        hideLoading();

                        AppsInfoVo appsInfoVo = JsonUtils.parseJsonOrDefault(response, AppsInfoVo.class);
                        if (appsInfoVo.getSubmitId() > 0) {
                            WorkstationAppDetailActivity.start(mContext, appsInfoVo);
                        }

                    }
                });
                break;
            case 8:// 游戏
                Intent gameIntent = new Intent(mContext, GameResultActivity.class);
                // The game id comes from the item's extend id and the quest id from its object id,
                // all passed as strings.
                gameIntent.putExtra("gameId", String.valueOf(item.getExtendId()));
                gameIntent.putExtra("questId", String.valueOf(item.getObjId()));
                gameIntent.putExtra("studentUserId", String.valueOf(studentId));
                gameIntent.putExtra("studentTaskId", String.valueOf(item.getId()));
                mContext.startActivity(gameIntent);
                break;
            case 23:
                PracticeLauncher.openPractice(getActivity(), ShortcutHelper.getItemNameByCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI"), null);
                break;
            default:
                break;
        }
    }

    /**
     * 查找首个超出指定高度的子项，返回其下标和超出的高度
     */
    private int[] computeScrollTarget(int base, int start, int limit, int sumHeight) {
        // Adds the heights of visible children from start onward to the top of child base,
        // recursing until that running bottom passes limit. It returns that child's index and the
        // overshoot. For example, with base top 0, heights 40 and 50 and limit 60: 40 fits, 90
        // passes, giving {1, 30}.
        int nextHeight = listView.getChildAt(start).getHeight();
        int nextSumHeight = sumHeight + nextHeight;
        int end = listView.getChildAt(base).getTop() + nextSumHeight;
        if (end <= limit) {
            return computeScrollTarget(base, start + 1, limit, nextSumHeight);
        }
        return new int[]{start, end - limit};
    }

    @Override
    public void onClick(View v) {
        if (v == floatGroup) {
            scrollToCurrentStage();
        }
    }

    /**
     * 结束刷新时调用
     */
    private void onRefreshDone() {
        // Finishes both refresh and load-more. The no-data text shows when itemCount is 0 or less;
        // after a failed load, itemCount still holds the last successful count.
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();

        AppUtils.setVisibleOrGone(tvNotData, itemCount <= 0);
    }

    /**
     * 加载内容
     */
    private void loadTaskList() {
        // On error only the refresh state is closed and the message shown, so the previous list
        // stays as it was.
        ApiRequests.getTaskStateDetail(taskId, studentId, 2, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String message) {
                onRefreshDone();
                showToast(message);
            }

            @Override
            public void onSuccess(String response, int errCode, String errMsg) {
                items.clear();
                itemCount = 0;

                List<TaskStageVo> stages = JsonUtils.parseJsonArray(response, TaskStageVo[].class);
                for (int stage = 0; stage < stages.size(); stage++) {
                    TaskStageVo vo = stages.get(stage);
                    if (vo == null) {
                        continue;
                    }
                    List<TaskDetailItemVo> sitems = vo.getItemList();
                    // A stage with no items still gets one placeholder entry, with id -23331 and
                    // the stage's id and title, so the stage appears in the list. The placeholder
                    // is not counted in itemCount.
                    if (sitems == null || sitems.size() <= 0) {
                        // 添加个空item展示一下
                        TaskDetailItemVo emptyItem = new TaskDetailItemVo();
                        emptyItem.setId(-23331L);
                        emptyItem.setStageInfo(new TaskStageVo(vo.getId(), vo.getTitle()));
                        items.add(emptyItem);
                        continue;
                    }
                    for (int item = 0; item < sitems.size(); item++) {
                        TaskDetailItemVo ditem = sitems.get(item);
                        if (ditem == null) {
                            continue;
                        }
                        // Each item gets a new TaskStageVo holding only the stage id and title;
                        // the floating header and scrollToCurrentStage compare stages by that id.
                        ditem.setStageInfo(new TaskStageVo(vo.getId(), vo.getTitle()));
                        items.add(ditem);
                        itemCount++;

                        /**
                         * 阅卷已通过
                         */
                        if (!hasPassed && examPassNeeded && ditem.getIsSelectedForPass() == 1
                                && (ditem.getTaskItemResultState() == 1 || ditem.getTaskItemResultState() == 2)) {
                            // Set once exam-pass mode is on and a required-to-pass item has result
                            // state 1 or 2. Nothing here clears it, so it stays true across later
                            // refreshes.
                            hasPassed = true;
                        }
                    }
                }

                AppUtils.setVisibleOrGone(tipsView, hasPassed);

                adapter.setShowFailed(hasPassed);
                // When no real item exists the placeholders are dropped too, leaving the list
                // empty so only the no-data text shows. For example, two empty stages give
                // itemCount 0 and an empty list.
                if (itemCount <= 0) {
                    items.clear();
                }
                FragmentActivity activity = getActivity();
                // Tab 1's title is updated with the real item count. The cast expects the host to
                // be SuperviseStudyTaskInfoActivity, and a detached fragment skips this.
                if (activity != null) {
                    ((SuperviseStudyTaskInfoActivity) activity).updateTabTitle(1, getString(R.string.supervise_study_end_task_item_fragment_002, itemCount));
                }
                // Stages are counted including null ones, so only zero or one stage sets
                // single-stage mode. For example, a stage with two items plus an empty stage give
                // three entries, itemCount 2 and singleStage false.
                singleStage = stages.size() <= 1;
                adapter.setEditMode(singleStage);
                adapter.notifyDataSetChanged();

                onRefreshDone();
            }
        });
    }

    /**
     * 更新浮动栏
     */
    private void updateFloatGroup(int firstVisibleItem) {

        if (singleStage) {
            floatGroupRoot.setVisibility(View.INVISIBLE);
            return;
        }

        // While a header view is the first visible row, the floating header hides and
        // currentPosition resets to 0.
        int listPosition = firstVisibleItem - listView.getHeaderViewsCount();
        if (listPosition < 0) {
            floatGroupRoot.setVisibility(View.INVISIBLE);
            currentPosition = 0;
            return;
        }

        currentPosition = listPosition;

        floatGroupTitle.setText(items.get(listPosition).getStageInfo().getTitle());
        floatGroupExpend.setSelected(adapter.isStageExpanded(listPosition));

        // max is the floating bar's height minus its shadow. Visible rows are measured against it
        // to find the row under the bar's bottom edge, which nextItem then holds.
        int padding = floatGroupRoot.getHeight();
        int shadowHeight = floatShadow.getHeight();
        int max = padding - shadowHeight;
        int[] target = computeScrollTarget(0, 0, max, 0);

        TaskDetailItemVo currentItem = items.get(listPosition);
        TaskDetailItemVo nextItem = items.get(target[0] + listPosition);
        // If that row is in the same stage, the bar shows unshifted when the stage is expanded and
        // is gone when it is collapsed.
        if (currentItem.getStageInfo().getId() == nextItem.getStageInfo().getId()) {
            if (adapter.isStageExpanded(listPosition)) {
                floatGroupRoot.setVisibility(View.VISIBLE);
                floatGroupRoot.scrollTo(0, 0);
            } else {
                floatGroupRoot.setVisibility(View.GONE);
            }
        } else {
            // Otherwise the next stage's row has reached the bar. The bar's content scrolls up by
            // that row's height minus the overshoot, which equals max minus the row's top. With
            // max 60 and heights 40 and 50, the overshoot is 30 and the bar shifts 20, so its
            // bottom meets the row at 40.
            int scroll = listView.getChildAt(target[0]).getHeight() - target[1];
            floatGroupRoot.scrollTo(0, scroll);
        }
    }
}
