/*
 * Lists the stored user's point records for one class, page by page. start passes the class id and
 * a ready-made points string. setupViews sizes the status bar spacer, shows that string, reuses
 * the group screen's row adapter over items and fetches page 1. loadRecords builds the request
 * from stored user and company values plus paging fields, and its callback shares pageIndex and
 * items with the refresh listener. Both success and error finish in completeLoad.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassIntegralItemVo;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiEndpoints;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.net.api.NullToEmptyParams;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.util.AppUtils;
import app.util.JsonUtils;

/**
 * The user's own point records in a class, 20 a page, under the points total the group page
 * passed in.
 */
public class ClassMyIntegralActivity extends BaseActivity2 {

    public static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;
    @BindView(id = R.id.mIvBack)
    public View mIvBack;
    @BindView(id = R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(id = R.id.mTvMyIntegral)
    public TextView mTvMyIntegral;
    @BindView(id = R.id.mListView)
    public RefreshListView mListView;

    public long classId;
    /**
     * Next page to send; refresh resets it to 1, and it advances only when a full page comes back.
     */
    public int pageIndex = 1;
    public List<ClassIntegralItemVo> items = new ArrayList<>();
    public ClassGroupIntegralActivity.IntegralAdapter adapter;

    public static void start(Context context, long classId, String myIntegral) {
        Intent intent = new Intent(context, ClassMyIntegralActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("integral", myIntegral);
        context.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setLayoutResource(R.layout.class_my_integral_activity);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Sets the spacer to the status bar's height, which keeps the custom title row below the
        // status bar.
        AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
        classId = getIntent().getLongExtra("classId", -1);
        // Shows the points text exactly as the caller passed it; it is never fetched or updated
        // here.
        mTvMyIntegral.setText(getIntent().getStringExtra("integral"));
        mTvTitle.setText(getString(R.string.class_group_integral_activity_001));
        // The back arrow is handled in onClick below, which calls the base handler first.
        mIvBack.setOnClickListener(this);
        adapter = new ClassGroupIntegralActivity.IntegralAdapter(context, items);
        mListView.setAdapter(adapter);
        mListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadRecords();
            }

            @Override
            public void onLoadMore() {
                loadRecords();
            }
        });
        mListView.setEmptyView(3);
        showProgressDialog();
        loadRecords();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mIvBack) {
            finish();
        }
    }

    public void loadRecords() {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", String.valueOf(classId));
        // Paging values are sent as strings, for example page "2" and pageSize "20".
        params.put("page", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        ApiRequests.executeRequest(ApiEndpoints.getMyIntegralItem(), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int totalPages, String message) {
                List<ClassIntegralItemVo> page = JsonUtils.parseJsonArray(result, ClassIntegralItemVo[].class);
                // Page 1 means a fresh load, so earlier rows are dropped before the new ones go
                // in.
                if (pageIndex == 1) {
                    items.clear();
                }
                if (page.size() == PAGE_SIZE) {
                    pageIndex++;
                }
                mListView.setLoadMoreAble(page.size() == PAGE_SIZE);
                items.addAll(page);
                adapter.notifyDataSetChanged();
                completeLoad();
            }

            @Override
            public void onError(int status, String message) {
                showToast(message);
                completeLoad();
            }
        });
    }

    /**
     * Closes the progress dialog and both list spinners on every outcome, then calls
     * showEmptyView.
     */
    public void completeLoad() {
        dismissProgressDialog();
        mListView.finishRefresh();
        mListView.finishLoadMore();
        mListView.showEmptyView();
    }
}
