/*
 * Lists the courses of one class page by page, with pull-to-refresh and load-more. onCreate reads
 * the class id from the intent, wires the list and its listeners in initListView, and then loads
 * the first page. loadCourseList keeps pageIndex and items in step: page 1 replaces the rows,
 * later pages append to them, and the size of the returned page decides whether load-more stays
 * on. Success and failure both end in finishRefresh, which clears every loading indicator.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCourseVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import classroom.adapter.ClassCourseAdapter;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class ClassCourseListActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace)
    private View statusBarSpace;
    @BindView(id = R.id.mHeaderIvLeft)
    private ImageView backButton;         //header左端图标
    @BindView(id = R.id.mListView)
    private RefreshListView listView;

    /**
     * The 1-based page sent to the server. onRefresh resets it, onLoadMore advances it before the
     * request, and a failed later page steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private long classId;
    private ClassCourseAdapter adapter;

    private List<ClassCourseVo> items = new ArrayList<>();

    public static void launch(Context context, long classId) {
        Intent intent = new Intent(context, ClassCourseListActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setLayoutResource(R.layout.class_course_list_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing; no check follows, so the request is sent with
        // that id.
        classId = getIntent().getLongExtra("classId", 0);
        initListView();
        loadCourseList();
    }

    private void loadCourseList() {
        // The dialog is shown on every load, including pull-to-refresh and load-more.
        showProgressDialog();
        ApiRequests.loadClassItemsPage(classId, pageIndex, pageSize, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int totalPages, String statusCode) {
                // A refresh (page 1) drops the old rows before the new ones are added; for later
                // pages the existing rows are kept and extended.
                if (pageIndex == 1) {
                    items.clear();
                }
                List<ClassCourseVo> list = JsonUtils.parseJsonArray(result, ClassCourseVo[].class);
                // A short page means the end has been reached. With pageSize 20, a page of 20
                // items keeps load-more on and a page of 13 turns it off.
                if (list.size() < pageSize) {
                    listView.setLoadMoreAble(false);
                } else {
                    listView.setLoadMoreAble(true);
                }
                items.addAll(list);
                adapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onError(int status, String statusCode) {
                // Undoes the increment from onLoadMore. For example, a failed page 3 returns
                // pageIndex to 2, so the next load-more asks for page 3 again; page 1 is never
                // lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                finishRefresh();
                showToast(statusCode);
            }
        });
    }

    /**
     * Called after both outcomes, so the dialog and both list indicators stop whichever action
     * started the load.
     */
    private void finishRefresh() {
        dismissProgressDialog();
        listView.finishLoadMore();
        listView.finishRefresh();
        listView.showEmptyView();
    }

    private void initListView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
            AppUtils.setActivityLightStatusBar(this, true);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ClassCourseAdapter(context, items);
        listView.setAdapter(adapter);
        // The empty-view setup is done once here; finishRefresh calls showEmptyView after every
        // load.
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadCourseList();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadCourseList();
            }
        });
    }
}
