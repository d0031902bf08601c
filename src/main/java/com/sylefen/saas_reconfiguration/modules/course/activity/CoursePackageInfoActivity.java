/*
 * Lists the courses of one package in a pull-to-refresh list, loaded page by page from
 * ApiRequests.getCourseDataList. initData reads courseId before initView starts the first load.
 * The refresh listener sets page and loadCourses sends it. The response callback then replaces or
 * extends courses and turns load-more on or off, and a tap opens CourseInfoActivity.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import java.util.ArrayList;
import java.util.List;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;

/**
 * A course package: the courses it holds, 20 a page; a tap opens the course. Opened with the
 * package's "courseId".
 */
public class CoursePackageInfoActivity extends BaseActivity2 {

    /**
     * A page that returns fewer courses than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mLvCourse)
    public RefreshListView listView;

    public long courseId;
    /**
     * Starts at 1; refresh resets it, load-more raises it, and a failed later page lowers it back.
     */
    public int page = 1;
    public List<CourseVo> courses = new ArrayList<CourseVo>();
    public BaseListAdapter2<CourseVo> adapter;

    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_more_section_course);
    }

    @Override
    public void initData() {
        courseId = getIntent().getLongExtra("courseId", 0L);
    }

    @Override
    public void initView() {
        header.initTitle(getString(R.string.course_package_info_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        adapter = new BaseListAdapter2<CourseVo>(this, courses, R.layout.lv_course_section_item) {
            @Override
            public void bindView(ViewHolder holder, CourseVo item, int position) {
                holder.setText(R.id.mTvName, item.getTitle());
            }
        };
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        // Load-more stays off until a full page has arrived.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadCourses();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows, so with one header, position 1 is courses.get(0);
                // taps that land outside the list are ignored.
                position -= listView.getHeaderViewsCount();
                if (position < 0 || position >= courses.size()) {
                    return;
                }
                // A course id that does not parse is sent as 0.
                openCourse(context, AppUtils.parseLongOrDefault(courses.get(position).getCourseId(), 0L));
            }
        });
        showLoading();
        loadCourses();
    }

    /**
     * Passes the course id as a long under "courseId", the same key this page reads from its own
     * intent.
     */
    private static void openCourse(Context context, long courseId) {
        Intent intent = new Intent(context, CourseInfoActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    public final void loadCourses() {
        ApiRequests.getCourseDataList(courseId, page, PAGE_SIZE, new JsonResponseCallback() {
            @Override
            public void onSuccess(String json, int total, String message) {
                dismissLoading();
                List<CourseVo> loaded = JsonUtils.parseJsonArray(json, CourseVo[].class);
                // The first page replaces the list only once it has arrived, so a failed refresh
                // keeps the old rows on screen.
                if (page == 1) {
                    courses.clear();
                }
                // Example: a page of 20 courses keeps load-more on, while a page of 7 turns it
                // off.
                listView.setLoadMoreAble(loaded.size() >= PAGE_SIZE);
                courses.addAll(loaded);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                // Example: if page 3 fails, page goes back to 2, so the next load-more asks for 3
                // again; page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                stopRefreshing();
                showToast(message);
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicator, whichever one started the request, and
     * runs after every response.
     */
    private void stopRefreshing() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }
}
