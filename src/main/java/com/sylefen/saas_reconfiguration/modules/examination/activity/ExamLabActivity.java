/*
 * Lists exam library entries of one type, with an optional category picker above them. The type
 * from the intent (default 1) chooses the fallback title and the module preference key that
 * decides whether the picker is shown. With the picker, loadClassifies fetches categories, puts an
 * entry with id 0 in front, and selects the first item; the list itself is loaded by the picker's
 * selection listener. Without the picker, loadActivities runs directly with classId 0.
 * loadActivities pages by 20 and uses requestSeq so that only the newest request's success is
 * applied. onEventMainThread fetches one entry again and swaps it into the list in place.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperClassifyVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.prefs.ModulePrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import exam.adapter.ExamLabAdapter;
import app.holder.LongHolder;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.HorizontalPickerView;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class ExamLabActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.mTypeView)
    public V4_HorizontalPickerView_First typePicker;

    @BindView(id = R.id.mTypeViewDivider)
    public View typeDivider;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Shared with the adapter and changed in place, followed by notifyDataSetChanged.
     */
    public List<ExamActivityBean> activityList;
    /**
     * Null until categories load, and stays null when the picker is hidden; loadActivities then
     * sends classId 0.
     */
    public List<ExamPaperClassifyVo> classifyList;
    public ExamLabAdapter adapter;
    public int pageIndex = 1;
    /**
     * Counts loadActivities calls. Each callback keeps its own number and ignores a success unless
     * it is still the latest. For example, if categories are switched quickly, calls 1 and 2 are
     * issued and a late reply to call 1 is dropped.
     */
    private int requestSeq;

    /**
     * Chosen from 2, 3 or any other value, and passed to the adapter, the search screen and every
     * request.
     */
    public int type;

    /**
     * modleName becomes the title; a null or empty value falls back to the per-type default
     * string.
     */
    public static void start(Context context, int type, String modleName) {
        Intent intent = new Intent(context, ExamLabActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", modleName);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        initStatusBar();
        type = getIntent().getIntExtra("type", 1);
        String title = getIntent().getStringExtra("title");
        boolean hasMenu;
        // Each type reads its own module key, with true as the fallback, to decide whether the
        // category picker is shown.
        if (type == 2) {
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.exam_lab_activity_001);
            }
            hasMenu = ModulePrefs.getModuleBoolean("V4M114", true);
        } else if (type == 3) {
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.exam_lab_activity_002);
            }
            hasMenu = ModulePrefs.getModuleBoolean("V4M115", true);
        } else {
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.exam_lab_activity_003);
            }
            hasMenu = ModulePrefs.getModuleBoolean("V4M113", true);
        }

        header.initHeaderWithIcon(title, R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderListener() {

            @Override
            public void onBackClick() {
                ExamLabActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // The search screen is opened with the same type as this list.
                ExamLabSearchActivity.launch(activityContext, type);
            }
        });

        activityList = new ArrayList<>();
        adapter = new ExamLabAdapter(activityContext, activityList, type);
        listView.setAdapter(adapter);

        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh keeps the current category and starts again from page 1.
                pageIndex = 1;
                loadActivities();
            }

            @Override
            public void onLoadMore() {
                loadActivities();
            }
        });

        // Shown before either path; stopRefresh hides it when a list or category request ends.
        showLoading();

        if (hasMenu) {
            typePicker.setVisibility(View.VISIBLE);
            typeDivider.setVisibility(View.VISIBLE);
            loadClassifies();
        } else {
            typePicker.setVisibility(View.GONE);
            typeDivider.setVisibility(View.GONE);
            loadActivities();
        }
    }

    @Override
    public void bindLayout() {
        setContentLayout(R.layout.exam_lab_activity);
    }

    public final void loadActivities() {
        // classId stays 0 when there are no categories or the picker index is out of range; 0 is
        // also the id of the entry placed first in classifyList.
        long classId = 0;
        if (classifyList != null) {
            int currentCheckIndex = typePicker.getCurrentCheckIndex();
            if (currentCheckIndex >= 0 && currentCheckIndex < classifyList.size()) {
                classId = classifyList.get(currentCheckIndex).getClassifyId();
            }
        }
        final int seq = ++requestSeq;
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ExamLabActivity.this.showToast(errorMessage);
                stopRefresh();
            }

            @Override
            public void onSuccess(String rawData, int code, String message) {
                // Stale replies return before touching pageIndex or the list, so an older response
                // cannot overwrite rows for a newer category.
                if (seq != requestSeq) {
                    return;
                }
                List<ExamActivityBean> records = JsonUtils.parseJsonArray(rawData, ExamActivityBean[].class);
                if (pageIndex == 1) {
                    activityList.clear();
                }
                // Same page-size rule as the request below: only a full page of 20 advances
                // pageIndex and keeps load-more on.
                if (records.size() == 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                activityList.addAll(records);
                adapter.notifyDataSetChanged();

                stopRefresh();
            }
        };
        ApiRequests.queryExamLibraryList(type, classId, pageIndex, 20, null, callback);
    }

    public final void stopRefresh() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    public final void loadClassifies() {
        JsonResponseCallback callback = new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure the picker stays empty and no list request is sent; stopRefresh
                // closes the indicators and shows the empty view.
                ExamLabActivity.this.hideLoading();
                stopRefresh();
                ExamLabActivity.this.showToast(errorMessage);
            }

            @Override
            public void onSuccess(String rawData, int code, String message) {
                classifyList = JsonUtils.parseJsonArray(rawData, ExamPaperClassifyVo[].class);

                // A null parse result becomes an empty list, so the leading id-0 entry is still
                // added.
                if (classifyList == null) {
                    classifyList = new ArrayList<>();
                }

                // Putting this entry at index 0 shifts every server category by one, so picker
                // index i matches classifyList.get(i) in loadActivities.
                classifyList.add(0, new ExamPaperClassifyVo(0L, getString(R.string.exam_lab_activity_004)));

                typePicker.setOnItemClickListener(new HorizontalPickerView.OnCircleSelectListener() {

                    @Override
                    public void onSelected(int position) {
                        // Choosing a category shows the overlay and reloads from page 1.
                        showLoading();
                        pageIndex = 1;
                        loadActivities();
                    }
                });

                // Items are added in list order, which keeps picker indices in line with
                // classifyList.
                for (int i = 0; i < classifyList.size(); i++) {
                    typePicker.addItem(classifyList.get(i).getName());
                }
                // The success path never calls loadActivities itself, so loading the first page
                // depends on this selection reaching the listener set above.
                typePicker.selectItem(0, true);
            }
        };
        ApiRequests.fetchTypeList(type, callback);
    }

    // Refreshes the matching list entry when an update event arrives
    public void onEventMainThread(LongHolder holder) {
        // A null holder is ignored. Its value is sent with the current type to fetch that single
        // entry.
        if (holder != null) {
            long plId = holder.getValue();
            JsonResponseCallback callback = new JsonResponseCallback() {

                @Override
                public void onError(int errorCode, String errorMessage) {
                    ExamLabActivity.this.showToast(errorMessage);
                }

                @Override
                public void onSuccess(String rawData, int code, String message) {
                    List<ExamActivityBean> records = JsonUtils.parseJsonArray(rawData, ExamActivityBean[].class);
                    // Only the first returned record is used.
                    if (!records.isEmpty()) {
                        ExamActivityBean updateBean = records.get(0);
                        // Guards against an event that arrives before initView has created the
                        // list and the adapter.
                        if (activityList == null || adapter == null) {
                            return;
                        }
                        for (int i = 0; i < activityList.size(); i++) {
                            ExamActivityBean item = activityList.get(i);
                            // Only the first row with the same libraryId is replaced; if that
                            // entry is not on a loaded page, nothing changes.
                            if (item.getLibraryId() == updateBean.getLibraryId()) {
                                activityList.set(i, updateBean);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            };
            ApiRequests.fetchLibraryByType(type, plId, callback);
        }
    }

}
