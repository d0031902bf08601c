/*
 * Lists the user's favorited discussion topics in a pull-to-refresh list, loading pageSize items
 * per request. Refresh resets to page 1, load-more advances pageNum before fetching, and
 * fetchTopics appends each page to topicItems, the list given to the adapter. The adapter is
 * paused when the fragment pauses or stops being visible, and reset on refresh and destroy.
 */
package app.study.rank;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;

import circle.member.adapter.ResultAdapter;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TopicCollectionFragment extends BaseFragment {
    public RefreshListView topicList;
    public ResultAdapter topicAdapter;
    public List<DiscussSubject2MiniVo> topicItems = new ArrayList<>();

    /**
     * The page to request, counted from 1. A failed load-more sets it back so that the same page
     * is asked for again.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    /** Search key of the collection search screen; empty lists every topic. */
    public String search = "";

    public final void fetchTopics() {
        ApiRequests.getMyFavoritedSubjects(pageNum, pageSize, search, new JsonResponseCallback() {

            @Override
            public void onSuccess(String response, int errCode, String errMessage) {
                // Page 1 replaces the list only when the response arrives, so the old items stay
                // visible during a refresh.
                if (pageNum == 1) {
                    topicItems.clear();
                }
                List<DiscussSubject2MiniVo> list = JsonUtils.parseJsonArray(response, DiscussSubject2MiniVo[].class);
                // A full page means more may follow. With pageSize 20, a response of 20 items
                // enables load-more and one of 12 turns it off.
                topicList.setLoadMoreAble(list.size() >= pageSize);
                topicItems.addAll(list);
                topicAdapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(int errCode, String errMessage) {
                // Undoes the increment from onLoadMore. For example, if page 3 fails, pageNum goes
                // back to 2, so the next load-more asks for 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                finishLoading();
                showError(errMessage);
            }
        });
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one started the request.
     */
    public final void finishLoading() {
        hideLoading();
        topicList.finishRefresh();
        topicList.finishLoadMore();
        topicList.showEmptyView();
    }

    @Override
    public void initView() {
        topicList = (RefreshListView) findView(R.id.list_topic_collection);
        topicAdapter = new ResultAdapter(context, topicItems);
        topicList.setAdapter(topicAdapter);
        topicList.setEmptyView(1);
        topicList.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                if (topicAdapter != null) {
                    topicAdapter.reset();
                }
                showLoading();
                pageNum = 1;
                fetchTopics();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                fetchTopics();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        fetchTopics();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frg_topic_collection;
    }

    @Override
    public void onViewReleased() {
        super.onViewReleased();
        AppUtils.scrollListToTop(topicList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (topicAdapter != null) {
            topicAdapter.reset();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (topicAdapter != null) {
            topicAdapter.pause();
        }
    }

    /**
     * Pauses the adapter whenever the fragment stops being visible to the user, in addition to the
     * pause in onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (topicAdapter != null) {
                topicAdapter.pause();
            }
        }
    }
}
