/*
 * Shows a paged list of the activities the user has joined, fetched through
 * getMyAttendedActivities. Refresh resets pageIndex to 1 and load-more increments it. onSuccess
 * clears on page 1, appends the parsed rows to the list handed to the adapter, and sets load-more
 * from how many rows came back. Unlike the all-activities page it shows no loading indicator,
 * tracks no red points and registers for no events.
 */
package activities.fragment;

import android.text.TextUtils;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;

import activities.adapter.ActivityListAdapter;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参与的活动列表
 */
public class MyParticipateFragment extends BaseFragment {

    private RefreshListView listView;
    /**
     * Built in initView over the activities list with mode 2 and no red point list.
     */
    private ActivityListAdapter adapter;
    /** 当前页码数 */
    private int pageIndex = 1;
    /** 页面项数 */
    private int pageSize = 20;
    /** 活动数据 */
    private ArrayList<ActivityInfoVo> activities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.frg_myparticipate_activitys;
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        // Each time the page is shown, the list scrolls back to the top.
        AppUtils.scrollListToTop(listView);
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findView(R.id.my_participate_ls);
        // Passes 2 and null where the all-activities page passes 1 and its red point list.
        adapter = new ActivityListAdapter(context, activities, 2, null);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onSuccess replace the rows instead of appending.
                pageIndex = 1;
                reloadActivities();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so the response is appended to the existing rows.
                pageIndex++;
                reloadActivities();
            }
        });
    }

    @Override
    public void initData() {
        reloadActivities();
    }

    /**
     * 重新再加载页面数据
     */
    public void reloadActivities() {

        JsonResponseCallback callback = new JsonResponseCallback() {

            @Override
            public void onError(int code, String errorMsg) {
                showToast(errorMsg);
                // On error load-more is turned off and the refresh state ended; existing rows
                // stay.
                listView.setLoadMoreAble(false);
                stopListRefresh();
            }

            @Override
            public void onSuccess(String object, int code, String message) {
                // Rows are cleared only once the first page answers, so old rows stay visible
                // meanwhile.
                if (pageIndex == 1) {
                    activities.clear();
                }
                if (!TextUtils.isEmpty(object)) {
                    List<ActivityInfoVo> data = JsonUtils.parseJsonArray(object, ActivityInfoVo[].class);
                    // dataSize drives load-more: fewer rows than pageSize (e.g. 12 < 20) means the
                    // end, exactly 20 turns it on, and more than 20 leaves the previous setting.
                    int dataSize = data.size();
                    // 配置数据载入更多的按钮
                    if (pageSize > dataSize) {
                        listView.setLoadMoreAble(false);
                    } else if (pageSize == dataSize) {
                        listView.setLoadMoreAble(true);
                    }
                    activities.addAll(data);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty body is treated as the end of the data.
                    listView.setLoadMoreAble(false);
                }
                stopListRefresh();
            }
        };
        ApiRequests.getMyAttendedActivities(pageIndex, pageSize, callback);
    }

    /**
     * 停止加载时的执行动作
     */
    public void stopListRefresh() {
        // Ends both list animations and shows the empty view; there is no loading to dismiss
        // because reloadActivities here shows none.
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }
}
