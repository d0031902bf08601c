/*
 * Shows one class group's header (name, member count, medals, points, coins) above a paged list of
 * the group's tasks. initView builds the list, adapter, refresh callbacks and header. onLazyLoad
 * and pull-to-refresh call loadGroupInfo, whose success binds the header and only then loads
 * tasks, so tasks never load while the group info request fails. Tasks arrive 20 per page into a
 * list shared with the adapter. Header taps open related screens, mostly only once groupInfo
 * exists, and a GroupInfoEvent from the event bus replaces groupInfo when its group id matches.
 */
package app.classgroup.fragment;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorLinearLayout;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassGroupCoinActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassGroupIntegralActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassGroupMembersActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassGroupRankActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassMyIntegralActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.GroupGiftActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.GroupTaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.MedalsListActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupInfoVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupTaskVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.holder.ViewHolder;
import app.common.base.lib.color.helper.ColorHelper;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.project.events.GroupInfoEvent;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班组信息及任务列表
 */
public class ClassGroupFragment extends BaseFragment implements OnClickListener {

    /**
     * Spacer under the system status bar; initView sets its height to the status bar height on
     * Lollipop and later.
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    private View statusBarSpace;
    @BindView(id = R.id.mIvBack)
    private View backButton;
    @BindView(id = R.id.mTvRank)
    private TextView rankView;
    @BindView(id = R.id.mListView)
    private RefreshListView listView;

    /**
     * The header views are looked up by hand in initHeader rather than bound by annotation,
     * because they live in a separately inflated list header.
     */
    private View headerLayout;
    private TextView groupNameView;
    private TextView memberCountView;
    private TextView medalsView;
    private TextView integralView;
    private TextView coinView;
    private TextView giftView;
    private TextView myIntegralView;

    /**
     * Read from the "classId" argument in initView; stays 0 when the fragment has no arguments.
     */
    private long classId;
    /**
     * Null until the first info response parses; click handlers and the event handler check it
     * before use.
     */
    private ClassGroupInfoVo groupInfo;
    private TaskAdapter adapter;
    /**
     * Same list instance the adapter holds, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<ClassGroupTaskVo> taskList;
    /**
     * 1-based number of the next task page to request; reset to 1 on refresh and advanced only
     * after a full page arrives.
     */
    private int page = 1;

