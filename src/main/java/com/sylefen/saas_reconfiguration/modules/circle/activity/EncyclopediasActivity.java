/*
 * Lists the Q&A subjects of one circle, filtered by a category chosen in a horizontal picker.
 * initData reads the circle and an initial typeId from the Intent. initView wires the title bar,
 * the post button and the refresh list, then calls requestClasses to fetch the categories.
 * setupClassPicker fills the picker and selects the matching category. The picker's click handler
 * sets typeId and calls requestSubjects, which pages through subjects for groupId and typeId.
 * typeId, page and subjects are shared by the picker, the refresh callbacks and the request
 * callbacks.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussClassMiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import circle.member.adapter.ResultAdapter;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.HorizontalPickerView;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 百问百答
 */
public class EncyclopediasActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)                    public TitleBar2 header;
    @BindView(id = R.id.mHorizontalPickerViewFirst) public V4_HorizontalPickerView_First classPicker;
    @BindView(id = R.id.mListView)                  public RefreshListView listView;
    @BindView(id = R.id.mTvPostQA)                  public ImageView postQaButton;

    public List<DiscussClassMiniVo>         classes;            // 圈子-class

    public List<DiscussSubject2MiniVo>      subjects = new ArrayList<>();
    public ResultAdapter                    adapter;
    public String                           groupId  = "0";     // circleId
    public long                             typeId   = -1;      // 分类ID
    public int                              page     = 1;
    public int                              pageSize = 20;
    public MyCircleVo                       circle;             // 圈子信息

    /**
     * typeId is the category to preselect, and circle may be null, in which case groupId stays
     * "0".
     */
    public static void start(Context context, MyCircleVo circle, long typeId) {
        Intent intent = new Intent(context, EncyclopediasActivity.class);
        intent.putExtra("circle", circle);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();

        header.initTitleWithRightIcon(getString(groupId.equals("0") ? R.string.home_circle_fragment_007 : R.string.home_circle_fragment_010), R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Opens the search screen with type 1010, which makes it use the group-page search
                // for this groupId.
                CircleSearchContentActivity.start(context, groupId, 1010);
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                scrollListToTop();
            }

        });

        postQaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostQuestionActivity.start(context,circle);
            }
        });

        adapter = new ResultAdapter(context, subjects);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);

        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                showLoading();
                requestSubjects();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; onError decrements it again so a failed
                // load-more can be retried.
                page++;
                requestSubjects();
            }
        });

        // Only the categories are fetched here. Subjects are fetched through the picker's click
        // handler, which is installed once the categories arrive.
        showLoading();
        requestClasses();

    }

    @Override
    public void initContentView() {
        setContentLayout(R.layout.encyclopedias_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra leaves circle null and groupId at "0", and typeId defaults to -1.
        circle = (MyCircleVo) getIntent().getSerializableExtra("circle");
        if (circle != null) {
            groupId = circle.getGroupId();
        }
        typeId = getIntent().getLongExtra("typeId", -1);
    }

    /**
     * 加载主题列表
     */
    public final void requestSubjects() {

        ApiRequests.listClassDiscussQuestions(groupId, typeId, page, pageSize, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

                // Undoes the onLoadMore increment; for example, a failure while loading page 2
                // sets page back to 1.
                if (page > 1) {
                    page--;
                }
                stopRefreshing();
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String responseObject, int totalPage, String totalSize) {

                if (page == 1) {
                    subjects.clear();
                }

                List<DiscussSubject2MiniVo> ds = JsonUtils.parseJsonArray(responseObject, DiscussSubject2MiniVo[].class);

                // A full page of 20 keeps load-more enabled, and fewer items disable it.
                listView.setLoadMoreAble(ds.size() >= pageSize);
                subjects.addAll(ds);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    /**
     * 加载类别列表
     */
    public final void requestClasses() {

        ApiRequests.listAllClassDiscussQuestions(groupId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                dismissLoading();
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String responseObject, int totalPage, String totalSize) {
                dismissLoading();
                // An empty category list is handled in setupClassPicker, which closes the
                // activity.
                classes = JsonUtils.parseJsonArray(responseObject, DiscussClassMiniVo[].class);

                setupClassPicker();
            }
        });
    }

    /**
     * 设置分类选择器
     */
    public final void setupClassPicker() {
        // With no categories there is nothing to filter by, so the activity shows a data-error
        // toast and finishes.
        if (AppUtils.isEmptyCollection(classes)) {
            dismissLoading();
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }

        classPicker.setOnItemClickListener(new HorizontalPickerView.OnCircleSelectListener() {

            @Override
            public void onItemClick(int position) {
                // Clicking the category that is already active returns early, so it does not
                // reload page 1.
                if (classes.get(position).getClassId() == typeId) {
                    return;
                }
                typeId = classes.get(position).getClassId();
                page = 1;
                showLoading();
                requestSubjects();
            }
        });

        // Defaults to the first category when no classId matches the incoming typeId, and if
        // several match, the last match wins. For example, typeId 7 with class ids [3, 7, 9] gives
        // index 1.
        int classIndex = 0;
        for (int i = 0; i < classes.size(); i++) {
            classPicker.addItem(classes.get(i).getName());
            if (classes.get(i).getClassId() == typeId) {
                classIndex = i;
            }
        }

        // Resetting typeId to -1 means a later onItemClick for classIndex will not hit the early
        // return. Instead it sets typeId from that class and loads page 1.
        typeId = -1;
        classPicker.selectItem(classIndex, true);
    }

    /**
     * Shared end of both subject callbacks. It closes the loading dialog and both list indicators,
     * then asks the list to show its empty view.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /**
     * 列表滚动到顶部
     */
    public final void scrollListToTop() {
        if (listView != null) {
            AppUtils.scrollListToTop(listView);
        }
    }
}
