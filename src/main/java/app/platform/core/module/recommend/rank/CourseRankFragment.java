/*
 * Pages a server-ranked course list into one RefreshListView. refreshData, or a pull-down, resets
 * pageNum to 1 and calls loadCourses; a load-more calls loadCourses alone. Each answer is parsed,
 * appended to courses (after clearing when on page 1) and shown through the adapter. pageNum only
 * moves on after a full page, so a short last page is never skipped past, and load-more is then
 * switched off. Subclasses provide nothing but the request, through loadRank.
 */
package app.platform.core.module.recommend.rank;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.course.comment.CourseItemAdapter;
import app.net.api.JsonResponseCallback;
import app.net.http.RequestTask;
import app.net.http.ResponseCallback;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the course ranking screen: the courses of its ranking request, in the order that the
 * server ranks them, 20 a page, each row opening its course as the other course lists do. The
 * screen loads the tab chosen (refreshData, also on its header's right button) from its first page.
 */
public abstract class CourseRankFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    public CourseItemAdapter adapter;
    public List<CourseItemBean> courses = new ArrayList<CourseItemBean>();
    /**
     * The page the next loadCourses asks for. It starts at 1 and moves on only after a full page
     * arrives, so after 20 rows on page 1 it becomes 2.
     */
    public int pageNum = 1;
    public int pageSize = 20;

    /** Sends the tab's own ranking request for one page. */
    public abstract RequestTask loadRank(int page, int size, ResponseCallback callback);

    @Override
    public int getLayoutId() {
        return R.layout.course_rank_fragment;
    }

    @Override
    public void initView() {
        adapter = new CourseItemAdapter(getContext(), courses);
        listView.setAdapter(adapter);
        listView.setEmptyView(6);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadCourses();
            }
        });
    }

    @Override
    public void refreshData() {
        pageNum = 1;
        loadCourses();
    }

    public void loadCourses() {
        // addRequest takes the task that loadRank returns. The callback reads pageNum when the
        // answer arrives, not when the request is sent.
        addRequest(loadRank(pageNum, pageSize, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                // Both indicators are ended on failure too, so the list does not stay in its
                // loading state.
                finishLoading();
            }

            @Override
            public void onSuccess(String json, int code, String msg) {
                List<CourseItemBean> page = JsonUtils.parseJsonArray(json, CourseItemBean[].class);
                // Page 1 replaces every row loaded before it, so a refresh starts the list over;
                // later pages only append.
                if (pageNum == 1) {
                    courses.clear();
                }
                // a full page may have another after it
                listView.setLoadMoreAble(page.size() >= pageSize);
                // Example: 20 rows on page 2 make pageNum 3 and keep load-more on. 7 rows leave
                // pageNum at 2 and turn load-more off.
                if (page.size() >= pageSize) {
                    pageNum++;
                }
                courses.addAll(page);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        }));
    }

    /**
     * Runs after every answer, good or bad. It ends both the pull-down and the load-more
     * indicators, since either one may have started the load, and then calls showEmptyView on the
     * list.
     */
    public void finishLoading() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }
}
