/*
 * Lists the live hosts the user follows, loaded from getOrgPage in pages of pageSize. It returns
 * the count as "followNum" when the screen closes, which LiveManageActivity uses for its follower
 * label. initData builds the adapter over focusedUsers, and initView starts the first load. A
 * refresh resets the page, a load-more raises it and a failure rolls it back. A 3102 result that
 * reports an unfollow reloads from page 1.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveUserDetailVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.ResponseHandler;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import core.lib.app.module.live.adapter.FocusListAdapter;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Live user's following list.
 */
public class LiveMyFocusActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader) public V4_HeaderViewDark header;
    @BindView(id = R.id.mFocusList) public RefreshListView focusList;

    public FocusListAdapter adapter;
    /**
     * Shared with the adapter. A page-1 response clears it, later pages append to it, and
     * onBackPressed reports its size.
     */
    public List<LiveUserDetailVo> focusedUsers = new ArrayList<>();
    public int pageIndex = 1;
    public int pageSize = 20;

    @Override
    public void setContentLayout() {
        setLayoutId(R.layout.act_live_my_focus);
    }

    @Override
    public void initView() {
        super.initView();
        header.setTitle(getString(R.string.live_my_focus_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        focusList.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                pageIndex = 1;
                loadFocusList();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadFocusList();
            }
        });

        showLoading();
        loadFocusList();
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new FocusListAdapter(this, focusedUsers);
        focusList.setAdapter(adapter);
        focusList.setEmptyView(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3102:
                    if (data == null) return;
                    // A missing extra defaults to 1 and counts as still following, so nothing
                    // reloads. Any other value, such as 0 after an unfollow, reloads page 1.
                    int isFollow = data.getIntExtra("isFollow", 1);
                    if (isFollow != 1) {
                        showLoading();
                        pageIndex = 1;
                        loadFocusList();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent backIntent = new Intent();
        // followNum is the number of rows loaded so far, so after one page of 20 it is 20 even
        // when more follows exist.
        backIntent.putExtra("followNum", focusedUsers.size());
        setResult(RESULT_OK, backIntent);
        finish();
    }

    public final void loadFocusList() {
        ResponseHandler handler = new ResponseHandler() {
            @Override
            public void onFinish() {
                // onFinish closes the refresh and load-more indicators and hides loading after
                // each response.
                super.onFinish();
                completeListRefresh();
                hideLoading();
            }

            @Override
            public void onBusinessError(int code, String msg) {
                super.onBusinessError(code, msg);
                pageIndex--;
            }

            @Override
            public void onNetworkError(int statusCode, String msg) {
                super.onNetworkError(statusCode, msg);
                // A network error rolls the page back only above page 1, so this path never takes
                // pageIndex below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onArrayResult(JSONArray array) {
                super.onArrayResult(array);
                // A first-page response replaces the list rather than adding to it.
                if (pageIndex == 1) {
                    focusedUsers.clear();
                }
                if (array != null) {
                    List<LiveUserDetailVo> tempList = JsonUtils.parseJsonArray(array.toString(), LiveUserDetailVo[].class);
                    // A page shorter than pageSize is the last one. With 20 per page, 13 rows turn
                    // load-more off, while exactly 20 keep it on.
                    if (tempList.size() < pageSize) {
                        focusList.setLoadMoreAble(false);
                    } else {
                        focusList.setLoadMoreAble(true);
                    }
                    focusedUsers.addAll(tempList);
                } else {
                    // A null array ends paging and keeps the items already loaded.
                    focusList.setLoadMoreAble(false);
                }
                adapter.notifyDataSetChanged();
            }
        };
        ApiRequests.getOrgPage(pageIndex, pageSize, handler);
    }

    public final void completeListRefresh() {
        focusList.finishRefresh();
        focusList.finishLoadMore();
        focusList.showEmptyView();
    }
}
