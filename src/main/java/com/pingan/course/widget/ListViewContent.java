/*
 * Wraps an XListView in a FrameLayout and adds pull-to-refresh and load-more state, an optional
 * scroll-to-top button and an empty layout that is hidden whenever loading starts. The constructor
 * builds the list from XML attributes. It sends scroll events on to an outside listener and turns
 * the list's refresh and load-more callbacks into one OnListViewLoadingListener call, with a flag
 * for which kind of load it is. Callers report the end of a load with finishLoad, which stops both
 * indicators and decides whether more pages may load. hasMore then reads that decision together
 * with the adapter size.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.pingan.base.util.DimenUtils;
import com.pingan.course.module.practicepartner.R;
import com.pingan.zhiniao.ui.XListView;

public class ListViewContent extends FrameLayout {

    public Context context;

    private XListView listView;
    public EmptyLayout emptyLayout;
    private View scrollTopBtn;
    /**
     * Records whether the most recent load came from a pull-down (true) or from load-more (false);
     * it starts as true.
     */
    private boolean isPullRefresh = true;

    private OnListViewLoadingListener loadingListener;
    private android.widget.AbsListView.OnScrollListener scrollListener;

    /**
     * Set true by either list callback and cleared only in finishLoad.
     */
    private boolean isLoading;
    /**
     * Gates hasMore; it is written by the enableLoadMore attribute, setCanLoaderMore and
     * finishLoad.
     */
    private boolean canLoadMore;
    /**
     * Cached button state, so setVisibility is called only when the state really changes.
     */
    private boolean scrollTopBtnVisible;

    /**
     * When true, finishLoad(false) also shows the list's no-more-data footer.
     */
    private boolean showFooterWhenNoMoreData;

    /**
     * isRefresh is true for a pull-down refresh and false for load-more.
     */
    public interface OnListViewLoadingListener {
        void onLoadingStateChange(boolean isRefresh);
    }

    public ListViewContent(Context context) {
        this(context, null);
    }

    public ListViewContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListViewContent(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;


        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.ListViewContent, 0, 0);
        Drawable divider = null;
        boolean logoAnim = a.getBoolean(R.styleable.ListViewContent_pullRefreshWithLogo,
                false);

        if (listView == null) {
            listView = new XListView(context, logoAnim ? "slogan" : null);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // Vertical padding moves from the frame to the list and clipToPadding is turned off,
            // so items scroll through the padded area; for example, a top padding of 10 becomes
            // frame top 0 and list top 10.
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();

            if (paddingTop > 0 || paddingBottom > 0) {
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
                listView.setPadding(0, paddingTop, 0, paddingBottom);
                listView.setClipToPadding(false);
            }
            addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            // The forwarding listener is installed once, and setOnScrollListener only swaps the
            // field, so a listener registered later still gets events.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    if (scrollListener != null) {
                        scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                                totalItemCount);
                    }
                    if (scrollTopBtn != null) {
                        // The button shows once the first visible row is further down than a
                        // screenful of rows and there are more than 4 items; for example, first
                        // 12, visible 6 and total 20 shows it, while first 5 with visible 6 hides
                        // it.
                        if ((firstVisibleItem > visibleItemCount && totalItemCount > 4)) {
                            setScrollTopBtnVisible(true);
                        } else {
                            setScrollTopBtnVisible(false);
                        }
                    }
                }
            });

            listView.setXListViewListener(new XListView.XListViewListener() {
                @Override
                public void onRefresh() {
                    isLoading = true;
                    isPullRefresh = true;
                    // Hides the empty layout so it does not cover the list while data loads.
                    if (emptyLayout != null && emptyLayout.getVisibility() == VISIBLE) {
                        emptyLayout.setVisibility(GONE);
                    }

                    if (loadingListener != null) {
                        loadingListener.onLoadingStateChange(true);
                    }
                }

                @Override
                public void onLoadMore() {
                    isLoading = true;
                    isPullRefresh = false;
                    if (emptyLayout != null && emptyLayout.getVisibility() == VISIBLE) {
                        emptyLayout.setVisibility(GONE);
                    }

                    if (loadingListener != null) {
                        loadingListener.onLoadingStateChange(false);
                    }
                }

                @Override
                public boolean hasMore() {
                    // Returns true only when canLoadMore is set and the adapter has more than 4
                    // items, so a 4-item list never reports more even when loading is enabled.
                    ListAdapter adapter = listView.getAdapter();
                    if (!canLoadMore) {
                        return false;
                    } else if (adapter == null || adapter.getCount() <= 4) {
                        return false;
                    }
                    return true;
                }
            });

        }

        if (a.hasValue(R.styleable.ListViewContent_dividerzn)) {
            divider = a.getDrawable(R.styleable.ListViewContent_dividerzn);
        }
        Drawable selector = null;
        if (a.hasValue(R.styleable.ListViewContent_listSelector)) {
            selector = a.getDrawable(R.styleable.ListViewContent_listSelector);
        }
        // A null selector becomes the transparent drawable inside setSelector.
        setSelector(selector);
        // Refresh and load-more both default to enabled when the attribute is absent.
        setCanPullRefresh(a.getBoolean(R.styleable.ListViewContent_enableRefresh, true));
        canLoadMore = a.getBoolean(
                R.styleable.ListViewContent_enableLoadMore, true);

        // The button is a 45dp square pinned bottom-right, with a 16dp right margin and a 32dp
        // bottom margin.
        if (a.getBoolean(
                R.styleable.ListViewContent_enableShowScrollTop, false) && scrollTopBtn == null) {
            ImageView sview = new ImageView(context);
            sview.setImageResource(R.drawable.go_top_seletor);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    DimenUtils.dp2px(context, 45),
                    DimenUtils.dp2px(context, 45));
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            int margin = DimenUtils.dp2px(context, 16);
            params.setMargins(0, 0, margin, margin * 2);

            addView(sview, params);
            scrollTopBtn = sview;
            scrollTopBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.setSelection(0);
                }
            });
            // Starts hidden; the scroll listener toggles it afterwards.
            scrollTopBtn.setVisibility(GONE);
        }
        showFooterWhenNoMoreData = a.getBoolean(
                R.styleable.ListViewContent_showFooterWhenNoMoreData, false);

        // Called after every attribute read, since the TypedArray must not be used once recycled.
        a.recycle();
    }

    private void hideEmpty() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(GONE);
        }
    }

    private void setScrollTopBtnVisible(boolean isVisible) {
        if (scrollTopBtn == null) {
            return;
        }
        if (scrollTopBtnVisible == isVisible) {
            return;
        }
        scrollTopBtnVisible = isVisible;
        scrollTopBtn.setVisibility(isVisible ? VISIBLE : GONE);
    }



    /**
     * Hides the empty layout and ends the refresh indicator, but unlike finishLoad it leaves
     * isLoading and canLoadMore unchanged.
     */
    public final void completeRefresh() {
        hideEmpty();
        listView.completeRefresh();
    }

    public int getListCount() {
        return listView.getAdapter().getCount();
    }

    public XListView getListView() {
        return listView;
    }

    /**
     * Clears isLoading and stops both indicators whichever load ran, then stores the new load-more
     * permission; for example, finishLoad(false) with showFooterWhenNoMoreData set disables
     * load-more and shows the footer.
     */
    public final void finishLoad(boolean isCanLoadMore) {
        isLoading = false;
        listView.stopRefresh();
        listView.stopLoadMore();
        canLoadMore = isCanLoadMore;
        listView.setPullLoadEnable(canLoadMore);

        if (!isCanLoadMore && showFooterWhenNoMoreData) {
            listView.showNoMoreDataFooter();
        }
    }


    public void setAdapter(ListAdapter adapter) {
        if (listView == null)
            return;
        listView.setAdapter(adapter);
    }

    public void setCanLoaderMore(boolean isCanLoaderMore) {
        this.canLoadMore = isCanLoaderMore;
        listView.setPullLoadEnable(isCanLoaderMore);
    }

    public void setCanPullRefresh(boolean isCanPullRefresh) {
        listView.setPullRefreshEnable(isCanPullRefresh);
    }

    /**
     * A null divider is ignored; otherwise the divider height is fixed at 1 pixel.
     */
    public void setDivider(Drawable divider) {
        if (listView == null || divider == null)
            return;
        listView.setDivider(divider);
        listView.setDividerHeight(1);
    }

    public void setOnItemClickListener(
            android.widget.AdapterView.OnItemClickListener onItemClickListener) {
        if (listView == null)
            return;
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void setOnListViewLoadingListener(
            OnListViewLoadingListener onListViewLoadingListener) {
        loadingListener = onListViewLoadingListener;
    }

    public void setOnScrollListener(android.widget.AbsListView.OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    /**
     * Does nothing when there is no adapter or it is empty, and clamps positions past the end; for
     * example, with 5 items a request for 9 selects 4.
     */
    public void setSelectItem(int position) {
        if (listView == null)
            return;
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0)
            return;
        position = Math.min(position, adapter.getCount() - 1);
        listView.setSelection(position);
    }


    public void setSelector(Drawable selector) {
        if (listView == null) {
            return;
        }
        if (selector == null) {
            listView.setSelector(getResources().getDrawable(R.drawable.transparent));
        } else {
            listView.setSelector(selector);
        }
    }

    /**
     * Takes effect at the next finishLoad(false) and does not change the current footer.
     */
    public void setShowFooterWhenNoMoreData(boolean showFooterWhenNoMoreData) {
        this.showFooterWhenNoMoreData = showFooterWhenNoMoreData;
    }

}
