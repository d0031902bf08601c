/*
 * Reads the class id from the fragment arguments and binds a non-paged RefreshListView to a
 * ClassStatisticalAdapter that shares the items list. The list is filled from the event finish
 * statistics request on start and on each pull to refresh. Each successful answer replaces the
 * whole list, while an error keeps the rows already shown and only ends the refresh.
 */
package lib.shared.app.module.enterprise.newclass.fragment;

import android.os.Bundle;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventFinishStatisticsVo;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiEndpoints;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.net.api.NullToEmptyParams;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.util.JsonUtils;
import classroom.adapter.ClassStatisticalAdapter;

/** The class tab of the class statistics: how far the members finished each event of the class. */
public class ClassStatisticsFragment extends BaseFragment {

    public RefreshListView listView;
    public long classId;
    /**
     * The adapter holds this list by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    public List<ClassEventFinishStatisticsVo> items = new ArrayList<>();
    public ClassStatisticalAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.statistical_member_list_fragment;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        // Goes through PersonalStatisticsFragment.readClassId, so an id passed either as text or
        // as a long works. A missing id gives -1, which is still sent in the request.
        classId = PersonalStatisticsFragment.readClassId(args);
        listView = view.findViewById(R.id.mListView);
        adapter = new ClassStatisticalAdapter(context, classId, items);
        listView.setAdapter(adapter);
        // The statistics arrive in one answer, so load more is off and onLoadMore below does
        // nothing.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadStatistics();
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView.setEmptyView(3);
        loadStatistics();
    }

    public void loadStatistics() {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", String.valueOf(classId));
        ApiRequests.executeRequest(ApiEndpoints.getEventFinishStatistics(), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int code, String msg) {
                items.clear();
                items.addAll(JsonUtils.parseJsonArray(result, ClassEventFinishStatisticsVo[].class));
                adapter.notifyDataSetChanged();
                // The refresh indicator and the empty view are updated on both outcomes, so a
                // failed reload never leaves the spinner running.
                listView.finishRefresh();
                listView.showEmptyView();
            }

            @Override
            public void onError(int code, String msg) {
                listView.finishRefresh();
                listView.showEmptyView();
            }
        });
    }
}
