/*
 * Shows the user's assessments in a pull-to-refresh list that loads more pages as the user
 * scrolls. The title comes from initData. initViews wires the header, the adapter and the refresh
 * listener, then starts the first load. loadAssessments requests the current page and, on success,
 * merges the rows into mAssessInfoVos, the list the adapter also displays; on error it steps the
 * page counter back. Both outcomes end in stopRefreshing, and tapping a row opens the detail
 * screen for that assessment id.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.AssessVo;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.ModulePrefs;
import app.util.AppUtils;
import app.util.JsonUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class MyAssessmentActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * page counts from 1: refresh resets it to 1, load-more increments it before requesting, and a
     * failed request undoes the increment so the next load-more asks for the same page again.
     */
    public int page = 1;
    public int pageSize = 20;

    /**
     * Built over mAssessInfoVos itself, so edits to that list appear once notifyDataSetChanged is
     * called.
     */
    public AssessmentAdapter mAdapter;
    public List<AssessVo> mAssessInfoVos = new ArrayList<>();

    public String title;

    /**
     * 启动我的考试页面
     *
     * @param context context
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyAssessmentActivity.class));
    }

    @Override
    public void initViews() {
        super.initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }
        // Besides going back, tapping the title scrolls the list to its top.
        this.header.setTitle(title, new TitleBar2.HeaderListener() {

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
        mAdapter = new AssessmentAdapter(context, mAssessInfoVos);
        listView.setEmptyView(9);
        listView.setAdapter(mAdapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                showLoading();
                // With page back at 1, the success callback clears the old rows before adding the
                // fresh first page.
                page = 1;
                loadAssessments();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadAssessments();
            }
        });
        // First load on opening, with the loading overlay shown as for a manual refresh; load-more
        // does not show it.
        showLoading();
        loadAssessments();
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.my_assessment_activity);
    }

    /**
     * 加载考试列表
     */
    public final void loadAssessments() {
        // The page and size are read when the request is made; both callbacks finish through
        // stopRefreshing so no indicator is left running.
        ApiRequests.getMyAssessList(page, pageSize, new JsonResponseCallback() {

            @Override
            public void onError(int errType, String errMsg) {
                // Only pages above 1 are rolled back, so page never drops below 1; for example, a
                // failed load-more from 2 to 3 returns page to 2.
                if (page > 1) {
                    page--;
                }
                stopRefreshing();
                showErrorMessage(errMsg);
            }

            @Override
            public void onSuccess(String response, int resultId, String resultTip) {
                if (page == 1) {
                    mAssessInfoVos.clear();
                }
                List<AssessVo> vos = JsonUtils.parseJsonArray(response,
                        AssessVo[].class);
                // A full page keeps load-more enabled; a short one, such as 13 rows when pageSize
                // is 20, marks the end of the list.
                listView.setLoadMoreAble(vos.size() >= pageSize);
                mAssessInfoVos.addAll(vos);
                mAdapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    /**
     * 结束更新
     */
    public final void stopRefreshing() {
        // Ends the overlay and both list animations together, since one method serves refresh,
        // load-more and error paths, then lets the list show its empty view.
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    @Override
    public void initData() {
        super.initData();
        // Title read from module key V4M166, with the string resource as the fallback when the key
        // has no value.
        title = ModulePrefs.getModuleString("V4M166", getString(R.string.home_mine_fragment_021));
    }

    /**
     * 我的考试适配器
     */
    public class AssessmentAdapter extends BaseListAdapter2<AssessVo> {

        /**
         * 构造方法
         */
        public AssessmentAdapter(Context context, List<AssessVo> list) {
            super(context, list, R.layout.assessment_list_item);
        }

        @Override
        public void convert(ViewHolder holder, final AssessVo item, int position) {
            holder.setText(R.id.mTvName, item.getName());
            // item is final so each row's listener keeps the row it was bound to and opens its
            // assess id.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AssessmentInfoActivity.launch(context, item.getAssessId());
                }
            });
        }
    }

}
