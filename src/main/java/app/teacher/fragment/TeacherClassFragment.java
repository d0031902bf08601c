/*
 * Shows a paged list of a teacher's teaching records, grouped under date headers, with each row
 * listing up to five course names and opening the class on tap. Data loads in two steps:
 * loadTeacherName fetches a string into teacherName, then loadRecords fetches pages of 20 into
 * records, which the inner adapter reads directly. pageIndex is the next page to request, reset to
 * 1 by pull-to-refresh and advanced only after a full page. Tapping a row fetches class details
 * first and picks the destination screen from the returned join state.
 */
package app.teacher.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.ClassCourseDefineVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeachingRecordVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 名师授课班级
 */
public class TeacherClassFragment extends BaseFragment {
    private RefreshListView listView;
    /**
     * Backing list shared with the adapter; loadRecords changes it in place and then notifies the
     * adapter.
     */
    private List<TeachingRecordVo> records;
    private ClassRecordAdapter adapter;
    private TeacherVo teacher;
    /**
     * Filled by the earliest-record request and shown on the last row; null until that request
     * succeeds.
     */
    private String teacherName;

    /**
     * Next page to request; 1 means the next success replaces the list instead of appending.
     */
    private int pageIndex = 1;

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        AppUtils.scrollListToTop(listView);
    }

    @Override
    public void initView() {
        // The teacher comes from the fragment arguments under key "teacher"; the loaders check it
        // for null rather than this method.
        teacher = (TeacherVo) getArguments().getSerializable("teacher");

        listView = (RefreshListView) findView(R.id.mListView);

        records = new ArrayList<TeachingRecordVo>();
        adapter = new ClassRecordAdapter(getContext(), records);
        listView.setAdapter(adapter);

        listView.setEmptyView(3);

        listView.setRefreshListener(new RefreshListView.RefreshListListener() {

            @Override
            public void onRefresh() {
                // Refresh only resets the page; the old rows stay until the first page arrives,
                // and remain if the request fails.
                pageIndex = 1;
                loadRecords();
            }

            @Override
            public void onLoadMore() {
                loadRecords();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until initView has run; rebinding here refreshes rows after returning to
        // the screen.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        // Records are not requested directly: they load only after the teacher name request
        // succeeds.
        loadTeacherName();
    }

    private void loadTeacherName() {
        // Without a teacher there is nothing to request, so a message is shown and the list
        // indicators are reset.
        if (teacher == null) {
            showToast(getString(R.string.teacher_course_fragment_001));
            stopRefreshing();
            return;
        }
        ApiRequests.getEarliestTeachingRecord(teacher.getId(), new JsonResponseCallback() {

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                stopRefreshing();
            }

            @Override
            public void onSuccess(String json, int code, String msg) {
                // The raw response body is stored as the name and later formatted into the last
                // row.
                teacherName = json;
                loadRecords();
            }
        });
    }

    /**
     * @des 读取讲师授课记录
     */
    private void loadRecords() {
        if (teacher == null) {
            showToast(getString(R.string.teacher_course_fragment_001));
            stopRefreshing();
            return;
        }
        ApiRequests.listTeachingRecords(teacher.getId(), pageIndex, 20, new JsonResponseCallback() {

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                stopRefreshing();
            }

            @Override
            public void onSuccess(String json, int code, String msg) {
                List<TeachingRecordVo> beans = JsonUtils.parseJsonArray(json, TeachingRecordVo[].class);
                if (pageIndex == 1) {
                    records.clear();
                }
                // A full page of 20 means more may follow: 20 rows move pageIndex from 1 to 2 and
                // keep load-more on, while a later page of 7 turns load-more off and leaves
                // pageIndex at 2.
                if (beans.size() >= 20) {
                    listView.setLoadMoreAble(true);
                    pageIndex++;
                } else {
                    listView.setLoadMoreAble(false);
                }
                records.addAll(beans);
                adapter.notifyDataSetChanged();

                stopRefreshing();
            }
        });
    }

    /**
     * Run after every outcome, success or failure, to end all loading states and ask the list to
     * show its empty view.
     */
    private void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /**
     * Binds one teaching record per row, reading the neighbouring item through getItem to decide
     * headers and the last row to show teacherName.
     */
    private class ClassRecordAdapter extends BaseListAdapter2<TeachingRecordVo> {

        public ClassRecordAdapter(Context context, List<TeachingRecordVo> list) {
            super(context, list, R.layout.teacher_class_fragment_item);
        }

        @Override
        public void bindView(final ViewHolder holder, final TeachingRecordVo record, int position) {
            TextView groupTitleView = (TextView) holder.getView(R.id.mTvGroupTitle);
            TextView titleView = (TextView) holder.getView(R.id.mTvTitle);
            View class01Layout = holder.getView(R.id.mLayoutClass01);
            TextView class01View = (TextView) holder.getView(R.id.mTvClass01);
            View class02Layout = holder.getView(R.id.mLayoutClass02);
            TextView class02View = (TextView) holder.getView(R.id.mTvClass02);
            View class03Layout = holder.getView(R.id.mLayoutClass03);
            TextView class03View = (TextView) holder.getView(R.id.mTvClass03);
            View class04Layout = holder.getView(R.id.mLayoutClass04);
            TextView class04View = (TextView) holder.getView(R.id.mTvClass04);
            View class05Layout = holder.getView(R.id.mLayoutClass05);
            TextView class05View = (TextView) holder.getView(R.id.mTvClass05);
            View moreLayout = holder.getView(R.id.mLayoutClassMore);
            TextView moreView = (TextView) holder.getView(R.id.mTvClassMore);
            ImageView iconView = (ImageView) holder.getView(R.id.mIvIcon);
            TextView classNameView = (TextView) holder.getView(R.id.mTvClassName);
            TextView firstClassView = (TextView) holder.getView(R.id.mTvFirstClass);

            // A date header shows on the first row and on any row whose scene date differs from
            // the row above; only adjacent rows are compared, so equal dates separated by another
            // date get two headers.
            if (position == 0) {
                groupTitleView.setText(getString(R.string.teacher_class_fragment_002, record.getSceneDate(), record.getScene()));
                groupTitleView.setVisibility(View.VISIBLE);
            } else {
                TeachingRecordVo preBean = getItem(position - 1);
                if (AppUtils.equalsSafe(record.getSceneDate(), preBean.getSceneDate())) {
                    groupTitleView.setVisibility(View.GONE);
                } else {
                    groupTitleView.setText(getString(R.string.teacher_class_fragment_002, record.getSceneDate(), record.getScene()));
                    groupTitleView.setVisibility(View.VISIBLE);
                }
            }

            String timeStr = TimeUtils.formatDotDate(record.getStartTime()) + "-" + TimeUtils.formatDotDate(record.getEndTime());
            // State 3 selects a different title string; all other states use the default one, both
            // formatted with the start-end range.
            if (record.getState() == 3) {
                titleView.setText(getString(R.string.teacher_class_fragment_004, timeStr));
            } else {
                titleView.setText(getString(R.string.teacher_class_fragment_003, timeStr));
            }

            List<ClassCourseDefineVo> courses = record.getDefines();
            // A missing course list is treated as empty, which hides all five slots and the more
            // line.
            if (courses == null) {
                courses = new ArrayList<ClassCourseDefineVo>();
            }
            bindCourseSlot(class01Layout, class01View, courses, 0);
            bindCourseSlot(class02Layout, class02View, courses, 1);
            bindCourseSlot(class03Layout, class03View, courses, 2);
            bindCourseSlot(class04Layout, class04View, courses, 3);
            bindCourseSlot(class05Layout, class05View, courses, 4);
            // The more line carries the full count, not the remainder: with 7 courses, the slots
            // show courses 0 to 4 and the line is formatted with 7.
            if (courses.size() > 5) {
                moreLayout.setVisibility(View.VISIBLE);
                moreView.setText(getString(R.string.teacher_class_fragment_006, courses.size()));
            } else {
                moreLayout.setVisibility(View.GONE);
            }

            ImageLoadUtils.loadImageCached(iconView, record.getSmallIcon(), R.drawable.v4_pic_class_details_icon_default_cover, R.drawable.v4_pic_class_details_icon_default_cover);
            classNameView.setText(getString(R.string.teacher_class_fragment_001, record.getClassName()));

            // Only the row the base adapter reports as last shows the teacherName line.
            if (isLastItem(position)) {
                firstClassView.setText(getString(R.string.teacher_class_fragment_005, teacherName));
                firstClassView.setVisibility(View.VISIBLE);
            } else {
                firstClassView.setVisibility(View.GONE);
            }

            holder.getView(R.id.mLayoutItem).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openClassInfo(record.getClassId());
                }
            });
        }

    }

    /**
     * Class details are fetched before navigating so the destination can be chosen; a loading
     * indicator covers the request and is dismissed on both outcomes.
     */
    private void openClassInfo(long classId) {
        showLoading();
        ApiRequests.fetchClassDetail(classId, new JsonResponseCallback() {

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int code, String msg) {
                dismissLoading();
                ClassDefineVo vo = JsonUtils.parseJson(json, ClassDefineVo.class);
                if (vo == null) {
                    ToastUtils.showToast(mContext.getString(R.string.notice_utils_002));
                } else {
                    // Join state 2 opens ProjectClassActivity and any other state opens
                    // ProjectClassInfoActivity, both with the class id from the response.
                    if (vo.getJoinState() != 2) {
                        ProjectClassInfoActivity.start(mContext, vo.getClassId());
                    } else {
                        ProjectClassActivity.start(mContext, vo.getClassId());
                    }
                }

            }
        });
    }

    /**
     * Shows the slot when the list has an item at index, else hides the slot's layout; e.g. index
     * 3 with 3 courses hides it.
     */
    private void bindCourseSlot(View layout, TextView view, List<ClassCourseDefineVo> list, int index) {
        if (list.size() > index) {
            view.setText(list.get(index).getName());
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.teacher_class_fragment;
    }

}
