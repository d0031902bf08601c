/*
 * Shows a teacher's courses as a paged list with pull-to-refresh and load-more, requesting the
 * first page as soon as the view is set up. Each successful page also reports the response code to
 * the hosting TeacherDetailInfoActivity for the course tab count. pageIndex is the next page to
 * request: reset to 1 on refresh, raised only after a full page of 20.
 */
package app.teacher.fragment;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.course.comment.CourseItemAdapter;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 名师课程
 */
public class TeacherCourseFragment extends BaseFragment {

    private RefreshListView listView;
    private CourseItemAdapter adapter;
    /**
     * Created with the fragment so CourseItemAdapter and loadCourses share one list instance.
     */
    private List<CourseItemBean> courses = new ArrayList<CourseItemBean>();
    private TeacherVo teacher;
    private int pageIndex = 1;

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        AppUtils.scrollListToTop(listView);
    }

    @Override
    public void initView() {
        teacher = (TeacherVo) getArguments().getSerializable("teacher");
        listView = (RefreshListView) findView(R.id.mListView);
        adapter = new CourseItemAdapter(getContext(), courses);
        listView.setAdapter(adapter);

        listView.setEmptyView(3);

        listView.setRefreshListener(new RefreshListView.RefreshListListener() {

            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                loadCourses();
            }
        });

        // The first load starts here; initData is left empty.
        loadCourses();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Requires teacher from the arguments; without it a message is shown and the list indicators
     * are reset.
     */
    private void loadCourses() {
        if (teacher == null) {
            showToast(getString(R.string.teacher_course_fragment_001));
            stopRefreshing();
            return;
        }
        // The id is sent as a string and no page size is passed; the 20 threshold below is applied
        // to whatever size comes back.
        ApiRequests.getTeacherPage(teacher.getId() + "", pageIndex, new JsonResponseCallback() {

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                stopRefreshing();
            }

            @Override
            public void onSuccess(String json, int code, String msg) {
                // The host must be a TeacherDetailInfoActivity, otherwise this cast throws; a
                // detached fragment gets null and skips the update.
                TeacherDetailInfoActivity activity = (TeacherDetailInfoActivity) getActivity();
                if (activity != null) {
                    activity.updateCourseTabCount(code);
                }
                List<CourseItemBean> bean = JsonUtils.parseJsonArray(json, CourseItemBean[].class);
                // Page 1 replaces the list, so a failed refresh keeps the old rows; e.g. 20
                // results raise pageIndex to 2, fewer disable load-more.
                if (pageIndex == 1) {
                    courses.clear();
                }
                if (bean.size() >= 20) {
                    listView.setLoadMoreAble(true);
                    pageIndex++;
                } else {
                    listView.setLoadMoreAble(false);
                }
                courses.addAll(bean);
                adapter.notifyDataSetChanged();

                stopRefreshing();
            }
        });
    }

    private void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_teacher_course_standard;
    }

}