    /**
     * Fetches the group info; success parses it, fills the header, then chains into loadTasks,
     * while failure shows the message and ends the refresh state without loading tasks.
     */
    private void loadGroupInfo() {
        ApiRequests.getMyGroupInfo(this.classId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                finishRefreshView();
            }

            @Override
            public void onSuccess(String data, int errorCode, String errorMsg) {
                // If parsing yields null, bindHeader returns early but loadTasks still runs.
                groupInfo = JsonUtils.parseJson(data, ClassGroupInfoVo.class);
                bindHeader();
                loadTasks();
            }
        });
    }

    /**
     * 加载小组任务
     */
    private void loadTasks() {
        // Requests the current page with a fixed size of 20, the same number the success branch
        // uses to decide whether more pages exist.
        ApiRequests.getGroupTaskList(classId, page, 20, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                finishRefreshView();
            }

            @Override
            public void onSuccess(String data, int errorCode, String errorMsg) {
                List<ClassGroupTaskVo> list = JsonUtils.parseJsonArray(data, ClassGroupTaskVo[].class);
                // Page 1 means a first load or refresh, so old rows are dropped before the new
                // ones are added.
                if (page == 1) {
                    taskList.clear();
                }
                // A full page is taken to mean more may follow: 20 rows on page 1 set page to 2
                // and enable load-more, while 7 rows leave page at 1 and disable it. With exactly
                // 40 tasks, page 3 returns 0 rows and only then is load-more turned off.
                if (list.size() == 20) {
                    page += 1;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                taskList.addAll(list);
                adapter.notifyDataSetChanged();
                finishRefreshView();
            }
        });
    }

    private void initHeader() {
        View view = LayoutInflater.from(context).inflate(R.layout.class_group_fragment_header, null);
        listView.addHeaderView(view, null, false);
        headerLayout = view.findViewById(R.id.mLayoutContent);
        groupNameView = (TextView) view.findViewById(R.id.mTvGroupName);
        memberCountView = (TextView) view.findViewById(R.id.mTvGroupMember);
        medalsView = (TextView) view.findViewById(R.id.mTvMyMedals);
        integralView = (TextView) view.findViewById(R.id.mTvGroupIntegral);
        coinView = (TextView) view.findViewById(R.id.mTvGroupCoin);
        giftView = (TextView) view.findViewById(R.id.mTvGiftShopping);
        myIntegralView = (TextView) view.findViewById(R.id.mTvMyIntegral);
        memberCountView.setOnClickListener(this);
        medalsView.setOnClickListener(this);
        integralView.setOnClickListener(this);
        coinView.setOnClickListener(this);
        giftView.setOnClickListener(this);
        myIntegralView.setOnClickListener(this);
    }

    /**
     * Ends both the refresh and the load-more state whichever one was active, so every success and
     * error path can call it.
     */
    private void finishRefreshView() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /**
     * A positive group id means the user belongs to a group; otherwise placeholders are shown and
     * the member count is hidden.
     */
    private void bindHeader() {
        if (groupInfo==null){
            return;
        }
        if (groupInfo.getGroupId()>0) {
            groupNameView.setText(groupInfo.getGroupName());
            // Member counts above 99 are capped for display: 150 shows "99+", 42 shows "42".
            String userCount = groupInfo.getUserCount() > 99 ? "99+" : groupInfo.getUserCount() + "";
            memberCountView.setText(getString(R.string.class_group_fragment_007, userCount));
            memberCountView.setVisibility(View.VISIBLE);
            medalsView.setText(getString(R.string.class_group_fragment_008, groupInfo.getMyMedalNum()));
            integralView.setText(groupInfo.getGroupIntegral());
            coinView.setText(groupInfo.getGroupCoinNum());
        } else {
            groupNameView.setText(getString(R.string.class_group_fragment_010));
            memberCountView.setVisibility(View.GONE);
            medalsView.setText(getString(R.string.class_group_fragment_008, 0));
            integralView.setText("--");
            coinView.setText("--");
        }
        // Personal points are shown in both branches, and the header is made visible only here,
        // after the first successful bind.
        myIntegralView.setText(groupInfo.getMyIntegral());
        headerLayout.setVisibility(View.VISIBLE);
    }

    private void openTaskDetail(ClassGroupTaskVo task) {
        GroupTaskDetailActivity.start(context, classId, task.getTaskId());
    }

    @Override
    public void initView() {
        // Registering makes onEventMainThread receive GroupInfoEvent posts.
        registerEventBus();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            AppUtils.setViewHeight(statusBarSpace,AppUtils.getStatusBarHeight(context));
        }
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0);
        }
        backButton.setOnClickListener(this);
        rankView.setOnClickListener(this);
        taskList = new ArrayList<>();
        adapter = new TaskAdapter(context, taskList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging first, so the chained loadTasks requests page 1 and clears
                // the old rows.
                page = 1;
                showLoading();
                loadGroupInfo();
            }

            @Override
            public void onLoadMore() {
                // Load-more uses page as already advanced by the last full response.
                loadTasks();
            }
        });
        // Runs after the adapter is set; the header is added with a null parent and as
        // non-selectable.
        initHeader();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields, so header views must be
        // assigned by initHeader before any tap.
        if (v == backButton) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v == rankView) {
            ClassGroupRankActivity.start(context, classId);
        } else if (v == memberCountView) {
            if (groupInfo==null){
                return;
            }
            ClassGroupMembersActivity.start(context, classId, groupInfo.getGroupId(), groupInfo.getGroupName());
        } else if (v == medalsView) {
            if (groupInfo==null){
                return;
            }
            MedalsListActivity.start(context, classId);
        } else if (v == integralView) {
            if (groupInfo==null){
                return;
            }
            // Integral and coin screens open only for a real group; with no group the tap does
            // nothing.
            if (groupInfo.getGroupId()>0) {
                ClassGroupIntegralActivity.launch(context, classId, groupInfo.getGroupId(), groupInfo.getGroupIntegral());
            }
        } else if (v == coinView) {
            if (groupInfo==null){
                return;
            }
            if (groupInfo.getGroupId()>0) {
                ClassGroupCoinActivity.launch(context, classId, groupInfo.getGroupId(), groupInfo.getGroupCoinNum());
            }
        } else if (v == giftView) {
            //礼品兑换
            GroupGiftActivity.start(context, classId);
        } else if (v == myIntegralView) {
            //我的积分
            if (groupInfo==null){
                return;
            }
            ClassMyIntegralActivity.start(context, classId, groupInfo.getMyIntegral());
        }
    }

    @Override
    public int getLayoutId() { return R.layout.class_group_fragment; }

    /**
     * Binds one task per row and shapes each row's rounded background by its place in the list.
     */
    private class TaskAdapter extends BaseListAdapter2<ClassGroupTaskVo> {

        public TaskAdapter(Context context, List<ClassGroupTaskVo> data) {
            super(context, data, R.layout.class_group_fragment_item);
        }

        @Override
        public void convert(ViewHolder vh, final ClassGroupTaskVo task, int position) {
            // Each bind sets a fresh click listener capturing this row's task, which is needed
            // because rows are reused.
            ColorLinearLayout layoutView = (ColorLinearLayout) vh.getView(R.id.mLayoutItem);
            TextView titleView = (TextView) vh.getView(R.id.mTvTitle);
            TextView contentView = (TextView) vh.getView(R.id.mTvContent);
            View dividerView = vh.getView(R.id.mViewDividerAtEnd);
            layoutView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTaskDetail(task);
                }
            });
            titleView.setText(task.getName());
            String description = task.getDescription();
            // Rows with an empty or null description hide the content line entirely.
            if (TextUtils.isEmpty(description)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(description);
            }
            // The last row hides its divider with INVISIBLE, which keeps its space in the layout.
            dividerView.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
            // 设置圆角矩形背景
            int[] cornersRadius = {12, 12, 12, 12};
            // Radii order is top-left, top-right, bottom-left, bottom-right. A single row keeps
            // all 12 dp corners. With 3 rows, row 0 gets {12,12,0,0}, row 1 all zeros and row 2
            // {0,0,12,12}, so the rows join into one rounded card.
            if (getCount() > 1) {
                if (position == 0) {
                    cornersRadius[2] = 0;
                    cornersRadius[3] = 0;
                } else if (position + 1 >= getCount()) {
                    cornersRadius[0] = 0;
                    cornersRadius[1] = 0;
                } else {
                    cornersRadius[0] = 0;
                    cornersRadius[1] = 0;
                    cornersRadius[2] = 0;
                    cornersRadius[3] = 0;
                }
            }
            ColorHelper colorHelper = layoutView.getColorHelper();
            // Radii are given in dp and converted to pixels for the current display density.
            ColorThemeHelper.setTopLeftRadius(colorHelper, AppUtils.dpToPx(context, cornersRadius[0]));
            ColorThemeHelper.setTopRightRadius(colorHelper, AppUtils.dpToPx(context, cornersRadius[1]));
            ColorThemeHelper.setBottomLeftRadius(colorHelper, AppUtils.dpToPx(context, cornersRadius[2]));
            ColorThemeHelper.setBottomRightRadius(colorHelper, AppUtils.dpToPx(context, cornersRadius[3]));
        }
    }

    /**
     * 更新班组信息
     */
    public void onEventMainThread(GroupInfoEvent signEvent) {
        // Events that arrive before the first successful load are ignored, and an event replaces
        // the header data only when its group id equals the one shown.
        if (null == groupInfo){
            return;
        }
        ClassGroupInfoVo info = signEvent.getInfo();
        if (info.getGroupId() == groupInfo.getGroupId()){
            groupInfo = info;
            bindHeader();
        }

    }

    @Override
    public void onLazyLoad() {
        // Lazy load sets a light status bar, then starts the same info-then-tasks chain as a
        // refresh.
        AppUtils.setActivityLightStatusBar(getActivity(),true);
        showLoading();
        loadGroupInfo();
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        // Reapplies the light status bar each time the fragment becomes visible to the user.
        if (isVisibleToUser){
            AppUtils.setActivityLightStatusBar(getActivity(),true);
        }
    }

}
