/*
 * Shows one course section's items in a pull-to-refresh list, fetched 20 at a time from the
 * course-section list API. initData reads the course, the section and the section's position from
 * the launching intent. initView wires the header, adapter and listeners, and starts the first
 * request only when a positive course id arrived. The page counter and sectionVoList are shared by
 * the refresh listener and the requestSections callback: a refresh resets page to 1 so the
 * callback replaces the rows, and a load-more bumps it so the callback appends. Tapping an item of
 * object type 1 opens CourseInfoActivity, while other types only show a message.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.client.core.module.course.adapter.CourseSectionAdapter;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class MoreSectionCourseActivity extends BaseActivity2 {
    /**
     * Item count reported by the last successful response, handed to CourseInfoActivity along with
     * the tapped item.
     */
    public int                   total;
    public CourseSectionAdapter  adapter;
    public long                  courseId     = 0;
    public String                sectionName  = "";
    public long                  sectionId    = 0;
    public int                   sectionTotal;
    public int                   sectionIndex;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public List<CourseSectionItemVo> sectionVoList = new ArrayList<CourseSectionItemVo>();
    public int page = 1;
    public int pageSize = 20;
    
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mLvCourse)
    public RefreshListView   listView;
    
    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_more_section_course);
    }
    
    @Override
    public void initData() {
        super.initData();
        courseId = getIntent().getLongExtra("courseId", 0);
        sectionName = getIntent().getStringExtra("sectionName");
        sectionId = getIntent().getLongExtra("sectionId", 0);
        sectionTotal = getIntent().getIntExtra("sectionTotal", 0);
        sectionIndex = getIntent().getIntExtra("sectionIndex", 0);
    }
    
    @Override
    public void initView() {
        super.initView();
        header.initTitle(sectionName, new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                MoreSectionCourseActivity.this.finish();
            }
            
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                AppUtils.scrollListToTop(listView);
            }
        });
        
        adapter = new CourseSectionAdapter(this, sectionVoList);
        // Load-more stays off until a response arrives with a full page.
        listView.setLoadMoreAble(false);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestSections();
            }
            
            @Override
            public void onLoadMore() {
                page += 1;
                requestSections();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header rows, so those are subtracted first; taps on headers
                // or footers fall outside the range and are ignored.
                position -= listView.getHeaderViewsCount();
                if (position < 0 || position >= sectionVoList.size()) {
                    return;
                }
                CourseSectionItemVo courseSectionVo = sectionVoList.get(position);
                if (courseSectionVo.getObjType() == 1) {
                    // isFirst and isLast describe this section's place among its sibling sections,
                    // not the item's: sectionIndex 2 with sectionTotal 3 gives isFirst false and
                    // isLast true. The item itself is passed as a 1-based position.
                    boolean isFirst = (sectionIndex == 0);
                    boolean isLast = (sectionIndex + 1 == sectionTotal);
                    CourseInfoActivity.start(context, isFirst, isLast,
                                                            courseSectionVo.getSectionId(), courseSectionVo.getObjId(), total,
                                                            position + 1);
                } else {
                    showMessage(getString(R.string.more_section_course_activity_002));
                }
            }
        });
        
        // Without a course id no request is made at all.
        if (courseId > 0) {
            showLoading();
            requestSections();
        } else {
            showMessage(getString(R.string.more_section_course_activity_001));
        }
    }
    
    public final void requestSections() {
        ApiRequests.getCourseSectionList(courseId, sectionId, page, pageSize, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String message) {
                dismissLoading();
                showMessage(message);
                stopRefreshingView();
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again.
                page -= 1;
            }

            @Override
            public void onSuccess(String response, int total, String spare) {
                dismissLoading();
                MoreSectionCourseActivity.this.total = total;
                List<CourseSectionItemVo> listNew = JsonUtils.parseJsonArray(response, CourseSectionItemVo[].class);
                // 返回条数不足一页时不再加载更多
                listView.setLoadMoreAble(listNew.size() >= pageSize);
                // Page 1 means a first load or a refresh, so old rows are dropped before the new
                // ones are added; later pages append.
                if (page == 1) {
                    sectionVoList.clear();
                }
                sectionVoList.addAll(listNew);
                adapter.notifyDataSetChanged();
                stopRefreshingView();
            }
        });
    }
    
    /**
     * Called after both success and failure, so neither the refresh nor the load-more indicator is
     * left running.
     */
    public final void stopRefreshingView() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }
}
