/*
 * Shows a paged list of scenes that the user can filter by type and status through a drop-down
 * popup, pull to refresh, or scroll to load more. Filter picks set strType and strStatus. Every
 * list request sends them to the presenter together with a page number, and the presenter answers
 * through renderData or getDatasFailed. Before each first-page request isRefresh is set, which
 * makes renderData clear the list before appending rows; pageNum and totalSize decide whether
 * load-more asks for another page. Both filter headers reuse one PopupWindow and ListView: onClick
 * fills popDatas and sets whichItem, and the item listener reads both. Leaving through the title's
 * left icon or the back key logs out via SdkManager.
 */
package com.iflytek.aitrs.sdk.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.aitrs.corelib.base.BaseActivity;
import com.iflytek.aitrs.sdk.R;
import com.iflytek.aitrs.sdk.adapter.PopAdapter;
import com.iflytek.aitrs.sdk.adapter.RefreshFootAdapter;
import com.iflytek.aitrs.sdk.adapter.RefreshHeadAdapter;
import com.iflytek.aitrs.sdk.adapter.ScenesListAdapter;
import com.iflytek.aitrs.sdk.manager.SdkManager;
import com.iflytek.aitrs.sdk.request.bean.ScenesListBean;
import com.iflytek.aitrs.sdk.request.interfaces.ScenesListView;
import com.iflytek.aitrs.sdk.request.presenter.ScenesListPresenter;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;
import com.iflytek.aitrs.sdk.view.CustomTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ScenesListView so the presenter can deliver results to renderData and getDatasFailed,
 * and handles the filter header taps in onClick.
 */
