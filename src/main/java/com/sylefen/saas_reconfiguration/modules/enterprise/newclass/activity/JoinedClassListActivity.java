/*
 * Lists the classes the user joined in one year; the year arrives as an intent extra set by
 * launch. Rows are fetched twenty per request into a list shared with the inner adapter, which
 * shows each class name with its begin and end dates. Pull-to-refresh restarts from page 1 and
 * load-more fetches the next page. The first load starts at the end of initViews, after the year,
 * the list and the adapter are set.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.MyJoinClassVo;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与的班级.
 */
public class JoinedClassListActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public JoinedClassAdapter adapter;
    public List<MyJoinClassVo> classes;

    public String year;
    /**
     * Next page to request; it advances only when a response holds exactly twenty rows.
     */
    public int page = 1;

    @Override
    public void initLayout() {
        setContentLayout(R.layout.joined_class_list_activity);
    }

    @Override
    public void initViews() {
        super.initViews();
        year = getIntent().getStringExtra("year");
        header.setTitle(getString(R.string.joined_class_list_activity_001), new TitleBar2.HeaderListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                AppUtils.scrollListToTop(listView);
            }
        });

        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                loadClassList();
            }

            @Override
            public void onLoadMore() {
                loadClassList();
            }
        });
        // Load-more stays off until the first full page arrives.
        listView.setLoadMoreAble(false);

        classes = new ArrayList<MyJoinClassVo>();
        adapter = new JoinedClassAdapter(this, classes);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);

        showLoading();
        loadClassList();
    }

    public final void loadClassList() {
        // Example: a first response with 20 rows sets page to 2 and enables load-more; a later
        // response with 5 rows disables it and leaves page unchanged.
        ApiRequests.loadYearlyRecords(year, page, 20, new JsonResponseCallback() {

            @Override
            public void onError(int statusCode, String desc) {
                showMessage(desc);
                finishLoading();
            }

            @Override
            public void onSuccess(String response, int totalCount, String desc) {
                // This local variable shadows the field, so the shared list below is reached
                // through the qualified name.
                List<MyJoinClassVo> classes = JsonUtils.parseJsonArray(response, MyJoinClassVo[].class);
                // A first-page response replaces the rows already shown, so a refresh does not
                // duplicate them.
                if (page == 1) {
                    JoinedClassListActivity.this.classes.clear();
                }
                if (classes.size() == 20) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                JoinedClassListActivity.this.classes.addAll(classes);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    /**
     * Stops both indicators, because either a refresh or a load-more could have started the
     * request.
     */
    public final void finishLoading() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /**
     * Launches joined class list page.
     *
     * @param context context to start the page from
     * @param year year to list the joined classes of
     */
    public static void launch(Context context, String year) {
        Intent intent = new Intent(context, JoinedClassListActivity.class);
        intent.putExtra("year", year);
        context.startActivity(intent);
    }

    /**
     * Binds one row per joined class; the list it renders is the activity's classes list, which
     * loadClassList edits in place.
     */
    public class JoinedClassAdapter extends BaseListAdapter2<MyJoinClassVo> {

        public JoinedClassAdapter(Context context, List<MyJoinClassVo> items) {
            super(context, items, R.layout.joined_class_list_activity_item);
        }

        @Override
        public void convert(ViewHolder viewHolder, MyJoinClassVo item, int position) {
            viewHolder.setText(R.id.mTvTitle, item.getClassName());
            // Both dates go through the same dot-date formatter and are joined with a hyphen into
            // one text.
            viewHolder.setText(R.id.mTvTime, TimeUtils.formatDotDate(item.getBeginTime()) + "-"
                    + TimeUtils.formatDotDate(item.getEndTime()));
        }
    }
}
