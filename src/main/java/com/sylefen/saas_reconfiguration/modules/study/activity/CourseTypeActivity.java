/*
 * Lists courses for one column at a time, with a horizontal picker to choose the column. initView
 * reads the "requestCode" extra, wires the adapter and refresh listener, and calls loadColumns.
 * loadColumns fetches the columns for that code, fills the picker and selects the first entry.
 * loadCourses then pages through the selected column's courses 20 at a time into items, and both
 * of its response paths end in finishRefreshing. Pull-to-refresh stays off until columns exist,
 * because loadCourses reads columns at the picker's current index.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewColumnVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_Second;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.course.comment.CourseItemAdapter;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.HorizontalPickerView.OnCircleSelectListener;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;

import java.util.ArrayList;
import java.util.List;

public class CourseTypeActivity extends BaseActivity2 {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark              headerView;
    public String                         requestCode;
    public List<NewColumnVo>              columns;
    @BindView(id = R.id.mHorizontalPickerViewSecond)
    public V4_HorizontalPickerView_Second pickerView;
    @BindView(id = R.id.mListView)
    public RefreshListView                listView;
    /**
     * Next page to request, starting at 1; refresh and a column pick reset it to 1, and it
     * advances only after a full page.
     */
    public int                            page  = 1;
    public ArrayList<CourseItemBean>      items = new ArrayList<>();
    public CourseItemAdapter              adapter;

    @Override
    public void initView() {
        super.initView();
        requestCode = getIntent().getStringExtra("requestCode");
        headerView.setup(getIntent().getStringExtra("title"), new HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                AppUtils.scrollListToTop(listView);
            }
        });
        adapter = new CourseItemAdapter(this, items);
        adapter.init();
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        // Load-more starts off; loadCourses switches it on only after a page of 20 arrives.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                loadCourses();
            }
        });
        // Refresh is turned on in loadColumns once at least one column exists.
        listView.setRefreshAble(false);
        showLoading();
        loadColumns();
    }

    @Override
    public void initLayout() {
        setLayout(R.layout.course_type_activity);
    }

    public final void loadColumns() {
        ApiRequests.getNewBasicColumnList(requestCode, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String responseString, int jsonCode, String jsonMessage) {
                hideLoading();
                columns = JsonUtils.parseJsonArray(responseString, NewColumnVo[].class);
                // The listener resets paging and reloads, so switching column replaces the list
                // rather than appending to it.
                pickerView.setOnItemClickListener(new OnCircleSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        showLoading();
                        page = 1;
                        loadCourses();
                    }
                });
                int size = columns.size();
                for (int i = 0; i < size; i++) {
                    pickerView.addItem(columns.get(i).getColumnName());
                }
                // With columns, index 0 is selected and refresh is enabled; with none, a toast is
                // shown and refresh stays off, so pull-to-refresh cannot reach loadCourses.
                if (size > 0) {

                    pickerView.selectItem(0, true);
                    listView.setRefreshAble(true);
                } else {
                    showToast(CourseTypeActivity.this.getString(R.string.course_type_activity_001));
                }
            }
        });
    }

    public final void loadCourses() {
        // The column id is concatenated into a string; at this point columns must be loaded and
        // the picker index valid.
        ApiRequests.getColumnCourses(columns.get(pickerView.getCurrentCheckIndex()).getColumnId() + "",
                page, 20, new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        showToast(errorMessage);
                        finishRefreshing();
                    }

                    @Override
                    public void onSuccess(String responseString, int jsonCode, String jsonMessage) {
                        List<CourseItemBean> value = JsonUtils.parseJsonArray(responseString, CourseItemBean[].class);
                        // Page 1 replaces the list and later pages append. Example: 20 results on
                        // page 1 set page to 2 and enable load-more; 7 results on page 2 are
                        // appended for 27 items and load-more is turned off.
                        if (page == 1) {
                            items.clear();
                        }
                        if (value.size() >= 20) {
                            page++;
                            listView.setLoadMoreAble(true);
                        } else {
                            listView.setLoadMoreAble(false);
                        }
                        items.addAll(value);
                        adapter.notifyDataSetChanged();
                        finishRefreshing();
                    }
                });
    }

    /**
     * Serves both refresh and load-more responses, so it ends both states and updates the empty
     * view; it also hides the loading shown by initView or a column pick.
     */
    public final void finishRefreshing() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    public static void start(Context context, String title, String requestCode) {
        Intent intent = new Intent(context, CourseTypeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("requestCode", requestCode);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until initView creates it; otherwise the list is redrawn from items.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
