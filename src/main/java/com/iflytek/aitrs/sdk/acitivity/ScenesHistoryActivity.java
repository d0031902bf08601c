/*
 * Shows a paged, filterable list of practice-history records that a presenter fetches, with
 * pull-to-refresh and load-more. init wires the views and builds one shared PopupWindow around a
 * ListView. Tapping a filter bar refills the ListView's rows (popDatas), and picking a row updates
 * the filter strings and calls requestData to restart at page 1. The presenter answers through
 * renderData or getDatasFailed. The shared fields isRefresh and pageNum decide whether incoming
 * rows replace or extend scenesList, and how the page counter is rolled back after a failure.
 */
package com.iflytek.aitrs.sdk.acitivity;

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
import com.iflytek.aitrs.sdk.request.bean.ScenesListBean;
import com.iflytek.aitrs.sdk.request.interfaces.HistoryListView;
import com.iflytek.aitrs.sdk.request.presenter.HistoryListPresenter;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;
import com.iflytek.aitrs.sdk.view.CustomTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScenesHistoryActivity extends BaseActivity<HistoryListView, HistoryListPresenter> implements HistoryListView, View.OnClickListener {

    public static final String TAG = "ScenesHistoryList";
    public CustomTitle customTitle;
    public LinearLayout modelLayout,typeLayout,statusLayout;
    public TextView modelTv,typeTv,statusTv;
    public ImageView modelIv,typeIv,statusIv;
    public View cover_bg;
    public RecyclerView listView;
    public SmartRefreshLayout refreshView;
    public RelativeLayout null_content_layout;
    private String strModel="",strType="",strStatus = "4";
    private PopupWindow mPopWindow;
    private ListView mListView;
    /**
     * Set to 1 for the type bar or 3 for the status bar in onClick, so the single item-click
     * listener in initPop knows which label and filter string to update.
     */
    private int whichItem=0;//筛选类型
    private boolean isTypeChanged,isCourse;
    private CommonAdapter<ScenesListBean.ScenesBean> mAdapter;
    private List<ScenesListBean.ScenesBean> scenesList;
    /**
     * Set to true before every page-1 request; renderData then clears the list before appending
     * and resets the flag, while getDatasFailed uses it to pick the rollback rule.
     */
    private boolean isRefresh;
    /**
     * pageNum is the 1-based page last requested; totalSize is the server's total row count from
     * the latest renderData, checked against scenesList.size() to stop load-more.
     */
    private int pageNum = 1,totalSize;
    private final int pageSize = 10;
    private String type, token,rootUrl, baseH5Url;
    private PopAdapter popAdapter;
    private List<String> popDatas = new ArrayList<String>();
    private int intType;

    private String baseUrl = "https://aitrs.example/aitrs/";

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenes_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        customTitle = (CustomTitle) findViewById(R.id.custom_title);
        customTitle.setTitle("陪练历史");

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
        baseUrl = SharePrefsUtils.getValue("USER_IP", "https://aitrs.example/aitrs/");
        baseH5Url = baseUrl.substring(0, baseUrl.length() - 6) + "h5/";
        token = SharePrefsUtils.getValue("userToken", "");
        customTitle.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rootUrl = SharePrefsUtils.getValue("USER_IP","https://aitrs.example/aitrs/");


        popAdapter = new PopAdapter(this, popDatas);
        mListView = new ListView(this);
        mListView.setAdapter(popAdapter);
        // One popup is reused for both filters: full width, with its height wrapping the option
        // list.
        mPopWindow = new PopupWindow(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow背景
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_withe_shape_bg));
        // Being focusable and outside-touchable lets a tap outside the popup or the back key
        // dismiss it, which runs the dismiss listener below.
        mPopWindow.setFocusable(true);//可获得焦点
        mPopWindow.setOutsideTouchable(true);

        typeTv.setText("全部类型");
        modelTv.setText("全部形式");
        strModel = "";
        isCourse = false;
        modelLayout.setVisibility(View.GONE);

        statusTv.setText("全部状态");

        // Resets all three arrows and labels to black and hides the dim cover, whichever filter
        // was open.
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

        // The adapter holds this same list object, so renderData only has to mutate it and call
        // notifyDataSetChanged.
        scenesList = new ArrayList<>();
        mAdapter = new ScenesListAdapter(this, R.layout.item_scenes_list, scenesList);
        listView.setAdapter(mAdapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(mAdapter);

        intType = 1;

        // Only installs the refresh header, footer and listeners; it sends no request itself.
        refresh();

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter popup and only leaves the screen when none is showing.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onClick(View view) {

        // The shared option list is emptied and refilled for the tapped bar, then
        // notifyDataSetChanged below makes the ListView show the new options; a click from any
        // other view leaves it empty.
        popDatas.clear();
        if(view.getId()==R.id.type_layout){
                popDatas.add("全部类型");
                popDatas.add("话术练习");
                popDatas.add("话术考核");

                whichItem = 1;
                initPop(typeTv.getText().toString());
                typeIv.setImageResource(R.drawable.up_black);
                typeTv.setTextColor(getResources().getColor(R.color.main_orange));

        }
        else  if(view.getId()==R.id.status_layout){
            popDatas.add("全部状态");
            popDatas.add("已完成");

            whichItem = 3;
            initPop(statusTv.getText().toString());
            statusIv.setImageResource(R.drawable.up_black);
            statusTv.setTextColor(getResources().getColor(R.color.main_orange));
        }
        popAdapter.notifyDataSetChanged();

        // Toggles the popup: a tap while it is open closes it, otherwise it opens and the dim
        // cover is shown.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {

            // Both filters anchor the popup to typeLayout, so status options also drop down from
            // the filter bar.
            mPopWindow.showAsDropDown(typeLayout);//在筛选栏正下方显示
            cover_bg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the currently displayed label as selected and replaces the item listener on each open;
     * the listener reads whichItem at click time, not when it is created.
     */
    private void initPop(String showStr) {
        popAdapter.showSelectedItem(showStr);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String showText = typeTv.getText().toString();
                String str = popDatas.get(i).toString();
                isTypeChanged = false;
                mPopWindow.dismiss();


                switch (whichItem){

                    case 1:
                        // The row index maps straight to the request value: row 0 ("all") gives an
                        // empty strType, meaning no filter, and row 2 gives "2". strModel is
                        // cleared on every type change.
                        intType = i;
                        isTypeChanged = true;

                        typeTv.setText(popDatas.get(i).toString());
                        if(i==0)
                            strType = "";
                        else
                            strType = i+"";
                        strModel = "";
                        Log.d(TAG,"--设置typeTv");
                        break;
                    case 2:
                        modelTv.setText(popDatas.get(i).toString());
                        if(i==0)
                            strModel = "";
                        else if(popDatas.get(i).toString().equals("知识点对点"))
                            strModel = ""+3;
                        else
                            strModel = i+"";
                        Log.d(TAG,"--设置modelTv");
                        break;
                    case 3:
                        statusTv.setText(popDatas.get(i).toString());
                        if(i==0)
                            strStatus = "4";
                        else if(i==1)
                            strStatus = "4";
                        else
                            strStatus = "4";
                        break;
                    default:
                        break;

                }

                Log.d(TAG,"--筛选条件:" +
                        "类型=" + str + "--" + typeTv.getText().toString() + strType +
                        "--形式=" + modelTv.getText().toString() + strModel +
                        "--状态=" + statusTv.getText().toString() + strStatus);
                Log.d(TAG,"----isTypeChanged=" + isTypeChanged + "--isCourse=" + isCourse);

                // Any selection reloads page 1, even when the same option is picked again.
                requestData();

            }
        });
    }

    /**
     * 设置刷新加载
     */
    private void refresh() {
        refreshView.setRefreshHeader(new RefreshHeadAdapter(this));
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                pageNum = 1;

                presenter.getHistoryList(pageNum, pageSize, "", strType, strStatus);


            }
        });
        refreshView.setRefreshFooter(new RefreshFootAdapter(this));
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Stops without a request once everything is loaded; for example, 20 rows shown
                // with totalSize 20 just finishes the footer and leaves pageNum unchanged.
                if (scenesList.size() >= totalSize) {
                    refreshView.finishLoadMore();
                    return;
                }
                // Incremented before the request; getDatasFailed steps it back if this page fails.
                pageNum = pageNum + 1;
                presenter.getHistoryList(pageNum, pageSize, "", strType, strStatus);
            }
        });
    }

    /**
     * 按当前筛选条件重新请求第一页
     */
    private void requestData() {
        isRefresh = true;
        pageNum = 1;
        // Same request as pull-to-refresh, using the current strType and strStatus.
        presenter.getHistoryList(pageNum, pageSize, "", strType, strStatus);
    }

    @Override
    public HistoryListPresenter createPresenter() {
        return new HistoryListPresenter();
    }



    @Override
    public void getDatasFailed(String failedReason) {
        // Both indicators are finished because the failed call may have come from either gesture.
        refreshView.finishRefresh();//关闭上啦下拉
        refreshView.finishLoadMore();
        if (isRefresh) {
            isRefresh = false;
            // After a failed page-1 request, the list still holds the old rows, so pageNum is
            // recomputed from them: 25 rows gives (25+9)/10 = 3, and an empty list gives max(1, 0)
            // = 1.
            pageNum = Math.max(1, (scenesList.size() + pageSize - 1) / pageSize);
        } else if (pageNum > 1) {
            // Undoes the increment made in onLoadMore, so the next load-more asks for the same
            // page again.
            pageNum = pageNum - 1;
        }
    }

    @Override
    public void renderData(ScenesListBean scenesListBean) {
        // rows must be non-null, since isEmpty and addAll are called on it.
        totalSize = scenesListBean.totalSize;
        // The empty-state view is set from this response's rows alone.
        if (scenesListBean.rows.isEmpty()) {
            null_content_layout.setVisibility(View.VISIBLE);
        } else {
            null_content_layout.setVisibility(View.GONE);
        }
        // Only page-1 responses replace the list; later pages are appended after the existing
        // rows.
        if (isRefresh) {
            scenesList.clear();
            refreshView.finishRefresh();
            isRefresh = false;
        }

        // Called for every response, so a load-more footer always stops spinning once data
        // arrives.
        refreshView.finishLoadMore();
        scenesList.addAll(scenesListBean.rows);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1 with the current filters and replaces the
        // displayed list.
        isRefresh = true;
        pageNum = 1;
        presenter.getHistoryList(pageNum, pageSize, "", strType, strStatus);
    }
}
