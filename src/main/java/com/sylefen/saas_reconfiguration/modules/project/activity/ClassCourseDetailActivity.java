/*
 * Shows the details of one course as the only row of a list that cannot refresh or load more.
 * launch puts the course id into the intent, and initData reads it back with -1 as the default
 * when it is missing. setupViews rejects a negative id, builds the list on the shared items list
 * and starts the request. loadCourseDetail parses the response into one ClassCourseVo, appends it
 * to items and redraws the list; a failed request shows the returned message instead.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCourseVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import classroom.adapter.ClassCourseAdapter;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class ClassCourseDetailActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace)
    private View mViewStatusBarSpace;
    @BindView(id = R.id.mHeaderIvLeft)
    private ImageView mHeaderIvLeft;         //header左端图标
    @BindView(id = R.id.mListView)
    private RefreshListView mListView;

    /**
     * Set from the intent extra in initData; -1 when the extra is absent, which setupViews treats
     * as an error.
     */
    private long courseId;
    private ClassCourseAdapter classCourseAdapterAdapter;
    /**
     * The adapter is built on this same list instance, so adding to it and then calling
     * notifyDataSetChanged is how rows appear.
     */
    private List<ClassCourseVo> items = new ArrayList<>();


    public static void launch(Context context, long courseId) {
        Intent intent = new Intent(context, ClassCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        courseId = getIntent().getLongExtra("courseId", -1);
    }

    @Override
    public void setLayout() {
        setLayoutResource(R.layout.class_course_detail_activity);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Relies on initData having already set courseId. A missing id (-1) shows an error toast
        // and closes the screen before any view setup or request happens.
        if (courseId < 0) {
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
            AppUtils.setActivityLightStatusBar(this, true);
        }
        mHeaderIvLeft.setOnClickListener(this);
        classCourseAdapterAdapter = new ClassCourseAdapter(context, items);
        mListView.setAdapter(classCourseAdapterAdapter);
        // Only one record is shown, so both pull-to-refresh and load-more are switched off.
        mListView.setLoadMoreAble(false);
        mListView.setRefreshAble(false);

        showProgressDialog();
        loadCourseDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mHeaderIvLeft) {
            finish();
        }
    }

    private void loadCourseDetail() {
        ApiRequests.fetchCourseInfo(courseId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int totalPages, String statusCode) {
                dismissProgressDialog();
                ClassCourseVo item = JsonUtils.parseJson(result, ClassCourseVo.class);
                // Appends rather than replaces, so each successful call adds one row; here the
                // request is sent only once, from setupViews.
                items.add(item);
                classCourseAdapterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int status, String statusCode) {
                dismissProgressDialog();
                showToast(statusCode);
            }
        });
    }


}
