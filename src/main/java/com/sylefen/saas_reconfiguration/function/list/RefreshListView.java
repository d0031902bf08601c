/*
 * Pull-to-refresh list that fills its header and footer layouts with a loading animation, tip
 * texts and a load-more progress row, and adds a non-selectable footer holding an empty-state
 * view. The hooks startRefresh and startLoadMore update these views and forward to
 * RefreshListener; the caller ends each cycle with finishRefresh or finishLoadMore, which reset
 * the isRefreshing and isLoadingMore flags. Empty-view sizing runs in posted runnables so it reads
 * view heights after layout.
 */
package com.sylefen.saas_reconfiguration.function.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.modules.base.view.LoadingView;

import app.util.AppUtils;

public class RefreshListView
        extends BaseRefreshListView {

    public LinearLayout loadingLayout;//加载视图容器
    public LoadingView  headerLoadingView;//下拉刷新视图
    public TextView     headerTipsView;//下拉刷新文字
    public View footerProgressLayout;//加载更多 - 进度视图容器
    public TextView     footerTipsView;//加载更多 - 文字
    public RefreshListener refreshListener;//刷新监听
    public EmptyView    emptyView;//空视图

    public interface RefreshListener {
        /**
         * 刷新数据
         */
        public void onRefresh();

        /**
         * 加载更多数据
         */
        public void onLoadMore();
    }

    /** The same listener under the name some screens use. */
    public interface RefreshListListener extends RefreshListener {
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.refresh_list_view_header;
    }

    @Override
    public int getFooterLayout() {
        return R.layout.refresh_list_view_footer;
    }

    @Override
    public void initViews() {
        // These ids come from the header and footer layouts returned above, so those layouts must
        // contain them for the casts and later calls to work.
        loadingLayout = (LinearLayout) findViewById(R.id.mLayoutLoading);
        headerLoadingView = (LoadingView) findViewById(R.id.mHeaderLoadingView);
        headerTipsView = (TextView) findViewById(R.id.mTvHeaderTips);
        footerProgressLayout = findViewById(R.id.mLayoutProgress);
        footerTipsView = (TextView) findViewById(R.id.mTvFooterTips);
        // 空视图
        FrameLayout emptyLayout = new FrameLayout(getContext());
        emptyLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        emptyView = new EmptyView(getContext());
        emptyView.setVisibility(View.GONE);
        emptyLayout.addView(emptyView, new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
        // Added as a footer with selectable false so the empty area cannot be clicked as a list
        // item; the view itself starts GONE until showEmptyView decides.
        this.addFooterView(emptyLayout, null, false);
    }

    @Override
    public void startRefresh() {
        // Super runs first, then the header switches to its loading text and animation before the
        // listener is asked for data; with no listener, nothing is requested and the header stays
        // in loading state until finishRefresh.
        super.startRefresh();
        headerTipsView.setText(R.string.scho_loading);
        headerLoadingView.startLoading();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onHeaderPulled(float scale) {
        // The tip switches at a full pull (scale 1.0) to tell the user releasing will refresh.
        if (scale >= 1.0f) {
            headerTipsView.setText(R.string.x_list_view_header_002);
        } else {
            headerTipsView.setText(R.string.x_list_view_header_001);
        }
        // Remaps the last 30% of the pull onto the animation height: scale 0.85 gives 0.5, so half
        // the total height; below 0.7 it clamps to 0, while above 1.0 it is not capped (1.3 gives
        // 2.0).
        scale = (scale - 0.7f) / 0.3f;
        if (scale < 0) {
            scale = 0;
        }
        headerLoadingView.setAnimationHeight(headerLoadingView.getTotalHeight() * scale);
    }

    @Override
    public void startLoadMore() {
        super.startLoadMore();
        // Shows the progress row in place of the footer tip until finishLoadMore swaps them back.
        footerProgressLayout.setVisibility(View.VISIBLE);
        footerTipsView.setVisibility(View.GONE);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    /**
     * 数据加载完毕
     */
    public void finishLoadMore() {
        // Clearing the flag is what lets a later load-more start again.
        isLoadingMore = false;
        footerProgressLayout.setVisibility(View.GONE);
        footerTipsView.setVisibility(View.VISIBLE);
    }

    /**
     * 数据刷新完毕
     */
    public void finishRefresh() {
        if (isRefreshing) {
            // When the header is on screen it collapses with an animation from its current height;
            // otherwise it is snapped to zero at once, since no animation would be seen.
            if (getFirstVisiblePosition() == 0) {
                animateHeaderHeight(200, headerCurrentHeight, 0, null);
            } else {
                this.setHeaderViewHeight(0);
                invalidate();
            }
        }
        // The flag, animation and tip are reset even when no refresh was running, so calling this
        // twice is harmless.
        isRefreshing = false;
        headerLoadingView.stopLoading();
        headerTipsView.setText(R.string.x_list_view_header_001);
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void stopLoadMore() {
        finishLoadMore();
    }

    public void enableLoadMore() {
        setLoadMoreAble(true);
    }

    public void refreshEmptyView() {
        showEmptyView();
    }

    /**
     * Only re-evaluates the empty view; it does not end a refresh or load-more.
     */
    public void notifyLoadFinished() {
        showEmptyView();
    }

    /**
     * 设置头部加载动画的显示状态
     */
    public void setHeaderLoadingVisibility(int visibility) {
        if (headerLoadingView != null) {
            headerLoadingView.setVisibility(visibility);
        }
    }

    /**
     * 设置是否可下拉刷新
     */
    public void setRefreshAble(boolean refreshAble) {
        refreshEnabled = refreshAble;
    }

    /**
     * 设置是否可上拉加载更多
     */
    public void setLoadMoreAble(boolean loadMoreAble) {
        loadMoreEnabled = loadMoreAble;
        if (loadMoreEnabled) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空视图
     */
    public void showEmptyView() {
        // Posted so getHeight and the header and footer heights are read after layout.
        post(new Runnable() {
            @Override
            public void run() {
                // The empty view shows only when an adapter is set and reports no items.
                if (getAdapter() == null || !getAdapter().isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    /**
                     * 获取头部高度
                     */
                    int size = headerViewList.size();
                    int headerHeight = 0;
                    if (size > 1) {
                        // Starts at index 1, skipping the first header and summing the rest.
                        for (int i = 1; i < size; i++) {
                            headerHeight += headerViewList.get(i).getHeight();
                        }
                    }
                    /**
                     * 获取尾部高度
                     */
                    int footerSize = footerViewList.size();
                    int footerHeight = 0;
                    if (footerSize > 2) {
                        // Starts at index 2, skipping the first two footers and summing the rest.
                        for (int i = 2; i < footerSize; i++) {
                            footerHeight += footerViewList.get(i).getHeight();
                        }
                    }
                    /**
                     * 设置空视图高度
                     */
                    int height = getHeight() - headerHeight - footerHeight;
                    int minHeight = AppUtils.dpToPx(getContext(), 300f);
                    if (height < minHeight) {
                        height = minHeight;
                    }
                    ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                    layoutParams.height = height;
                    emptyView.setLayoutParams(layoutParams);
                    /**
                     * 显示空视图
                     */
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 隐藏空视图
     */
    public void hideEmptyView() {
        if (emptyView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    emptyView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 重设空视图宽高
     */
    public void resizeEmptyView() {
        // Same height rule as showEmptyView but with a 200dp minimum, and it shows the empty view
        // without checking whether the adapter is empty.
        if (emptyView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    /**
                     * 获取头部高度
                     */
                    int size = headerViewList.size();
                    int headerHeight = 0;
                    if (size > 1) {
                        for (int i = 1; i < size; i++) {
                            headerHeight += headerViewList.get(i).getHeight();
                        }
                    }
                    /**
                     * 获取尾部高度
                     */
                    int footerSize = footerViewList.size();
                    int footerHeight = 0;
                    if (footerSize > 2) {
                        for (int i = 2; i < footerSize; i++) {
                            footerHeight += footerViewList.get(i).getHeight();
                        }
                    }
                    /**
                     * 设置空视图高度
                     */
                    int height = getHeight() - headerHeight - footerHeight;
                    int minHeight = AppUtils.dpToPx(getContext(), 200f);
                    if (height < minHeight) {
                        height = minHeight;
                    }
                    ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                    layoutParams.height = height;
                    emptyView.setLayoutParams(layoutParams);
                    /**
                     * 显示空视图
                     */
                    emptyView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 设置刷新监听
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // Setting a listener also turns load-more off without hiding the footer, so call
        // enableLoadMore after this, not before.
        refreshEnabled = true;
        loadMoreEnabled = false;
    }

    public void setEmptyView(int contentType) {
        emptyView.setContentType(contentType);
    }

    public void setEmptyViewTips(String tips) {
        if (emptyView != null) {
            emptyView.setTips(tips);
        }
    }

    public void setEmptyViewDesc(String desc) {
        if (emptyView != null) {
            emptyView.setDesc(desc);
        }
    }

    /**
     * 背景色
     */
    public void setEmptyViewBackgroundColor(@ColorRes final int color) {
        if (emptyView != null) {
            // Posted, unlike setEmptyViewBgColor, which applies the color immediately.
            post(new Runnable() {
                @Override
                public void run() {
                    emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), color));
                }
            });
        }
    }

    public void setEmptyViewBgColor(@ColorRes int color) {
        if (emptyView != null) {
            emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        }
    }

    public void setLoadingTipsTextColor(@ColorRes int color) {
        if (headerTipsView != null) {
            headerTipsView.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    public void setLoadingLayoutBgColor(@ColorRes int color) {
        if (loadingLayout != null) {
            loadingLayout.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        }
    }

}
