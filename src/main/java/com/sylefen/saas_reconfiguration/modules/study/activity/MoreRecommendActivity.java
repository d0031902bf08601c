/*
 * Shows a paged list of recommended topics with pull-to-refresh and load-more. initView sets the
 * title and calls loadTopics, which requests 20 topics per page. On success, page 1 clears the
 * list, and a full page advances page and enables load-more. The rows are then appended and the
 * adapter notified. Both success and error end in finishLoading.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.core.main.modules.recommend.adapter.NewTopicalAdapter;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;

import java.util.ArrayList;
import java.util.List;

public class MoreRecommendActivity extends BaseActivity2 {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mListView)
    public RefreshListView   listView;
    public List<NewTopicalVo> topics;
    public NewTopicalAdapter adapter;
    public int               page = 1;

    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        // When AppUtils.isEmptyString reports the title empty, the default string is used.
        if(AppUtils.isEmptyString(title)) title=getString(R.string.more_recommend_activity_001);

        headerView.setup(title, new HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                AppUtils.scrollListToTop(listView);
            }
        });
        topics = new ArrayList<NewTopicalVo>();
        adapter = new NewTopicalAdapter(this, topics);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the next success clears topics; load-more reuses
                // page, which was already advanced after the last full page.
                page = 1;
                loadTopics();
            }

            @Override
            public void onLoadMore() {
                loadTopics();
            }
        });

        showLoading();

        loadTopics();
    }

    public final void loadTopics() {
        ApiRequests.getMoreSuggestTopicals(page, 20, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                finishLoading();
            }

            @Override
            public void onSuccess(String responseString, int jsonCode, String jsonMessage) {
                List<NewTopicalVo> newTopicalVos = JsonUtils.parseJsonArray(responseString, NewTopicalVo[].class);
                if (page == 1) {
                    topics.clear();
                }
                // Example: 20 topics advance page to 2 and allow load-more; 5 topics leave page
                // unchanged and turn load-more off.
                if (newTopicalVos.size() >= 20) {
                    ++page;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                topics.addAll(newTopicalVos);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    /**
     * Either refresh or load-more may have started the request, so both states are ended here and
     * the empty view is updated.
     */
    public final void finishLoading() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    @Override
    public void initLayout() {
        setLayout(R.layout.more_recommend_activity);
    }

}
