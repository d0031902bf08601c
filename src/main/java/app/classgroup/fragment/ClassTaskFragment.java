/*
 * Shows the task records of a class in a paged pull-to-refresh list inside ClassTaskListActivity
 * and writes a count-based title into that activity's second tab. initView reads the class and
 * event filters from the arguments, builds the adapter, wires refresh and load-more to
 * requestTaskList and starts the first load at once, so onLazyLoad does nothing. pageNo is stepped
 * by the list listeners and corrected in the callbacks, which replace or append rows and toggle
 * load-more. A SwitchEvent with its flag set reloads page 1; EventBus registration is paired with
 * onDestroy.
 */
package app.classgroup.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTaskListActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.BriveVioVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.project.events.SwitchEvent;
import app.util.AppUtils;
import app.util.JsonUtils;
import classroom.adapter.ClassTaskAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级 - 任务列表片段
 *
 */
public class ClassTaskFragment extends BaseFragment {

    /**
     * 任务/资源列表
     *
     */
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * 任务列表适配器
     *
     */
    public ClassTaskAdapter adapter;

    /**
     * 页码
     *
     */
    public int pageNo = 1;

    /**
     * 页尺寸
     *
     */
    public int pageSize = 30;

    /**
     * 班级ID
     *
     */
    public long classId;

    /**
     * 事件对象ID
     *
     */
    public long eventObjId;

    /**
     * 事件类型 (classEventType)
     *
     */
    public int eventType;

    /**
     * 是否允许条目完结
     *
     */
    public boolean canFinishItem;

    /**
     * 是否为学生
     *
     */
    public boolean isStudent = false;

    /**
     * 任务数据列表
     *
     */
    public List<BriveVioVo> dataList = new ArrayList<BriveVioVo>();

    /**
     * 无数据提示
     *
     */
    @BindView(id = R.id.mTvNotData)
    public TextView emptyText;

    @Override
    public int getLayoutId() {
        return R.layout.todo_class_task_fragment;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so SwitchEvent reaches onEventMainThread
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getLong("classId", 0L);
            eventObjId = bundle.getLong("eventObjId", 0L);
            // Missing ids and type fall back to 0, and the two flags fall back to false.
            eventType = bundle.getInt("eventType", 0);
            canFinishItem = bundle.getBoolean("canFinishItem");
            isStudent = bundle.getBoolean("isStudent");
        }

        emptyText.setText(getString(R.string.end_class_task_fragment_001));
        // canFinishItem and isStudent are handed over at construction, so they must be read from
        // the bundle first.
        adapter = new ClassTaskAdapter(getActivity(), classId, dataList, canFinishItem, isStudent);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                pageNo = 1;
                requestTaskList();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                requestTaskList();
            }
        });

        showLoading();
        // The first page loads as soon as the view is built rather than when it becomes visible.
        requestTaskList();
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Scrolls the task list itself in addition to whatever the base class does.
        AppUtils.scrollListToTop(listView);
    }

    /**
     * 获取任务列表
     *
     */
    public final void requestTaskList() {
    	// Every call shows the dialog, including refresh, load-more and event reloads;
    	// stopListLoading hides it.
    	showLoading();
        ApiRequests.loadEventRecords(classId, eventType, eventObjId, 2, pageNo, pageSize, new JsonResponseCallback() {

            @Override
            public void onError(int errCode, String errMsg) {
                // A failed load-more is stepped back so the same page is asked for again; for
                // example, a failed page 2 resets pageNo to 1.
                if (pageNo > 1) {
                    pageNo--;
                }

                stopListLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String response, int resultCode, String resultMsg) {

                if (pageNo == 1) {
                    dataList.clear();

                    FragmentActivity activity = getActivity();
                    // Only a first page updates the title, so load-more leaves it unchanged. The
                    // cast requires the host to be ClassTaskListActivity, and resultCode is
                    // formatted into the title of tab index 1.
                    if (activity != null) {
                        ((ClassTaskListActivity) activity).updateTabTitle(1, getString(R.string.end_class_task_fragment_002, resultCode));
                    }
                }

                List<BriveVioVo> list = JsonUtils.parseJsonArray(response, BriveVioVo[].class);
                // With pageSize 30, a page of 29 or fewer rows turns load-more off, and exactly 30
                // keeps it on.
                if (list.size() < pageSize) {
                    listView.setLoadMoreAble(false);
                } else {
                    listView.setLoadMoreAble(true);
                }

                dataList.addAll(list);
                adapter.notifyDataSetChanged();

                stopListLoading();
            }
        });
    }

    /**
     * 下拉刷新/上拉加载完成
     *
     */
    public final void stopListLoading() {
        listView.finishLoadMore();
        listView.finishRefresh();
        hideLoading();

        // The layout's own empty text is used here instead of the list's empty view, shown only
        // when no rows remain.
        if (AppUtils.isEmptyCollection(dataList)) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新任务列表
     *
     */
    public void onEventMainThread(SwitchEvent event) {
        // Events with the flag false are ignored; a true flag reloads from page 1, replacing the
        // list.
        if (event.isFlag()) {
            pageNo = 1;
            requestTaskList();
        }
    }
}
