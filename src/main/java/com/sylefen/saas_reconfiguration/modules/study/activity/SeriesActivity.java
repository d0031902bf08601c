/*
 * Shows a course-column screen: a list header holds a banner carousel and a horizontal series
 * picker, and below them is a paged course list. initWidget wires the title bar and
 * pull-to-refresh, shows the loading state, and then fires the banner and series requests
 * independently. The series response decides where courses come from. With series present, the
 * picker's selection listener calls loadCourses for the selected series; with none, loadCourses is
 * called directly and falls back to the newest-columns request. pageNo, courseList and seriesList
 * are shared by these callbacks, and onResume and onStop start and stop the carousel's autoplay.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.ClassOrSeriesVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewSeriesVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.core.main.widget.banner.BannerCarousel;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.course.util.CourseUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.core.main.modules.recommend.adapter.NewTopicalAdapter;
import app.util.EventTracker;
import com.sylefen.saas_reconfiguration.view.HorizontalPickerView;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训专栏
 */
public class SeriesActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 titleBar;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /** 分页页码 */
    public int pageNo = 1;

    /** 轮播图 */
    public ViewGroup bannerLayout; // 容器布局
    /**
     * Banner pager, indicator strip and carousel all live inside bannerLayout, so hiding
     * bannerLayout hides the whole banner.
     */
    public ViewPager bannerPager; // 图片容器
    public LinearLayout bannerIndicatorLayout; // 图片指示器容器
    /**
     * Null until the first non-empty banner response creates it, which is why onResume and onStop
     * check for null before touching autoplay.
     */
    public BannerCarousel bannerHelper; // 图片轮播工具类

    /** 专栏 */
    public V4_HorizontalPickerView_First seriesPicker; // 选课组件
    /**
     * Shown and hidden together with seriesPicker in every branch of loadSeries.
     */
    public View dividerView;

    /** 课程 */
    public NewTopicalAdapter courseAdapter;

    /** 轮播图集合 */
    public List<NewTopicalVo> bannerList = new ArrayList<NewTopicalVo>();

    /** 专栏集合 */
    public List<NewSeriesVo> seriesList = new ArrayList<NewSeriesVo>();

    /** 课程集合 */
    public List<NewTopicalVo> courseList = new ArrayList<NewTopicalVo>();

    @Override
    public void setRootView() {
        setLayout(R.layout.series_activity);
    }

    @Override
    public void initWidget() {
        // Runs after the base class setup; the @BindView fields such as titleBar and listView are
        // used from here on.
        super.initWidget();

        // 状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }

        // 标题
        String title = getIntent().getStringExtra("title");
        // The title text comes from the launching intent's "title" extra; the right icon opens
        // SeriesSearchActivity.
        titleBar.initWithRightIcon(title, R.drawable.v4_pic_column_icon_search, new TitleBar2.HeaderListener() {

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                EventTracker.trackEvent(context, "栏目_搜索");
                startActivity(new Intent(activity, SeriesSearchActivity.class));
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // Tapping the title scrolls the course list back to its top.
                AppUtils.scrollListToTop(listView);
            }

        });

        // 下拉刷新、加载更多
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes loadCourses' success branch clear courseList before
                // adding, so a refresh replaces rather than appends.
                pageNo = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                // Reuses pageNo as already advanced by the previous full page, so the next page is
                // requested.
                loadCourses();
            }

        });
        // Load-more stays off until a course response returns a full page of 20.
        listView.setLoadMoreAble(false);

        // 头部view
        View headerView = getLayoutInflater().inflate(R.layout.act_series_header, null);
        listView.addHeaderView(headerView, null, false);
        // The picker, banner views and divider come from the header layout, not the activity
        // layout, so they are looked up on headerView.
        seriesPicker = (V4_HorizontalPickerView_First) headerView.findViewById(R.id.mV4_HorizontalPickerView_First);
        bannerLayout = (ViewGroup) headerView.findViewById(R.id.mLayoutBanner);
        bannerPager = (ViewPager) headerView.findViewById(R.id.mVpBanner);
        bannerIndicatorLayout = (LinearLayout) headerView.findViewById(R.id.mLayoutBannerIndicator);
        dividerView = headerView.findViewById(R.id.mViewDivider);

        // 课程适配器
        courseAdapter = new NewTopicalAdapter(this, courseList);
        // courseList is only mutated in place (clear/addAll), never reassigned, and each change is
        // followed by notifyDataSetChanged.
        listView.setAdapter(courseAdapter);

        // 空界面样式
        listView.setEmptyView(3);

        // 加载进度
        showLoading();

        // 轮播图
        loadBanner();

        // 栏目
        loadSeries();
    }

    // ~ Business Methods
    // =========================================================================

    /**
     * 轮播图
     */
    public final void loadBanner() {
        // Each success replaces bannerList completely, so repeated calls never accumulate banners.
        ApiRequests.getTopicalColumnsByGroup("2", new JsonResponseCallback() {

            @Override
            public void onSuccess(String response, int totalCount, String entityJson) {
                bannerList.clear();
                bannerList.addAll(JsonUtils.parseJsonArray(response, NewTopicalVo[].class));
                // An empty response hides the banner and returns early, leaving any existing
                // carousel and its views as they were.
                if (bannerList.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }

                bannerLayout.setVisibility(View.VISIBLE);

                // 赋值
                BannerCarousel.prepareData(bannerList);
                // One inflated image page per banner item, in bannerList order, so page index
                // equals list index.
                List<View> imageViewList = new ArrayList<View>();
                for (int i = 0; i < bannerList.size(); i++) {
                    final NewTopicalVo bean = bannerList.get(i);
                    View view = getLayoutInflater().inflate(R.layout.layout_image, null);
                    ImageView ivAutoImage = view.findViewById(R.id.iv_auto_image);
                    CourseUtils.setCoverScaleType(ivAutoImage);
                    ImageLoadUtils.loadImageDefault(ivAutoImage, bean.getSmallIconUrl());

                    // The index is captured so a click reads bannerList at click time; tapping the
                    // third page opens CourseThemeActivity with bannerList.get(2)'s topical id.
                    final int position = i;
                    ivAutoImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            CourseThemeActivity.start(context, bannerList.get(position).getTopicalId());
                        }

                    });
                    imageViewList.add(view);
                }

                // The first success creates the carousel; later ones stop autoplay before swapping
                // in the new pages, then the call below restarts it.
                if (bannerHelper == null) {
                    bannerHelper = new BannerCarousel(bannerPager, bannerIndicatorLayout);
                } else {
                    bannerHelper.stopAutoPlay();
                }
                bannerHelper.setViews(imageViewList);
                bannerHelper.startAutoPlay();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                // A failed banner request hides the banner area; the course list is unaffected.
                bannerLayout.setVisibility(View.GONE);
            }

        });
    }

    /**
     * 课程
     */
    public final void loadCourses() {
        // One callback serves both request branches below, so paging and list handling are
        // identical for the newest-columns and per-series cases.
        JsonResponseCallback callback = new JsonResponseCallback() {

            @Override
            public void onSuccess(String response, int totalCount, String entityJson) {
                List<NewTopicalVo> list = JsonUtils.parseJsonArray(response, NewTopicalVo[].class);

                // 赋值
                if (pageNo == 1) {
                    // Page 1 means a fresh load (refresh or series switch), so old courses are
                    // dropped; later pages append.
                    courseList.clear();
                }
                courseList.addAll(list);
                courseAdapter.notifyDataSetChanged();

                // 分页处理
                if (list.size() == 20) {
                    // A full page of 20 suggests more data: e.g. 20 items on page 1 moves pageNo
                    // to 2 and enables load-more, while 7 items leaves pageNo at 1 and disables
                    // it.
                    pageNo++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                // 停止刷新
                stopRefreshing();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // pageNo is not advanced on error, so a retry requests the same page again.
                stopRefreshing();
                showToast(errorMessage);
            }

        };

        // With no series loaded, the newest columns are requested; otherwise the series at the
        // picker's current index is used, which requires the picker items to mirror seriesList
        // order.
        if (seriesList.isEmpty()) {
            ApiRequests.getNewestColumns(pageNo, 20, callback);
        } else {
            NewSeriesVo series = seriesList.get(seriesPicker.getCurrentCheckIndex());
            long seriesId = series.getSeriesId();
            ApiRequests.getSeriesList(pageNo, 20, seriesId, callback);
        }
    }

    /**
     * 专栏
     */
    public final void loadSeries() {
        // The launching intent's "requestCode" extra is forwarded to the series request.
        ApiRequests.fetchTopicalColumn("2", getIntent().getStringExtra("requestCode"), new JsonResponseCallback() {

            @Override
            public void onSuccess(String response, int totalCount, String entityJson) {
                // Ends the loading shown in initWidget; a later series selection shows its own
                // loading again.
                dismissLoading();

                ClassOrSeriesVo vo = JsonUtils.parseJson(response, ClassOrSeriesVo.class);

                // 赋值
                seriesList.clear();
                // A null parse result or a null content list both leave seriesList empty, which
                // takes the fallback branch below.
                if (vo != null) {
                    List<NewSeriesVo> tmpList = vo.getContentInfo();
                    if (tmpList != null) {
                        seriesList.addAll(tmpList);
                    }
                }

                // No series means the picker is pointless, so it and its divider are hidden and
                // courses load through the newest-columns path.
                if (seriesList.isEmpty()) {
                    seriesPicker.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);

                    // 课程
                    loadCourses();
                } else {
                    seriesPicker.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);

                    // 点击切换
                    seriesPicker.setOnItemClickListener(new HorizontalPickerView.OnCircleSelectListener() {

                        // Switching series resets paging and empties the list at once, so the
                        // previous series' courses are not shown while the new ones load.
                        @Override
                        public void onSelected(int index) {
                            // 加载进度
                            showLoading();

                            // 重置数据
                            pageNo = 1;
                            courseList.clear();
                            courseAdapter.notifyDataSetChanged();
                            // Load-more is disabled until the new series' first page shows whether
                            // more exist.
                            listView.setLoadMoreAble(false);

                            // 课程
                            loadCourses();
                        }

                    });

                    // 添加
                    for (NewSeriesVo entity : seriesList) {
                        // Items are added in seriesList order so picker index and list index
                        // match, which loadCourses relies on.
                        seriesPicker.addItem(entity.getSeriesName());
                    }

                    // 选中第一个,默认选中第一个,加载课程
                    seriesPicker.selectItem(0, true);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure no course request is made here, so the course list stays empty until
                // the user pulls to refresh.
                seriesPicker.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                showToast(errorMessage);
                dismissLoading();
            }

        });
    }

    /**
     * Common end of every course response, success or error: clears loading, stops both refresh
     * indicators and lets the list show its empty view when there is nothing to display.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    // ~ Override Methods
    // =========================================================================

    @Override
    public void onResume() {
        super.onResume();
        // Resumes autoplay only if a banner has already been built.
        if (bannerHelper != null) {
            bannerHelper.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops autoplay while the screen is not visible; onResume restarts it.
        if (bannerHelper != null) {
            bannerHelper.stopAutoPlay();
        }
    }

}
