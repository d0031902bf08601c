/*
 * Pages through ClassDefineAllVo items with fetchStateList into the classes list, which a
 * ClassSearchAdapter shows; the adapter's red points are read once, when the view is made. page is
 * the next page to request: refresh resets it to 1, and load more requests it again. The event bus
 * is registered before the first load.
 */
package lib.shared.app.module.enterprise.newclass.fragment;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiRequests;
import app.project.events.LongIdEvent;
import app.net.api.JsonResponseCallback;
import app.notice.redpoint.RedPointManager;
import app.util.JsonUtils;
import lib.shared.app.module.enterprise.newclass.adapter.ClassSearchAdapter;

/**
 * The classes tab of the company pages: the user's classes, 20 a page, those with unread notices
 * marked. A joined class opens the class itself, any other its info page. A class quit
 * (LongIdEvent) reloads the list.
 */
public class CompanyMemberFragment extends BaseFragment {

    public static final int PAGE_SIZE = 20;

    public RefreshListView listView;
    public int page = 1;
    public List<ClassDefineAllVo> classes = new ArrayList<>();
    public ClassSearchAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.statistical_member_list_fragment;
    }

    @Override
    public void initView() {
        listView = view.findViewById(R.id.mListView);
        adapter = new ClassSearchAdapter(context, classes, RedPointManager.getRedPointsByLocation(16384L));
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadClasses();
            }
        });
        listView.setEmptyView(3);
        registerEventBus();
        loadClasses();
    }

    public void onEventMainThread(LongIdEvent event) {
        refresh();
    }

    /** Reloads from the first page. */
    @Override
    public void refresh() {
        page = 1;
        loadClasses();
    }

    public void loadClasses() {
        ApiRequests.fetchStateList(ClassDefineAllVo.CLASS_STATE_ALL, page, PAGE_SIZE, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int code, String msg) {
                List<ClassDefineAllVo> list = JsonUtils.parseJsonArray(result, ClassDefineAllVo[].class);
                // Old rows are cleared only when the first page's answer arrives, so a refresh
                // keeps showing them until then.
                if (page == 1) {
                    classes.clear();
                }
                // A full page means more may follow, so page moves on and load more stays on,
                // while a shorter page ends paging. For example, an answer of 20 rows and then one
                // of 7 gives 27 rows, page 2 and load more off.
                if (list.size() == PAGE_SIZE) {
                    page++;
                }
                listView.setLoadMoreAble(list.size() == PAGE_SIZE);
                classes.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoad();
            }

            @Override
            public void onError(int code, String msg) {
                // On error, both page and rows are kept, so the next pull or load more requests
                // the same page again.
                showToast(msg);
                finishLoad();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more indicators, since either one may have started this
     * load.
     */
    public void finishLoad() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }
}
