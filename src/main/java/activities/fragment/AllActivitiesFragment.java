/*
 * Shows a paged list of all activities fetched from the server. Pull-to-refresh restarts at page 1
 * and load-more increments pageIndex before each request. Each response either replaces (page 1)
 * or appends to the activities list that the adapter was given, then turns load-more on or off by
 * comparing the row count with pageSize. Red points for location 1048576L are loaded in initView
 * and later grown or shrunk by EventBus events, with the adapter notified each time. The callbacks
 * and handlers use listView, adapter and redPoints created in initView, which also registers with
 * EventBus; onDestroy unregisters.
 */
package activities.fragment;

import android.text.TextUtils;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import activities.adapter.ActivityListAdapter;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.event.BadgeEvent;
import app.event.RedPointEvent;
import app.notice.redpoint.RedPointManager;
import app.util.AppUtils;
import app.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部活动列表
 */
public class AllActivitiesFragment extends BaseFragment {
    private RefreshListView listView;
    private ActivityListAdapter adapter;
    /**
     * Handed to the adapter at creation; the event handlers add to or remove from this list and
     * then notify the adapter.
     */
    private List<RedPointVo> redPoints;
    /** 当前页码数 */
    private int pageIndex = 1;
    /** 页面项数 */
    private int pageSize = 20;
    /** 活动数据 */
    private ArrayList<ActivityInfoVo> activities = new ArrayList<>();

    /**
     * Second-level red point types this list reacts to; points of any other type in an event are
     * filtered out.
     */
    private String[] redPointTypes = new String[] {
            "ACTIVITY_START_NOTICE"
    };

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        redPoints = RedPointManager.getRedPointsByLocation(1048576L);
        listView = (RefreshListView) findView(R.id.all_activity_ls);
        adapter = new ActivityListAdapter(context, activities, 1, redPoints);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuccess clear the old rows before adding the new page.
                pageIndex = 1;
                reloadActivities();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so onSuccess sees a page above 1 and appends instead
                // of clearing.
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
        showLoading();

        JsonResponseCallback callback = new JsonResponseCallback() {

            @Override
            public void onError(int code, String errorMsg) {
                showToast(errorMsg);
                // A failed request turns off load-more and ends any refresh or load-more
                // animation.
                listView.setLoadMoreAble(false);
                stopListRefresh();
            }

            @Override
            public void onSuccess(String object, int code, String message) {
                // Rows are cleared only when the first page answers, so old rows stay visible
                // during a refresh.
                if (pageIndex == 1) {
                    activities.clear();
                }
                if (!TextUtils.isEmpty(object)) {
                    List<ActivityInfoVo> data = JsonUtils.parseJsonArray(object, ActivityInfoVo[].class);
                    // dataSize drives load-more: fewer rows than pageSize (e.g. 12 < 20) means no
                    // further page, exactly 20 turns it on, and more than 20 leaves the previous
                    // setting.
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
        ApiRequests.getAllActivities(pageIndex, pageSize, callback);
    }

    /**
     * 停止加载时的执行动作
     */
    public void stopListRefresh() {
        // Both finish calls run whichever action started the request, then the empty view is shown
        // and the loading shown in reloadActivities is dismissed.
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
        dismissLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_all_activitys;
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        // Each time the page is shown, the list scrolls back to the top.
        AppUtils.scrollListToTop(listView);
    }

    /**
     * EventBus 大红点
     * @param event
     */
    public void onEventMainThread(RedPointEvent event) {
        // Events with no red points change nothing.
        if (event == null || AppUtils.isEmptyCollection(event.getRedPoints())) {
            return;
        }
        // Only points whose second-level type is in redPointTypes are added; the adapter is then
        // redrawn to show them.
        List<RedPointVo> _redPoints = RedPointManager.filterBySecondLevelType(event.getRedPoints(), redPointTypes);
        redPoints.addAll(_redPoints);
        adapter.notifyDataSetChanged();
    }

    /**
     * EventBus 清空大红点
     * @param event
     */
    public void onEventMainThread(BadgeEvent event) {
        if (event == null) {
            return;
        }
        // Only badge events of type 1 are handled here; all others return without change.
        if (event.getType() != 1) {
            return;
        }
        List<RedPointVo> _redPoints = RedPointManager.filterBySecondLevelType(event.getRedPoints(), redPointTypes);
        // Removes every entry equal to one of the filtered points, then redraws the list.
        redPoints.removeAll(_redPoints);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until initView has run, so onResume before that skips the redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
