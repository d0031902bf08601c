/*
 * Shows a paged list of to-do tasks filtered by the taskState and taskType from the fragment
 * arguments, with optional type tabs above it. initView reads the arguments and wires the adapter
 * and refresh callbacks. onLazyLoad then fetches the classification types, which either build tabs
 * or go straight to loadTaskList. pageNo is shared by refresh, load-more and tab clicks: each sets
 * or increments it before loadTaskList fetches that page. Red point and badge events add or remove
 * push entries in redPoints, which was handed to the adapter, and then notify the adapter.
 */
package app.task.todo;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskClassifyInfoVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.event.BadgeEvent;
import app.event.RedPointEvent;
import app.notice.redpoint.RedPointManager;
import d.n.a.f.f.taskdetail.ToDoTaskAdapter;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class TaskListFragment extends BaseFragment {
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mLayoutTaskType)
    public LinearLayout layoutTaskType;

    /**
     * Page number for the next request. At 1 the list is replaced; higher values append to it.
     * Refresh and tab clicks reset it to 1, load-more increments it, and a failed load-more steps
     * it back.
     */
    public int pageNo = 1;
    /**
     * Sent as the page size and also used as the load-more threshold: a page shorter than this
     * ends paging.
     */
    public int pageSize = 20;
    public ToDoTaskAdapter adapter;
    public List<ToDoTaskVo> taskList = new ArrayList<>();
    /**
     * Filters sent with every list request; both default to 0 when the arguments lack them.
     * taskType changes when a tab is clicked, while taskState is only set in initView.
     */
    public int taskType = 0;
    public int taskState = 0;
    public List<RedPointVo> redPoints;
    /**
     * Second-level push types whose red points the two event handlers at the end of the class add
     * or remove.
     */
    public String[] pushTypes = { "TASK_NEWS_NOTICE", "TASK_PASS_STU_NOTICE" };

    public List<TaskClassifyInfoVo> classifyList = new ArrayList<>();
    public List<TextView> classifyViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.task_list_fragment;
    }

    @Override
    public void onLazyLoad() {
        loadClassifyTypes();
    }

    @Override
    public void initView() {
        registerEventBus();
        if (getArguments() != null) {
            taskType = getArguments().getInt("taskType", 0);
            taskState = getArguments().getInt("taskState", 0);
        }

        // red points of the task list location
        redPoints = RedPointManager.getRedPointsByLocation(131072L);
        adapter = new ToDoTaskAdapter(getActivity(), taskList, redPoints);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadTaskList();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; if that request fails, onError steps pageNo
                // back so a retry asks for the same page.
                pageNo++;
                loadTaskList();
            }
        });
    }

    public void loadClassifyTypes() {
        JsonResponseCallback callback = new JsonResponseCallback() {

            @Override
            public void onSuccess(String json, int flag, String msg) {
                // The tabs are built from classifyList, so it is replaced before either branch
                // runs.
                classifyList = JsonUtils.parseJsonArray(json, TaskClassifyInfoVo[].class);

                // the type tabs are only shown from three types on
                if (classifyList.size() >= 3) {
                    buildClassifyTabs();
                } else {
                    // With fewer than three types no tabs are built, and the list loads with the
                    // taskType from the arguments.
                    loadTaskList();
                }
            }

            @Override
            public void onError(int errcode, String errmsg) {
                // On failure only a toast is shown and loadTaskList is not called, so the list
                // stays empty until a pull-to-refresh.
                showToast(errmsg);
            }

        };
        ApiRequests.getTaskClassifyV3(taskState, callback);
    }

    public final void loadTaskList() {
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onSuccess(String json, int flag, String msg) {
                // A first page replaces the list, while any later page appends to it. Refresh and
                // a tab switch both reach here with pageNo at 1.
                if (pageNo == 1) {
                    taskList.clear();
                }
                List<ToDoTaskVo> list = JsonUtils.parseJsonArray(json, ToDoTaskVo[].class);
                // Load-more stays enabled only after a full page: with pageSize 20, a page of 20
                // keeps it on and a page of 13 turns it off.
                listView.setLoadMoreAble(list.size() >= pageSize);
                taskList.addAll(list);
                adapter.notifyDataSetChanged();
                finishRefreshing();
            }

            @Override
            public void onError(int errcode, String errmsg) {
                // Only load-more moves pageNo above 1, so only such a page is stepped back. For
                // example, a failed page 3 leaves pageNo at 2, and the next load-more asks for
                // page 3 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                dismissLoading();

                // After any failure load-more stays disabled until a later successful response
                // sets it again.
                listView.setLoadMoreAble(false);
                finishRefreshing();
            }
        };

        addRequest(ApiRequests.getTaskList(pageSize, pageNo, taskState, taskType, callback));
    }

    public final void buildClassifyTabs() {
        // Old tabs and their list are cleared first, so a second call rebuilds the tabs instead of
        // adding duplicates.
        layoutTaskType.removeAllViews();
        classifyViews.clear();
        for (int index = 0; index < classifyList.size(); index++) {
            TaskClassifyInfoVo entity = classifyList.get(index);
            TextView tv = new TextView(context);
            tv.setTextSize(13);
            // The tab whose type equals the current taskType gets the dark colour; every other tab
            // gets the grey one.
            if (taskType == entity.getClassifyType()) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            }

            // A title "A" with number "4" becomes "A (4)". With an empty number the text is the
            // bare title, and with an empty title the text is left unset.
            if (!TextUtils.isEmpty(entity.getTitle())) {
                if (TextUtils.isEmpty(entity.getNumber())) {
                    tv.setText(entity.getTitle());
                } else {
                    tv.setText(String.format("%s (%s)", entity.getTitle(), entity.getNumber()));
                }
            }

            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(AppUtils.dpToPx(context, 7), 0, AppUtils.dpToPx(context, 7), 0);
            // The classify type is stored as the tab's tag and read back in onClick, so each
            // listener needs no captured index.
            tv.setTag(entity.getClassifyType());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentType = (int) v.getTag();
                    // Clicking the tab that is already selected returns at once, so nothing is
                    // reloaded.
                    if (taskType == currentType) {
                        return;
                    }

                    for (TextView tempTv : classifyViews) {
                        if (tempTv == v) {
                            tempTv.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
                        } else {
                            tempTv.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                        }
                    }
                    // pageNo is reset here, so the new type is fetched from its first page.
                    taskType = currentType;
                    pageNo = 1;
                    // The loading indicator is shown for tab switches but not for pull-to-refresh;
                    // finishRefreshing dismisses it either way.
                    showLoading();
                    loadTaskList();
                }
            });
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            classifyViews.add(tv);
            layoutTaskType.addView(tv);
        }
        layoutTaskType.setVisibility(View.VISIBLE);
        // With tabs, the first list load starts here, after the tabs exist.
        loadTaskList();
    }

    /**
     * Runs after both success and failure. It ends whichever of refresh or load-more started the
     * request, then calls showEmptyView.
     */
    public final void finishRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();

        listView.showEmptyView();
    }

    public void onEventMainThread(RedPointEvent event) {
        if (event == null) {
            return;
        }
        if (!AppUtils.isEmptyCollection(event.getRedPointList())) {
            // Only points of the two pushTypes are appended to redPoints, and the adapter is then
            // notified to redraw.
            List<RedPointVo> pushPoints = RedPointManager.filterBySecondLevelType(event.getRedPointList(), pushTypes);
            redPoints.addAll(pushPoints);
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(BadgeEvent event) {
        if (event == null) {
            return;
        }
        // Only badge events of type 1 remove points, and they remove entries of the same pushTypes
        // that the RedPointEvent handler adds.
        if (event.getType() == 1) {
            List<RedPointVo> pushPoints = RedPointManager.filterBySecondLevelType(event.getRedPointList(), pushTypes);
            redPoints.removeAll(pushPoints);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is scrolled back to the top whenever the view is torn down.
        AppUtils.scrollListToTop(listView);
    }
}
