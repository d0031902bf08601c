/*
 * Runs the paging of one user-centre list, while subclasses supply the hooks: request sends a
 * page, itemType says how to parse it, titleOf and subtitleOf fill a row, and open handles a tap.
 * loadData starts the first fetch; pull to refresh resets pageNum to 1 and load more raises it,
 * and every outcome of fetch ends in finishLoading. items is the one list that RowAdapter reads,
 * so it is cleared and refilled, never replaced.
 */
package app.lib.core.modules.usercenter.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;

import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the user centre: the user's own items, page by page, a title and a line under it per
 * row. A tab that no request serves keeps its list empty.
 */
public class UserListFragment<T> extends BaseFragment {
    /**
     * Found in initView; fetch and finishLoading use it, so initView must run before any load.
     */
    public RefreshListView listView;
    public final List<T> items = new ArrayList<>();
    public final RowAdapter adapter = new RowAdapter();
    public int pageNum = 1;
    /**
     * Also the threshold for load more: a page shorter than this marks the end.
     */
    public int pageSize = 20;
    /** Search key of the collection search screen; empty lists everything. */
    public String search = "";

    /** Asks for one page; false where no request serves this tab. */
    public boolean request(int page, int size, JsonResponseCallback callback) {
        return false;
    }

    /** The element type of the page's JSON array. */
    public Class<T[]> itemType() {
        // Only read after a successful response, which the base request never produces.
        return null;
    }

    public String titleOf(T item) {
        return "";
    }

    public String subtitleOf(T item) {
        return "";
    }

    /** Opens what a row is about; a tab whose rows lead nowhere leaves this as it is. */
    public void open(T item) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frg_topic_collection;
    }

    @Override
    public void initView() {
        listView = findView(R.id.list_topic_collection);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list's headers.
                int index = position - listView.getHeaderViewsCount();
                // Header taps give a negative index, and positions past the items are skipped too.
                if (index >= 0 && index < items.size()) {
                    open(items.get(index));
                }
            }
        });
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                fetch();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                fetch();
            }
        });
    }

    @Override
    public void loadData() {
        // Only the first load shows the loading view; refresh and load more go straight to fetch.
        showLoading();
        fetch();
    }

    public final void fetch() {
        boolean sent = request(pageNum, pageSize, new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int code, String message) {
                // Page 1 replaces the list, later pages append to it.
                if (pageNum == 1) {
                    items.clear();
                }
                List<T> list = JsonUtils.parseJsonArray(response, itemType());
                // With pageSize 20, a page of 20 keeps load more on and a page of 13 turns it off;
                // a full last page costs one more request that returns nothing.
                listView.setLoadMoreAble(list.size() >= pageSize);
                items.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(int code, String message) {
                // The failed page is asked again on the next load more.
                if (pageNum > 1) {
                    // If load more had raised pageNum to 3, a failure puts it back to 2, so the
                    // next load more asks for 3 again; a failed refresh stays on 1.
                    pageNum--;
                }
                finishLoading();
                showError(message);
            }
        });
        if (!sent) {
            // With no request sent, no callback will come, so loading is ended here and load more
            // is turned off to stop further tries.
            listView.setLoadMoreAble(false);
            finishLoading();
        }
    }

    @Override
    public void finishLoading() {
        // Called on every outcome, so both the refresh and the load-more indicators are stopped,
        // whichever one started the fetch.
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    @Override
    public void onViewReleased() {
        super.onViewReleased();
        AppUtils.scrollListToTop(listView);
    }

    public class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows use the platform two-line layout and are inflated only when no recycled
                // view is given; the two texts are looked up again on every bind.
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(titleOf(getItem(position)));
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(subtitleOf(getItem(position)));
            return convertView;
        }
    }
}
