/*
 * Shows a teacher's series as a paged list using NewTopicalAdapter, loading the first page when
 * the view is built. Each success forwards the response code to the hosting
 * TeacherDetailInfoActivity through updateColumnTabCount, then replaces or extends seriesList.
 * pageIndex is the next page to request, reset to 1 on refresh and raised only when a full page of
 * 20 arrives.
 */
package app.teacher.fragment;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.core.main.modules.recommend.adapter.NewTopicalAdapter;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 名师系列
 */
public class TeacherSeriesFragment extends BaseFragment {

    private RefreshListView listView;
    private NewTopicalAdapter adapter;
    /**
     * Shared in place with the adapter; never reassigned, only cleared and appended.
     */
    private List<NewTopicalVo> seriesList = new ArrayList<NewTopicalVo>();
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
        adapter = new NewTopicalAdapter(getContext(), seriesList);
        listView.setAdapter(adapter);

        listView.setEmptyView(3);

        listView.setRefreshListener(new RefreshListView.RefreshListListener() {

            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadSeries();
            }

            @Override
            public void onLoadMore() {
                loadSeries();
            }
        });

        // Loading starts from initView; initData does nothing.
        loadSeries();
    }

    @Override
    public void initData() {

    }

    /**
     * Uses its own missing-teacher message string, unlike the course fragment.
     */
    private void loadSeries() {
        if (teacher == null) {
            showToast(getString(R.string.teacher_series_fragment_001));
            stopRefreshing();
            return;
        }

        // Requests pages of 20, so a full page signals more may follow: 20 rows move pageIndex
        // from 1 to 2, while 13 rows disable load-more.
        ApiRequests.loadTeacherList(teacher.getId() + "", pageIndex, 20, new JsonResponseCallback() {

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                stopRefreshing();
            }

            @Override
            public void onSuccess(String json, int code, String msg) {
                // getActivity is null once detached, so the tab update is skipped; another host
                // type makes the cast throw.
                TeacherDetailInfoActivity activity = (TeacherDetailInfoActivity) getActivity();
                if (activity != null) {
                    activity.updateColumnTabCount(code);
                }
                List<NewTopicalVo> beans = JsonUtils.parseJsonArray(json, NewTopicalVo[].class);
                // Clearing waits for a successful first page, so a failed refresh keeps the
                // previous series.
                if (pageIndex == 1) {
                    seriesList.clear();
                }
                if (beans.size() >= 20) {
                    listView.setLoadMoreAble(true);
                    pageIndex++;
                } else {
                    listView.setLoadMoreAble(false);
                }
                seriesList.addAll(beans);
                adapter.notifyDataSetChanged();

                stopRefreshing();
            }
        });
    }

    /**
     * Called on every outcome to end refresh and load-more and ask the list to show its empty
     * view.
     */
    private void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_teacher_series_standard;
    }

}
