/*
 * Shows a paged news list in a RefreshListView. initView builds the adapter over the news list and
 * loads the first page; pull-to-refresh resets page to 1, and load-more fetches the current page.
 * Each response replaces the list when page is 1 and appends to it otherwise, and advances page
 * only after a full page. finishLoad then ends both indicators and updates the empty view.
 */
package app.core.main.modules.enterprise.information.fragment;

import android.view.View;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.bean.InformationVo;

import java.util.ArrayList;
import java.util.List;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.web.WebConfig;

/**
 * The news tab of the company pages: the company's news of all kinds, 20 a page, newest first as
 * the server sends them; a tap opens the article in the web page.
 */
public class CompanyCourseFragment extends BaseFragment {

    public static final int PAGE_SIZE = 20;

    public RefreshListView listView;
    /**
     * The next page to request, starting at 1; it only grows after a page came back with exactly
     * PAGE_SIZE items.
     */
    public int page = 1;
    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    public List<InformationVo> news = new ArrayList<>();
    public NewsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.statistical_member_list_fragment;
    }

    @Override
    public void initView() {
        listView = view.findViewById(R.id.mListView);
        adapter = new NewsAdapter(news);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadNews();
            }
        });
        listView.setEmptyView(3);
        loadNews();
    }

    /** Reloads from the first page. */
    @Override
    public void refresh() {
        page = 1;
        loadNews();
    }

    public void loadNews() {
        // Classify id 0 asks for every kind; the size goes before the page, as on the home page.
        ApiRequests.getNews(0, PAGE_SIZE, page, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int code, String msg) {
                List<InformationVo> list = JsonUtils.parseJsonArray(result, InformationVo[].class);
                // Page 1 means a fresh load or a refresh, so the old rows are dropped before the
                // new ones are added.
                if (page == 1) {
                    news.clear();
                }
                // A full page means more may follow: with 20 items, page goes from 1 to 2. With,
                // say, 7 items it stays, and load-more is turned off below, so the last page is
                // not asked for again.
                if (list.size() == PAGE_SIZE) {
                    page++;
                }
                listView.setLoadMoreAble(list.size() == PAGE_SIZE);
                news.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoad();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                finishLoad();
            }
        });
    }

    /**
     * Called after success and failure alike, so neither the refresh nor the load-more indicator
     * is left running.
     */
    public void finishLoad() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /** Rows: title, kind of news and how long ago it was published. */
    public class NewsAdapter extends BaseListAdapter2<InformationVo> {

        public NewsAdapter(List<InformationVo> list) {
            super(CompanyCourseFragment.this.context, list, R.layout.lv_class_notification_item);
        }

        @Override
        public void convert(ViewHolder holder, final InformationVo info, int position) {
            holder.setText(R.id.mTvTitle, info.getTitle());
            holder.setText(R.id.mTvContent, info.getClassifyName());
            holder.setText(R.id.mTvTime, TimeUtils.formatTimeAgo(context, info.getPublishTime()));
            holder.setVisible(R.id.mIvPicture, false);
            // The listener is set on every bind because rows are reused; each one captures the
            // info of the row it was bound for.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the item's content link in WebActivity, with the information title
                    // string and the loading indicator on.
                    WebActivity.start(context, new WebConfig(info.getContentLink(), getString(R.string.information_activity_001)).setLoading(true));
                }
            });
        }
    }
}
