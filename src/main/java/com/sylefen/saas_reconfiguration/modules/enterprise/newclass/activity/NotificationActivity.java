/*
 * Shows a class's notices in a pull-to-refresh list that is loaded 20 at a time. initData reads
 * the class id and total count from the intent and stores the count in a preference keyed by the
 * class id. initView builds the header and list and starts the first load. The page counter and
 * the notices list are shared between the refresh listener and the request callback: refresh sets
 * page back to 1 so the reply replaces the list, and load-more increments it so the reply is
 * appended.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseNoticeInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.ui.toast.ToastUtils;
import app.common.core.module.enterprise.newclass.adapter.NoticeAdapter;
import app.course.helper.CourseUtils;
import app.net.http.ResponseCallback;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**************
 * 班级通知Activity
 */
public class NotificationActivity extends BaseActivity2 {
    @BindView(id = R.id.ll_header)
    private V4_HeaderViewDark header;
    private RefreshListView listView;//通知列表

    //传入的值
    private String classId;//班级ID
    /**
     * Read from the intent in initData and only written to a preference there.
     */
    private int totalNum;//总数

    private List<CourseNoticeInfoVo> notices = new ArrayList<>();//通知列表
    private NoticeAdapter adapter;
    /**
     * One-based page index sent with each request.
     */
    private int page = 1;//当前页

    @Override
    public void initView() {
        super.initView();
        header.initHeader(getString(R.string.notification_activity_001), new HeaderListener() {

            @Override
            public void onBack() {
                finish();
            }
        });

        listView = (RefreshListView) findViewById(R.id.lv_announcement);
        loadNotices();
        // The adapter wraps the same notices list instance, so the clear and addAll done in the
        // callback appear once notifyDataSetChanged is called.
        adapter = new NoticeAdapter(this, notices);
        listView.setAdapter(adapter);
        listView.setEmptyView(4);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callback clear the list before adding the reply.
                page = 1;
                loadNotices();
                ToastUtils.dismissLoading();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; on failure the page is not stepped back, but
                // load-more is turned off instead.
                page++;
                loadNotices();
            }

        });
        setupItemClick();
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_notification);
    }

    /**
     * Item点击
     */
    private void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include header rows, so the header count is subtracted to reach a
                // notices index; the click currently does nothing.
                int shrinkPos = listView.getHeaderViewsCount();
                if (position <= notices.size() && (position - shrinkPos) >= 0) {
                    // 暂不处理通知点击
                }
            }
        });
    }

    /**
     * 加载公告
     */
    private void loadNotices() {
        ToastUtils.showLoading(this);

        // Requests page number `page`, 20 items per page, for this class.
        ApiRequests.queryClassNotices(page, 20, classId,
                new ResponseCallback() {
                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        super.onFailure(errorNo, errorMsg);
                        ToastUtils.dismissLoading();
                        stopRefreshing();
                        showToast(errorMsg);
                        listView.setLoadMoreAble(false);
                    }

                    @Override
                    public void onResponse(String data) {
                        super.onResponse(data);
                        // Loading is dismissed on both paths; the failure path also closes the
                        // refresh and load-more states and shows the message.
                        JSONObject obj = JsonUtils.parseJsonObject(data);
                        ToastUtils.dismissLoading();
                        JSONArray jsonArray = obj.optJSONArray("result");
                        // A first-page reply replaces the list; any later page is appended to it.
                        if (page == 1) {
                            notices.clear();
                        }
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<CourseNoticeInfoVo> noticeList =
                                    JsonUtils.parseJsonArray(jsonArray.toString(), CourseNoticeInfoVo[].class);
                            // A full page of 20 means more may follow; a short page, for example
                            // 13 items, turns load-more off.
                            listView.setLoadMoreAble(noticeList.size() < 20
                                    ? false
                                    : true);
                            notices.addAll(noticeList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A missing or empty result array also ends paging.
                            listView.setLoadMoreAble(false);
                        }
                        // Ends both the refresh and load-more states, whichever one started this
                        // request.
                        stopRefreshing();
                    }
                });
    }

    /**
     * Called from both the success and failure paths, so the list never stays in a refreshing
     * state after a reply.
     */
    private void stopRefreshing() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    @Override
    public void initData() {
        super.initData();
        // If reading the extras throws, the trace is printed and classId stays null.
        try {
            classId = getIntent().getStringExtra("classId");
            totalNum = getIntent().getIntExtra("totalNum", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The count is stored under key classId + "_1", for example "42_1" for class "42".
        CourseUtils.putIntPref(this, "1", classId + "_" + "1", totalNum);
    }
}
