/*
 * Lists all teachers in a refreshable, paged list and opens SearchTeacherActivity from the
 * header's right button. It calls the same searchTeacherList request as the search screen, but
 * with an empty keyword and a page size of 20. It also uses the same paging rule: page 1 replaces
 * the list, and a full page raises page and enables load more. init shows a loading indicator and
 * starts the first load right away; refresh resets page to 1, and load-more requests the current
 * page.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.teacher.adapter.TeacherListAdapter;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class TeacherActivity extends BaseActivity2 {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Filled in place by loadTeachers and shown through the adapter built on it in init.
     */
    public List<TeacherVo> teachers = new ArrayList<TeacherVo>();
    public int page = 1;
    public TeacherListAdapter adapter;


    @Override
    public void init() {
        super.init();
        // The title comes from the intent extra "title"; if the extra is absent, the header gets
        // null.
        headerView.init(getIntent().getStringExtra("title"), R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                startActivity(new Intent(TeacherActivity.this, SearchTeacherActivity.class));
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // Tapping the title scrolls the list back to its first row.
                AppUtils.scrollListToTop(listView);
            }
        });
        adapter = new TeacherListAdapter(TeacherActivity.this, teachers);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                loadTeachers();
            }

            @Override
            public void onLoadMore() {
                loadTeachers();
            }
        });
        // Unlike the search screen, this screen loads its first page without waiting for input.
        showLoading();
        loadTeachers();
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.teacher_activity);
    }

    public void loadTeachers() {
        // An empty keyword requests the list with no filter.
        ApiRequests.searchTeacherList(page, 20, "", new JsonResponseCallback() {

            @Override
            public void onError(int errCode, String errMsg) {
                stopRefreshing();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String responseStr, int totalNum, String backstr) {
                List<TeacherVo> loadedVos;
                loadedVos = JsonUtils.parseJsonArray(responseStr, TeacherVo[].class);

                if (page == 1) {
                    teachers.clear();
                }
                // A full page means more results may follow
                if (loadedVos.size() >= 20) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                teachers.addAll(loadedVos);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    /**
     * Called on both success and error, so the loading and list animations end whatever the
     * outcome.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }
}
