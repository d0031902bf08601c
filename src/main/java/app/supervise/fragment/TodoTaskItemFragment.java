/*
 * Shows one student's task items grouped into stages, with a floating stage header above the list.
 * loadStages flattens the stages into items, tags each row with its stage's id and title, and adds
 * one placeholder row for each empty stage. It also counts real rows, checks for a pass-selected
 * item and updates the host activity's tab title. On each scroll, updateFloatGroup reads the first
 * visible row to set the header's title and arrow, and uses findStageOffset to push the header up
 * as the next stage's row arrives. Tapping the header jumps to the stage's first row and toggles
 * its expansion, using currentStage set by the scroll code.
 */
package app.supervise.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskStageVo;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SuperviseStudyTaskInfoActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import d.n.a.f.f.taskdetail.TaskDetailAdapter;
import app.util.AppUtils;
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
    public TextView tipsText;
    /*
     * 浮动的环节分组View
     */
    @BindView(id = R.id.mLayoutFloatGroupRoot)
    public View floatGroupRoot;
    @BindView(id = R.id.mLayoutFloatGroup)
    public View floatGroup;
    @BindView(id = R.id.mViewFloatDot)
    public ColorView floatDot;
    @BindView(id = R.id.mTvFloatGroupTitle)
    public TextView floatTitle;
    @BindView(id = R.id.mIvFloatGroupExpend)
    public ImageView floatExpandIcon;
    @BindView(id = R.id.mViewFloatShadow)
    public View floatShadow;

    @BindView(id = R.id.mLayoutTips)
    public View tipsLayout;

    public TaskDetailAdapter adapter;
    /**
     * Flat list handed to the adapter. Every row, placeholders included, carries stage info, which
     * the header and scroll code rely on.
     */
    public List<TaskDetailItemVo> items;

    /**
     * 是否隐藏浮动分组
     */
    public boolean floatHidden;
    /**
     * 当前活动目的数量
     */
    public int itemCount;
    /**
     * 当前处于可视状态的环节
     */
    public int currentStage;

    /**
     * Read from the arguments in initView, defaulting to 0, and sent with every request.
     */
    public long studentId;
    public long taskId;
    // 当前任务是否需要及格
    public boolean examPassNeeded = false;
    // 是否有及格
    public boolean passSelected = false;

    @Override
    public int getLayoutId() {
        return R.layout.todo_task_item_fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            studentId = getArguments().getLong("studentId", 0L);
            taskId = getArguments().getLong("taskId", 0L);
            // When true, loadStages looks for a passed item to decide whether the tips layout and
            // failed markers are shown.
            examPassNeeded = getArguments().getBoolean("isExamPassNeeded", false);
        }
        tipsText.setText(getString(R.string.supervise_study_todo_task_item_fragment_001));
        items = new ArrayList<>();
        // 初始化适配器
        adapter = new TaskDetailAdapter(context, items);
        adapter.setExamMode(true);
        adapter.setListener(new TaskDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                loadAppDetail(position);
            }
        });

        // 设置适配器
        listView.setAdapter(adapter);
        // 设置下拉刷新事件
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                loadStages();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Load-more is off and onLoadMore is empty because one loadStages call returns every
        // stage.
        listView.setLoadMoreAble(false);
        // 滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The floating header is recalculated on every scroll callback.
                updateFloatGroup(firstVisibleItem);
            }
        });
        // 设置点缀按钮颜色
        ColorThemeHelper.applyColor(floatDot,
                ThemeUtils.getThemeColor(), true);
        // 浮动的分组View点击事件
        floatGroup.setOnClickListener(this);

        // The first load starts here; lazyLoad is empty.
        showLoading();
        loadStages();
    }

    public final void loadAppDetail(int position) {
        // Out-of-range or null positions are ignored.
        if (position >= items.size() || items.get(position) == null) {
            return;
        }
        TaskDetailItemVo data = items.get(position);
        // Only rows with object type 22 and result state 1 or 5 open anything; taps on other rows
        // are ignored.
        if (data.getObjType() != 22) {
            return;
        }
        if (data.getTaskItemResultState() != 1
                && data.getTaskItemResultState() != 5) {
            return;
        }
        showLoading();
        ApiRequests.fetchStudentTaskObject(
                data.getObjId(),
                data.getTaskId(),
                studentId,
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(final String resp, final int code, final String msg) {
                        hideLoading();
                        AppsInfoVo appsInfoVo = JsonUtils.parseJsonOrDefault(resp, AppsInfoVo.class);
                        // The detail screen opens only for a positive submit id; otherwise the
                        // request just ends with loading hidden.
                        if (0 < appsInfoVo.getSubmitId()) {
                            WorkstationAppDetailActivity.start(context, appsInfoVo);
                        }
                    }

                    @Override
                    public void onError(int code, String resp) {
                        hideLoading();
                        showToast(resp);
                    }
                });
    }

    public final void loadStages() {
        ApiRequests.getTaskStateDetail(taskId, studentId,
                1, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String response, int code, String msg) {
                        // 清除数据
                        items.clear();
                        // The rows and the count are rebuilt from scratch on each load, including
                        // pull-to-refresh.
                        itemCount = 0;
                        List<TaskStageVo> stages = JsonUtils.
                                parseJsonArray(response, TaskStageVo[].class);
                        // 循环环节数据
                        for (int i = 0; i < stages.size(); i++) {
                            TaskStageVo stage = stages.get(i);
                            if (stage == null) {
                                continue;
                            }

                            /*
                             * 添加环节下活动目的到列表中，当环节下没有活动时添加一条假数据到集合当中，便于头部View显示
                             */
                            List<TaskDetailItemVo> stageItems = stage.getItemList();
                            if (stageItems != null && stageItems.size() > 0) {
                                for (int j = 0; j < stageItems.size(); j++) {
                                    TaskDetailItemVo item = stageItems.get(j);
                                    if (item == null) {
                                        continue;
                                    }
                                    // Each row gets its stage's id and title so header and scroll
                                    // logic can compare stages by id.
                                    item.setStageInfo(new TaskStageVo(stage.getId(), stage.getTitle()));
                                    items.add(item);
                                    itemCount++;
                                    /**
                                     * 如果已经有选中一个及格的目的，则不再进行下面的判断
                                     * 需要及格时，目的被选为及格目的且结果状态为1或2就认为是及格
                                     */
                                    if (!passSelected && examPassNeeded && item.getIsSelectedForPass() == 1
                                            && (item.getTaskItemResultState() == 1 ||
                                            item.getTaskItemResultState() == 2)) {
                                        passSelected = true;
                                    }
                                }
                            } else {
                                // Placeholder for a stage with no items. It holds only stage info
                                // and is not counted in itemCount.
                                TaskDetailItemVo item = new TaskDetailItemVo();
                                item.setId(-23331);
                                item.setStageInfo(new TaskStageVo(stage.getId(), stage.getTitle()));
                                items.add(item);
                            }
                        }
                        AppUtils.setVisibleOrGone(tipsLayout, passSelected);
                        adapter.setShowFailed(passSelected);
                        // If every stage was empty only placeholders remain, so the list is
                        // emptied. For example, two empty stages give two placeholders and
                        // itemCount 0, so the list is cleared and handleLoadError shows the
                        // no-data tip.
                        if (itemCount <= 0) {
                            // 没有活动目的时只剩假数据，清空列表
                            items.clear();
                        }
                        Activity act = getActivity();
                        if (act != null) {
                            // The host must be a SuperviseStudyTaskInfoActivity; any other
                            // activity makes this cast throw ClassCastException.
                            SuperviseStudyTaskInfoActivity activity = (SuperviseStudyTaskInfoActivity) act;
                            activity.setTabTitle(0, getString(R.string.supervise_study_todo_task_item_fragment_002, itemCount));
                        }

                        // With zero or one stage, updateFloatGroup always hides the floating
                        // header, and the same flag is passed to the adapter's edit mode.
                        floatHidden = stages.size() <= 1;
                        adapter.setEditMode(floatHidden);
                        adapter.notifyDataSetChanged();

                        // Also called on success, to end loading and refreshing and to switch the
                        // no-data tip from itemCount.
                        handleLoadError();
                    }

                    @Override
                    public void onError(int code, String errMsg) {
                        handleLoadError();
                        showToast(errMsg);
                    }
                });
    }

    /**
     * 设置分组View的内容或者隐藏
     *
     * @param firstVisibleItem 当前第一个可见的item
     */
    public final void updateFloatGroup(int firstVisibleItem) {
        // 如果不显示分组View直接将其隐藏
        if (floatHidden) {
            floatGroupRoot.setVisibility(View.INVISIBLE);
            return;
        }
        // 减去头部View数量得出实际item
        firstVisibleItem -= listView.getHeaderViewsCount();
        // 当item为负数时处于头部View状态隐藏分组View
        if (firstVisibleItem < 0) {
            floatGroupRoot.setVisibility(View.INVISIBLE);
            currentStage = 0;
            return;
        }

        // 记录当前可视环节
        currentStage = firstVisibleItem;
        // 设置标题
        floatTitle.setText(items.get(firstVisibleItem).getStageInfo().getTitle());
        // 当环节展开时设置箭头为展开状态
        floatExpandIcon.setSelected(adapter.isStageExpanded(firstVisibleItem));

        /*
         * 查找下一个分组标题的偏移量
         */
        int visibleHeight = floatGroupRoot.getHeight() - floatShadow.getHeight();
        // Searches visible children from child 0 with nothing accumulated. Child 0 is
        // items[firstVisibleItem], so offset[0] is relative to it.
        int[] offset = findStageOffset(0, 0, visibleHeight, 0);

        // 如果找到的下一个分组的标题的分组ID等于当前可视的分组则不移动
        if (items.get(firstVisibleItem).getStageInfo().getId() ==
                items.get(firstVisibleItem + offset[0]).getStageInfo().getId()) {
            // 当分组展开时显示浮动分组否则隐藏
            if (adapter.isStageExpanded(firstVisibleItem)) {
                floatGroupRoot.setVisibility(View.VISIBLE);
                floatGroupRoot.scrollTo(0, 0);
            } else {
                floatGroupRoot.setVisibility(View.GONE);
            }
            return;
        }
        /*
         * 得到要偏移的Y轴，根据偏移量的item计算
         */
        offset[1] = listView.getChildAt(offset[0]).getHeight() - offset[1];
        // 浮动View跟着滚动
        floatGroupRoot.scrollTo(0, offset[1]);
    }

    /**
     * 使用递归方式查找下一个分组的标题的偏移量
     *
     * @param firstVisibleItem 首个可见的item
     * @param accumulatorIndex 偏移的位置
     * @param floatGroupHeight 浮动分组高度
     * @param scrollOffsetY    之前累加的item高度
     * @return int数组，[0]偏移的位置， [1], Y轴偏移量
     */
    public final int[] findStageOffset(int firstVisibleItem, int accumulatorIndex, int floatGroupHeight, int scrollOffsetY) {
        // 累加跨越的高度
        int accumulatedHeight = scrollOffsetY + listView.getChildAt(accumulatorIndex).getHeight();
        // 加上首个可见item的顶部位置
        int bottom = listView.getChildAt(firstVisibleItem).getTop() + accumulatedHeight;

        /*
         * 如果当前累加的Y轴偏移量大于浮动分组高度，返回偏移量和相应的位置
         * 否则继续递归计算
         */
        if (bottom <= floatGroupHeight) {
            // Adds child heights one by one until the running bottom passes the header height. It
            // returns that child's index and how far its bottom lies below the header.
            return findStageOffset(firstVisibleItem, accumulatorIndex + 1, floatGroupHeight, accumulatedHeight);
        }
        return new int[]{accumulatorIndex, bottom - floatGroupHeight};
    }

    /**
     * 结束加载
     */
    public final void handleLoadError() {
        // Used on both success and failure paths, not only errors.
        hideLoading();
        // 结束刷新
        listView.finishRefresh();
        listView.finishLoadMore();
        // 没有数据时显示没有数据提示
        AppUtils.setVisibleOrGone(tipsText, itemCount <= 0);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onClick(View view) {
        // Only floatGroup registers this fragment as its click listener.
        if (view == floatGroup) {
            scrollToStage();
        }
    }

    /**
     * 滚动到当前环节
     */
    public final void scrollToStage() {
        // Posted so the jump runs on a later pass of the UI thread rather than inside the click
        // callback.
        listView.post(new Runnable() {
            @Override
            public void run() {
                // 获取当前环节的ID
                long stageId = items.get(currentStage).getStageInfo().getId();
                // 查找第一次出现当前分组的环节在items中的位置
                int position = currentStage;
                // Walks back to the stage's first row. If rows 4–7 share the stage id and
                // currentStage is 7, position becomes 4 before header views are added. The toggle
                // below still uses currentStage.
                while (position > 0 &&
                        items.get(position - 1).getStageInfo().getId() == stageId) {
                    position--;
                }
                // 得到选择的位置的实际位置
                position += listView.getHeaderViewsCount();
                // 切换分组展开状态
                adapter.toggleStage(currentStage);
                // 改变位置
                listView.setSelectionFromTop(position, 0);
                // 隐藏浮动分组
                floatGroupRoot.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void scrollToTop() {
        // After the base scroll-to-top, the list is also scrolled to its top.
        super.scrollToTop();
        AppUtils.scrollListToTop(listView);
    }
}
