/*
 * Shows the user's favorited courses in a paged, pull-to-refresh list and, when opened in pick
 * mode, lets the user tick courses and hand them back to the caller. initData reads the intent
 * extras, then setupViews builds the header, adapter and refresh listener and starts the first
 * load, and loadCourses fetches one page per call into the courses list. pageIndex is the state
 * shared by the refresh listener and the response callback, and it decides whether a response
 * replaces or extends the list. The selection travels in and out under the same "pick_course_vo"
 * extra.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.ui.toast.ToastUtils;
import app.course.comment.CourseItemAdapter;
import app.net.http.ResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述 : 学习收藏
 * 功能 : 目前支持 选择课程
 */
public class StudyCollectionActivity extends BaseActivity2 {

    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.list_my_collection)
    public RefreshListView collectionList;

    @BindView(id = R.id.my_collection_num)
    public TextView collectionNum;

    /**
     * Changed in place by each response before the adapter is notified: page 1 clears it first and
     * later pages append to it.
     */
    public ArrayList<CourseItemBean> courses = new ArrayList<CourseItemBean>();
    public CourseItemAdapter adapter;

    /**
     * Page size sent with each request, and also the threshold that decides whether another page
     * may exist.
     */
    public int pageSize = 20;
    /**
     * A 1-based page number: refresh resets it to 1 and load-more increments it before calling
     * loadCourses.
     */
    public int pageIndex = 1;

    /**
     * Set only from the "pick_mode" extra in initData, and read by setupViews, so initData has to
     * run first for pick mode to take effect.
     */
    public boolean pickMode = false;
    /**
     * Holds the courses the caller preselected on entry, and is overwritten with the adapter's
     * checked set on confirm.
     */
    public List<CourseItemBean> pickedCourses = new ArrayList<CourseItemBean>();

    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_study_collection);
    }

    @Override
    public void setupViews() {

        // One listener serves both header variants, and its confirm action ends the screen with
        // the current selection.
        TitleBar2.HeaderListener listener = new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                returnPickedCourses();
            }
        };

        // In pick mode the header gets a second string along with the listener; otherwise only the
        // title is set.
        if (pickMode)
            header.setTitles(getString(R.string.study_collection_activity_001), getString(R.string.study_collection_activity_002), listener);
        else
            header.setTitle(getString(R.string.study_collection_activity_001), listener);

        loadCourses();
        adapter = new CourseItemAdapter(this, courses);
        if (pickMode) {
            // Hands the preselected courses to the adapter so they show as checked when rows are
            // bound.
            adapter.setCheckedCourses(pickedCourses);
        }
        collectionList.setAdapter(adapter);
        collectionList.setEmptyView(1);
        collectionList.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the next response clears the list instead of
                // appending to it.
                pageIndex = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadCourses();
            }
        });
    }

    public final void loadCourses() {
        ToastUtils.showLoading(this);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String errorMsg) {
                // After a failure no more pages are offered until a later response returns a full
                // page and turns load-more back on.
                collectionList.setLoadMoreAble(false);
                showMessage(errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                stopRefreshing();
                ToastUtils.dismissLoading();
            }

            @Override
            public void onResponse(String data) {
                super.onResponse(data);
                // An empty body is ignored, leaving the list, the count and the load-more state
                // unchanged.
                if (!AppUtils.isEmptyString(data)) {
                    if (pageIndex == 1)
                        courses.clear();
                    JSONObject json = JsonUtils.parseJsonObject(data);
                    boolean flag = json.optBoolean("flag");
                    String result = json.optString("result");
                    String errorMsg = json.optString("errorMsg");
                    // The server's total count is written to collectionNum whatever the page, on
                    // the failure branch too.
                    int size = json.optInt("size");
                    if (flag) {
                        if (!AppUtils.isEmptyString(result)) {
                            List<CourseItemBean> list = JsonUtils.parseJsonArray(result, CourseItemBean[].class);
                            int itemCount = list.size();
                            // A short page marks the end, and a full page keeps load-more on. With
                            // pageSize 20, 7 items turn it off and 20 turn it on, while more than
                            // 20 leave the previous state.
                            if (itemCount < pageSize) {
                                collectionList.setLoadMoreAble(false);
                            } else if (itemCount == pageSize) {
                                collectionList.setLoadMoreAble(true);
                            }
                            courses.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            collectionList.setLoadMoreAble(false);
                        }
                    } else {
                        showMessage(errorMsg);
                        collectionList.setLoadMoreAble(false);
                    }
                    // Runs on both the flag and the non-flag branch so the empty view matches the
                    // current list.
                    collectionList.showEmptyView();
                    collectionNum.setText(size + "");
                }
            }
        };
        ApiRequests.getMyFavoritedCourses(pageIndex, pageSize, "", callback);
    }

    /**
     * 停止刷新或加载更多
     */
    public final void stopRefreshing() {
        collectionList.finishRefresh();
        collectionList.finishLoadMore();
    }

    /**
     * 带回选中课程
     */
    public final void returnPickedCourses() {
        // Cleared first so that the result is exactly the adapter's checked set, with nothing left
        // over from entry.
        pickedCourses.clear();
        pickedCourses.addAll(adapter.getCheckedCourses());
        // Uses the same "pick_course_vo" key that initData reads, so a caller can pass this result
        // back in to reopen with the same selection.
        setResult(RESULT_OK, new Intent().putExtra("pick_course_vo",
                new CoursePickUtilsVo(pickedCourses)));
        finish();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // pickMode is read only when the intent carries extras; without them it stays false.
            pickMode = getIntent().getBooleanExtra("pick_mode", false);
            if (bundle.containsKey("pick_course_vo")) {
                CoursePickUtilsVo vo = (CoursePickUtilsVo) getIntent().getSerializableExtra("pick_course_vo");
                // A vo whose checked list is null leaves pickedCourses empty.
                if (vo.getCheckedCourseList() != null)
                    pickedCourses.addAll(vo.getCheckedCourseList());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until setupViews has run; after that, returning to the screen rebinds
        // the visible rows.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