public class ScenesListActivity extends BaseActivity<ScenesListView, ScenesListPresenter> implements ScenesListView,
        View.OnClickListener {

    public CustomTitle customTitle;
    public LinearLayout modelLayout;
    public TextView modelTv;
    public ImageView modelIv;
    public LinearLayout typeLayout;
    public TextView typeTv;
    public ImageView typeIv;
    public LinearLayout statusLayout;
    public TextView statusTv;
    public ImageView statusIv;
    public View cover_bg;
    public RelativeLayout null_content_layout;
    public RecyclerView listView;
    public SmartRefreshLayout refreshView;

    /**
     * Filter codes sent with each request; an empty string stands for the "all" choice.
     */
    private String strModel = "";
    private String strType = "";
    private String strStatus = "";
    private int whichItem = 0; //0-默认，1-类型，2-形式，3-状态

    private String token;
    private String type;
    /**
     * isRefresh marks that the next response is a first page and must replace, not extend, the
     * shown list.
     */
    private boolean isCourse, isRefresh, isTypeChanged;
    private int intType;

    /**
     * pageNum is the 1-based page last requested; totalSize is the total count reported by the
     * latest response.
     */
    private int pageNum = 1;
    private final int pageSize = 10;
    private int totalSize;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<ScenesListBean.ScenesBean> scenesList;
    private CommonAdapter<ScenesListBean.ScenesBean> mAdapter;

    private PopupWindow mPopWindow;
    private PopAdapter popAdapter;
    private ListView mListView;
    /**
     * Shared by onClick, which fills it, the popup adapter, which shows it, and the item listener,
     * which maps a position back to a label.
     */
    private List<String> popDatas = new ArrayList<>();

    public static final String TAG = "ScenesListActivity";
    /**
     * Fallback used when no USER_IP value has been stored.
     */
    private String baseUrl = "https://service.example/train/";
    private String baseH5Url, rootUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenes_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        customTitle = (CustomTitle) findViewById(R.id.custom_title);
        modelLayout = (LinearLayout) findViewById(R.id.model_layout);
        modelTv = (TextView) findViewById(R.id.model_tv);
        modelIv = (ImageView) findViewById(R.id.model_iv);
        modelLayout.setOnClickListener(this);
        typeLayout = (LinearLayout) findViewById(R.id.type_layout);
        typeTv = (TextView) findViewById(R.id.type_tv);
        typeIv = (ImageView) findViewById(R.id.type_iv);
        typeLayout.setOnClickListener(this);
        statusLayout = (LinearLayout) findViewById(R.id.status_layout);
        statusTv = (TextView) findViewById(R.id.status_tv);
        statusIv = (ImageView) findViewById(R.id.status_iv);
        cover_bg = findViewById(R.id.cover_bg);
        statusLayout.setOnClickListener(this);
        null_content_layout = (RelativeLayout) findViewById(R.id.null_content_layout);
        listView = (RecyclerView) findViewById(R.id.list_view);
        refreshView = (SmartRefreshLayout) findViewById(R.id.refresh_view);
        baseUrl = SharePrefsUtils.getValue("USER_IP", baseUrl);
        // Drops the last six characters and appends "h5/": the default ".../train/" becomes
        // ".../h5/". The stored value must be at least six characters long, or substring throws.
        baseH5Url = baseUrl.substring(0, baseUrl.length() - 6) + "h5/";
        token = SharePrefsUtils.getValue("init_token", "");
        customTitle.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkManager.getInstance().logout();
                ScenesListActivity.this.finish();
            }
        });
        customTitle.setHistoryBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ScenesListActivity.this, ScenesHistoryActivity.class);
                startActivity(intent);
            }
        });
        customTitle.setFindBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ScenesListActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        rootUrl = SharePrefsUtils.getValue("USER_IP", "https://service.example/train/");

        popAdapter = new PopAdapter(this, popDatas);
        mListView = new ListView(this);
        mListView.setAdapter(popAdapter);//用自定义Adapter
        // Full width, height sized to the rows; focusable plus outside-touchable lets a tap
        // outside the popup or the back key dismiss it.
        mPopWindow = new PopupWindow(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_withe_shape_bg));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // Initial labels equal the position-0 entries of each option list, so showSelectedItem
        // highlights the "all" row the first time.
        typeTv.setText("全部类型");
        modelTv.setText("全部形式");
        strModel = "";
        isCourse = false;

        modelLayout.setVisibility(View.GONE);

        statusTv.setText("全部状态");

        // Restores arrows and colours on all three headers, whichever one opened the popup.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cover_bg.setVisibility(View.GONE);
                modelIv.setImageResource(R.drawable.drop_black);
                statusIv.setImageResource(R.drawable.drop_black);
                typeIv.setImageResource(R.drawable.drop_black);
                modelTv.setTextColor(getResources().getColor(R.color.black));
                typeTv.setTextColor(getResources().getColor(R.color.black));
                statusTv.setTextColor(getResources().getColor(R.color.black));
            }
        });

        //设置适配器
        scenesList = new ArrayList<>();
        mAdapter = new ScenesListAdapter(this, R.layout.item_scenes_list, scenesList);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(mAdapter);

        // Starts as 1; a later type pick overwrites it with the picked position.
        intType = 1;

        //初始化下拉刷新
        refresh();

    }

    /**
     * Marks the current label as selected and installs a fresh item listener each time the popup
     * opens, so the listener sees the current whichItem.
     */
    private void initPop(String type) {
        popAdapter.showSelectedItem(type);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String str = typeTv.getText().toString();
                String pickedLabel = popDatas.get(position).toString();
                // Reset on every pick, so it is true only right after a type choice.
                isTypeChanged = false;
                // Dismissing first runs the dismiss listener, which resets the header colours
                // before the new label is set.
                mPopWindow.dismiss();
                switch (whichItem) {
                    case 0:
                        break;
                    case 1:
                        // The type code is the row position: row 1 sends "1", row 2 sends "2", and
                        // row 0 sends "" for all types.
                        intType = position;
                        isTypeChanged = true;
                        typeTv.setText(popDatas.get(position).toString());
                        if (position == 0) {
                            strType = "";
                        } else {
                            strType = position + "";
                        }
                        // Choosing a type also clears the form filter.
                        strModel = "";
                        Log.d(TAG, "--设置typeTv");
                        break;
                    case 2:
                        modelTv.setText(popDatas.get(position).toString());
                        if (position == 0) {
                            strModel = "";
                        } else if (popDatas.get(position).toString().equals("知识点对点")) {
                            strModel = "3";
                        } else {
                            strModel = position + "";
                        }
                        Log.d(TAG, "--设置modelTv");
                        break;
                    case 3:
                        statusTv.setText(popDatas.get(position).toString());
                        // Status rows map 0→"", 1→"1", 2→"2", and any later row, here "已完成" at 3,
                        // maps to "4".
                        if (position == 0) {
                            strStatus = "";
                        } else if (position == 1) {
                            strStatus = "1";
                        } else if (position == 2) {
                            strStatus = "2";
                        } else {
                            strStatus = "4";
                        }
                        break;
                }

                Log.d(TAG, "--筛选条件:" + "类型=" + pickedLabel + "--" + typeTv.getText().toString() + strType + "--形式=" + modelTv.getText().toString() + strModel + "--状态=" + statusTv.getText().toString() + strStatus);
                Log.d(TAG, "----isTypeChanged=" + isTypeChanged + "--isCourse=" + isCourse);
                // Any pick, including re-picking the current one, reloads from page 1.
                requestData();
            }
        });
    }

    //下拉刷新
    private void refresh() {
        refreshView.setRefreshHeader(new RefreshHeadAdapter(this));
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-down reloads page 1 with the current filters; isRefresh makes renderData
                // clear the old rows.
                isRefresh = true;
                pageNum = 1;
                presenter.getScenesListData(pageNum, pageSize, "", strType, strStatus);
            }
        });

        refreshView.setRefreshFooter(new RefreshFootAdapter(this));
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Stops once everything is loaded: with totalSize 25, after three pages holding 25
                // rows no fourth request is sent.
                if (scenesList.size() >= totalSize) {
                    refreshView.finishLoadMore();
                } else {
                    // pageNum is advanced before the request; getDatasFailed steps it back if the
                    // request fails.
                    pageNum++;
                    presenter.getScenesListData(pageNum, pageSize, "", strType, strStatus);
                }
            }
        });
    }

    @Override
    public ScenesListPresenter createPresenter() {
        return new ScenesListPresenter();
    }

    /**
     * Same first-page request as pull-down, with page 1 and size 10 written out to match pageSize.
     */
    private void requestData() {
        isRefresh = true;
        pageNum = 1;
        presenter.getScenesListData(1, 10, "", strType, strStatus);
    }

    @Override
    public void renderData(ScenesListBean scenesListBean) {
        totalSize = scenesListBean.totalSize;
        Log.v("debug", "isRefresh = " + isRefresh);
        // The empty view follows only this response's rows, whether it was a first page or a later
        // one.
        if (scenesListBean.rows.isEmpty()) {
            null_content_layout.setVisibility(View.VISIBLE);
        } else {
            null_content_layout.setVisibility(View.GONE);
        }
        // Clearing happens here, not when the request is sent, so the old rows stay visible until
        // new data arrives.
        if (isRefresh) {
            scenesList.clear();
            refreshView.finishRefresh();
            isRefresh = false;
        }
        // Called on every response so a pending load-more animation also ends after a refresh.
        refreshView.finishLoadMore();
        scenesList.addAll(scenesListBean.rows);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDatasFailed(String s) {
        if (isRefresh) {
            isRefresh = false;
            // On a failed refresh, pageNum is set to the number of pages already shown: 23 rows
            // gives (23 + 9) / 10 = 3, and an empty list gives 1.
            pageNum = Math.max(1, (scenesList.size() + pageSize - 1) / pageSize);
        } else if (pageNum > 1) {
            // A failed load-more undoes the increment made in onLoadMore, never going below page
            // 1.
            pageNum--;
        }
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen, for example from history or search, reloads page 1 with the
        // current filters.
        isRefresh = true;
        pageNum = 1;
        presenter.getScenesListData(1, 10, "", strType, strStatus);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup; only otherwise does it log out and close the screen.
        if (null != mPopWindow && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            SdkManager.getInstance().logout();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The option list is rebuilt on every tap, and whichItem records which filter the picked
        // row belongs to.
        popDatas.clear();
        if (view.getId() == R.id.type_layout) {
            popDatas.add("全部类型");
            popDatas.add("话术练习");
            popDatas.add("话术考核");
            whichItem = 1;
            initPop(typeTv.getText().toString());
            typeIv.setImageResource(R.drawable.up_black);
            typeTv.setTextColor(getResources().getColor(R.color.main_orange));
        } else if (view.getId() == R.id.status_layout) {
            popDatas.add("全部状态");
            popDatas.add("未开启");
            popDatas.add("待进行");
            popDatas.add("已完成");
            whichItem = 3;
            initPop(statusTv.getText().toString());
            statusIv.setImageResource(R.drawable.up_black);
            statusTv.setTextColor(getResources().getColor(R.color.main_orange));
        }
        popAdapter.notifyDataSetChanged();

        // A second tap while the popup is open closes it. Otherwise the popup is anchored below
        // typeLayout whichever header was tapped, and the cover view dims the list behind it.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            mPopWindow.showAsDropDown(typeLayout);
            cover_bg.setVisibility(View.VISIBLE);
        }
    }
}
