/*
 * Screen showing one user's draw practice record result: total, draw and explanation scores, plus
 * one tab and pager page per step. The record id comes from the Intent built by start(), or from
 * saved state after recreation. It is handed to a ResultPresenterImpl that drives this view
 * through showLoading, showError and showResult. Until a result arrives, a status overlay shows
 * either a loading panel or a network error panel, and tapping an error panel reloads. The
 * presenter is attached in onCreate and detached in onDestroy.
 */
package com.pingan.course.module.practicepartner.pratice_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.pratice_detail.adapter.DrawStepPagerAdapter;
import com.pingan.course.module.practicepartner.pratice_detail.entity.PracticeUserDrawRecordResultEntity;
import com.pingan.jar.utils.ScreenUtils;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public class PracticeUserResultDetailActivity extends BaseActivity implements ResultContract.ResultView {

    /**
     * Overlay holding the loading and error panels; it stays visible until showResult hides it.
     */
    private LinearLayout statusLayout;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout loadingLayout;
    private LinearLayout errorNetLayout;
    private LinearLayout errorServerLayout;

    /**
     * Id sent to the presenter on every load, including retries; it is persisted across recreation
     * under TAG_RECORD_ID.
     */
    private String recordId;

    private ResultContract.ResultPresenter presenter;

    private TextView scoreTotalText;
    private TextView scoreDrawText;
    private TextView scoreExplainText;

    public TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zn_activity_pratice_user_result_detail);

        // A fresh launch reads the id from the extra set by start(), and a recreated one reads it
        // from onSaveInstanceState. A missing key yields null, which is passed on to loadRecord as
        // is.
        if (savedInstanceState == null) {
            recordId = getIntent().getStringExtra("TAG_RECORD_ID");
        } else {
            recordId = savedInstanceState.getString("TAG_RECORD_ID");
        }

        // The presenter must have this view before any load, because loadRecord immediately calls
        // showLoading on it.
        presenter = new ResultPresenterImpl();
        presenter.attachView(this);
        statusLayout = findViewById(R.id.status_layout);
        coordinatorLayout = findViewById(R.id.page_content);
        loadingLayout = findViewById(R.id.page_loading);
        errorNetLayout = findViewById(R.id.page_error_net);
        errorServerLayout = findViewById(R.id.page_error_server);

        scoreTotalText = findViewById(R.id.score_total);
        scoreDrawText = findViewById(R.id.score_draw);
        scoreExplainText = findViewById(R.id.score_explain);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.vp_details);
        // 处理toolbar的高度等于标准的toolbar的高度 + 状态栏的高度
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.toolbar_status_layout).getLayoutParams();
        // Falls back to 25 dp when no status bar height is reported, then adds it to the layout's
        // existing top margin. For example, a margin of 0 and a 72 px status bar give 72 px.
        if (statusBarHeight == 0) {
            statusBarHeight = com.pingan.smartrefresh.layout.util.DensityUtil.dp2px(25);
        }
        layoutParams.topMargin += statusBarHeight;
        findViewById(R.id.toolbar_status_layout).setLayoutParams(layoutParams);

        // Puts the panels into the loading state before the first request; loadRecord sets the
        // same state again.
        showLoading();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A second back button in the status overlay lets the user leave while loading or after an
        // error, not only from the toolbar.
        findViewById(R.id.iv_back_status_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Either error panel retries the same load with the stored record id.
        errorNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadRecord(recordId);
            }
        });
        errorServerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadRecord(recordId);
            }
        });

        presenter.loadRecord(recordId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key as the Intent extra, so onCreate reads both paths the same way.
        outState.putString("TAG_RECORD_ID", recordId);
    }

    /**
     * Entry point for other screens; it stores the record id under the key that onCreate reads.
     */
    public static void start(Context context, String recordId) {
        Intent intent = new Intent(context, PracticeUserResultDetailActivity.class);
        intent.putExtra("TAG_RECORD_ID", recordId);
        context.startActivity(intent);
    }

    @Override
    public void showError() {
        // Page content stays visible underneath while the overlay shows only the network error
        // panel.
        coordinatorLayout.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorNetLayout.setVisibility(View.VISIBLE);
        errorServerLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        coordinatorLayout.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorNetLayout.setVisibility(View.GONE);
        errorServerLayout.setVisibility(View.GONE);
    }

    @Override
    public void showResult(PracticeUserDrawRecordResultEntity resultEntity) {
        coordinatorLayout.setVisibility(View.VISIBLE);
        // Hiding the overlay is what reveals the page content.
        statusLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorNetLayout.setVisibility(View.GONE);
        errorServerLayout.setVisibility(View.GONE);

        scoreTotalText.setText(resultEntity.getScoreTotal());
        scoreDrawText.setText(resultEntity.getScoreDraw());
        scoreExplainText.setText(resultEntity.getScoreExplain());

        // One page per step. The offscreen limit equals the step count, so every step page stays
        // created while the user switches between them.
        final DrawStepPagerAdapter adapter = new DrawStepPagerAdapter(getSupportFragmentManager(), resultEntity.getStepList());
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Registered before any tab is added, so it also sees selections TabLayout makes while the
        // tabs are being added.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                highlightTab(tab);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                resetTab(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = LayoutInflater.from(this).inflate(R.layout.zn_item_pratice_step_tab, tabLayout, false);
            tabView.setTag(i);
            // The custom tab view handles its own click. The tag holds the tab index, which is
            // read back to highlight that tab and move the pager, and other tabs are reset by
            // onPageSelected once the page changes.
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    highlightTab(tab);
                    viewPager.setCurrentItem(tab.getPosition());
                }
            });
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
            // The adapter is not set yet, so getCurrentItem() is 0 here. Tab 0 therefore starts
            // highlighted and every other tab starts reset.
            if (i == viewPager.getCurrentItem()) {
                highlightTab(tab);
            } else {
                resetTab(tab);
            }

            TextView tab_title = tabView.findViewById(R.id.tv_tab_title);
            // Titles are 1-based: index 0 formats the tab_title string with 1.
            tab_title.setText(getResources().getString(R.string.tab_title, i + 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int newPosition, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int newPosition) {
                // Keeps the tabs in step with swipes. It scrolls the indicator to the new page,
                // then restyles every tab so that only the selected one is highlighted.
                tabLayout.setScrollPosition(newPosition, 0, true);
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (newPosition == i) {
                        highlightTab(tab);
                    } else {
                        resetTab(tab);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter is set last, after all tabs and listeners exist.
        viewPager.setAdapter(adapter);
    }

    public void resetTab(TabLayout.Tab tab) {
        // Unselected style is 10 sp text in tab_unselected; a tab without a custom view is left
        // unchanged.
        if (tab.getCustomView() != null) {
            TextView tv_tab_title = tab.getCustomView().findViewById(R.id.tv_tab_title);
            tv_tab_title.setTextSize(10);
            tv_tab_title.setTextColor(getResources().getColor(R.color.tab_unselected));
        }
    }

    public void highlightTab(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView tv_tab_title = tabView.findViewById(R.id.tv_tab_title);
            // Selected style is 14 sp text in tab_selected, so the size jump marks the current
            // step.
            tv_tab_title.setTextSize(14);
            tv_tab_title.setTextColor(getResources().getColor(R.color.tab_selected));
        }
    }

    /**
     * The presenter passes this activity to ZNApiExecutor.execute along with each load request.
     */
    @Override
    public RxFragmentActivity getPageView() {
        return this;
    }
}
