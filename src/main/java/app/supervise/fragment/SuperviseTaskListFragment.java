/*
 * Shows a paged list of inspection-task users, sometimes with a row of task-state tabs above it.
 * The fragment arguments set the year, classification and task id. A positive task id loads users
 * straight away. Otherwise the states are fetched first, renderTaskStateTabs builds the tabs, and
 * it then starts the user load. The page, taskState and users fields are shared between
 * pull-to-refresh, load-more, tab clicks and the loadUsers callbacks, and each of those callers
 * sets page and taskState before calling loadUsers.
 */
package app.supervise.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskStateVo;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsTaskUserVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.supervise.adapter.InspectorsTaskUserAdapter;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class SuperviseTaskListFragment extends BaseFragment {
    @BindView(id = R.id.mLayoutTaskType)
    public LinearLayout typeTabLayout;
    /**
     * 列表显示
     */
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Created in initView over the users list, so initView must run before lazyLoad or any load;
     * each load changes users and then calls notifyDataSetChanged.
     */
    public InspectorsTaskUserAdapter adapter;
    /**
     * 列表分页
     */
    public int page = 1, pageSize = 20;
    // 分类值参数
    public int classifyValue = -1;
    // 年份值参数
    public String yearValue = "";
    // 任务ID参数
    public long taskId = -1;
    // 任务状态
    public int taskState = 0;
    // 任务状态集合
    public List<TaskStateVo> taskStates = new ArrayList<TaskStateVo>();
    // 任务状态标签
    public List<TextView> tabViews = new ArrayList<TextView>();
    // 用户集合数据
    public List<InspectorsTaskUserVo> users = new ArrayList<InspectorsTaskUserVo>();

    @Override
    public int getLayoutId() {
        return R.layout.supervise_study_ser_task_fragment;
    }

    @Override
    public void initView() {
        // Without arguments the defaults stay (year "", classify -1, task id -1), which sends
        // lazyLoad down the state-tabs path.
        if (getArguments() != null) {
            yearValue = getArguments().getString("yearValue", "");
            classifyValue = getArguments().getInt("classifyValue", -1);
            taskId = getArguments().getLong("taskId", -1);
            // With no positive task id, any taskState argument is ignored and taskState is later
            // set from the first tab in renderTaskStateTabs.
            if (taskId > 0) {
                // 任务状态
                taskState = getArguments().getInt("taskState", 0);
            }
        }
        // 初始化适配器
        adapter = new InspectorsTaskUserAdapter(context, users);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onSuccess clear users before adding, so a refresh
                // replaces the list rather than appending to it.
                page = 1;
                showLoading();
                loadUsers();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, and onError lowers it again on failure.
                page++;
                loadUsers();
            }
        });
    }

    @Override
    public void lazyLoad() {
        // With a task id the tab row is never built or hidden here, and users load at once with
        // the taskState from the arguments.
        if (taskId > 0) {
            adapter.setShowTopLine(true);
            showLoading();
            loadUsers();
        } else {
            showLoading();
            loadTaskStates();
        }
    }

    /**
     * 加载用户数据
     */
    public final void loadUsers() {
        ApiRequests.getInspectorTaskList(taskState, "", classifyValue,
                yearValue, taskId, page, pageSize, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(final String resp, final int errCode, final String msg) {
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            users.clear();
                        }
                        List<InspectorsTaskUserVo> tempUsers = JsonUtils.parseJsonArray(resp, InspectorsTaskUserVo[].class);
                        // Load-more stays on only when a full page came back. For example, 20 rows
                        // with pageSize 20 keeps it on, so the next page may be empty, while 13
                        // rows turns it off.
                        listView.setLoadMoreAble(tempUsers.size() >= pageSize);
                        users.addAll(tempUsers);
                        adapter.notifyDataSetChanged();
                        stopRefreshing();
                    }

                    @Override
                    public void onError(final int errCode, final String err) {
                        // Rolls back the increment from onLoadMore, so a retry asks for the same
                        // page: page 3 fails, drops to 2, and the next load-more asks for 3 again.
                        if (page > 1) {
                            page--;
                        }
                        stopRefreshing();
                        showToast(err);
                    }
                });
    }

    /**
     * 加载任务状态信息
     */
    public final void loadTaskStates() {
        ApiRequests.getInspectorStateList(yearValue, taskId, classifyValue, new JsonResponseCallback() {

            @Override
            public void onSuccess(final String resp, final int errCode, final String msg) {
                taskStates = JsonUtils.parseJsonArray(resp, TaskStateVo[].class);
                // renderTaskStateTabs always ends with loadUsers, so users are only requested once
                // the states arrive. On error no user request is made and only the loading
                // indicator is cleared.
                renderTaskStateTabs();
            }

            @Override
            public void onError(final int errCode, final String err) {
                hideLoading();
                showToast(err);
            }
        });
    }

    /**
     * 渲染任务状态标签
     */
    public final void renderTaskStateTabs() {
        // With fewer than two states no tabs are shown and taskState becomes 0. Both branches then
        // fall through to loadUsers.
        if (AppUtils.isEmptyCollection(taskStates)
                || taskStates.size() < 2) {
            taskState = 0;
            typeTabLayout.setVisibility(View.GONE);
            adapter.setShowTopLine(true);
        } else {
            // 清除标签，重新添加数据
            typeTabLayout.removeAllViews();
            tabViews.clear();
            // The first state is selected by default, and the loop below colours its tab as
            // selected.
            taskState = taskStates.get(0).getValue();
            for (int i = 0; i < taskStates.size(); i++) {
                final TaskStateVo vo = taskStates.get(i);
                // 动态创建标签
                TextView tab = new TextView(context);
                tab.setTextSize(13);
                // 选中的标签高亮
                if (taskState == vo.getValue()) {
                    tab.setTextColor(ContextCompat.getColor(context,
                            R.color.v4_sup_373d49));
                } else {
                    tab.setTextColor(ContextCompat.getColor(context,
                            R.color.v4_text_999999));
                }
                // 任务数量显示
                if (vo.getIsShowNumber() == 1) {
                    String tabTitle = vo.getName()
                            + (TextUtils.isEmpty(vo.getNumber()) ? "" : "(" + vo.getNumber() + ")");
                    tab.setText(tabTitle);
                } else {
                    tab.setText(vo.getName());
                }
                tab.setGravity(Gravity.CENTER_VERTICAL);
                tab.setPadding(AppUtils.dpToPx(context, 7), 0, AppUtils.dpToPx(context, 7), 0);
                // The state value is stored as the tab's tag and read back as an int in onClick.
                tab.setTag(vo.getValue());
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        int ivalue = (int) view.getTag();
                        // Tapping the tab that is already selected does nothing and does not
                        // reload.
                        if (taskState == ivalue) {
                            return;
                        }
                        // 更新标签颜色
                        for (TextView v : tabViews) {
                            if (v == view) {
                                v.setTextColor(ContextCompat.getColor(context,
                                        R.color.v4_sup_373d49));
                            } else {
                                v.setTextColor(ContextCompat.getColor(context,
                                        R.color.v4_text_999999));
                            }
                        }
                        taskState = ivalue;
                        showLoading();
                        // The new state starts again from page 1, so onSuccess replaces the old
                        // state's rows.
                        page = 1;
                        loadUsers();
                    }
                });
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                tab.setLayoutParams(para);
                tabViews.add(tab);
                typeTabLayout.addView(tab);
            }
            // 显示标签栏
            typeTabLayout.setVisibility(View.VISIBLE);
        }
        // 加载数据
        loadUsers();
    }

    /**
     * 结束刷新
     */
    public final void stopRefreshing() {
        // Shared ending for both loadUsers outcomes. It finishes both refresh and load-more
        // because the caller does not know which one started the request.
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }
}
