/*
 * Extends ListView with a header that grows as the top row is dragged down, and a footer row for
 * paging. A release past the header's origin height sets refreshing and calls onRefresh. Scroll
 * callbacks that reach the last row set loading and call onLoadMore. The two flags block repeats
 * until the caller ends them with stopRefresh and stopLoadMore, or resets loading through
 * setPullLoadEnable. The list listens to its own scroll events and forwards them to any listener
 * set through setOnScrollListener.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that refreshes when pulled down past its header and loads the next page when scrolled
 * to its footer, reporting both to an XListViewListener.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        /**
         * Called after refreshing is set; the caller ends the refresh with stopRefresh.
         */
        void onRefresh();

        void onLoadMore();

        /** Whether the listener has another page to load. */
        default boolean hasMore() {
            // Defaults to true, so a listener that does not override it never blocks loading;
            // startLoadMore also needs checkHasMore to be true.
            return true;
        }
    }

    /** Finger travel is divided by this while the header is pulled. */
    private static final float OFFSET_RADIO = 1.8f;

    public XListViewCommonHeader headerView;
    public XListViewFooter footerView;
    private XListViewListener listener;
    private OnScrollListener scrollListener;
    /**
     * Pull to refresh is on from the start, while loading more stays off and the footer hidden
     * until setPullLoadEnable(true).
     */
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    private boolean footerAdded;
    /**
     * -1 marks that no finger position is known yet; onTouchEvent then starts from the first raw Y
     * it sees.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** headerStyle "slogan" asks for the logo header, which has no art here: the plain one shows. */
    public XListView(Context context, String headerStyle) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Registered on super because this class's own setOnScrollListener only stores an outside
        // listener.
        super.setOnScrollListener(this);
        headerView = new XListViewCommonHeader(context);
        addHeaderView(headerView);
        footerView = new XListViewFooter(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, before the first adapter, and stays hidden until loading is
        // enabled.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
            footerView.hide();
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // INVISIBLE keeps the header row in place; the flag, not the visibility, is what stops
        // pulls in onTouchEvent.
        headerView.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable) {
            // Clearing loading here lets a load that was never stopped start again.
            loading = false;
            footerView.show();
            footerView.setState(XListViewFooter.STATE_NORMAL);
        } else {
            footerView.hide();
        }
    }

    /** Whether another page can be loaded; subclasses that page their data decide it. */
    public boolean checkHasMore() {
        return true;
    }

    /** Refreshes the whole list as a pull past the header does: the header shows it and the listener loads. */
    public void completeRefresh() {
        // Ignored while a refresh runs, so onRefresh is not called twice.
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerView.setState(XListViewCommonHeader.STATE_REFRESHING);
        headerView.setVisiableHeight(headerView.getOriginHeight());
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
        }
        // The header collapses to height 0 whether or not a refresh was running.
        headerView.setState(XListViewCommonHeader.STATE_NORMAL);
        headerView.setVisiableHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setState(XListViewFooter.STATE_NORMAL);
    }

    public void showLoadMore() {
        setPullLoadEnable(true);
    }

    public void showNoMore() {
        setPullLoadEnable(false);
    }

    public void showNoMoreDataFooter() {
        setPullLoadEnable(false);
    }

    private void startLoadMore() {
        // Every check must pass: no load running, loading enabled, checkHasMore true and, when a
        // listener is set, its hasMore true.
        if (loading || !pullLoadEnabled || !checkHasMore() || (listener != null && !listener.hasMore())) {
            return;
        }
        // Set before onLoadMore, so a scroll callback raised during that call does not start a
        // second load.
        loading = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a move that arrives after the default branch reset lastY, without a new
        // ACTION_DOWN.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // Finger travel is damped, so a 90 px drag adds 50 px; with a 60 dp origin at
                    // density 3 (180 px), the header turns ready once it passes 180 px.
                    int height = (int) (headerView.getVisiableHeight() + deltaY / OFFSET_RADIO);
                    headerView.setVisiableHeight(height);
                    headerView.setState(height > headerView.getOriginHeight()
                            ? XListViewCommonHeader.STATE_READY : XListViewCommonHeader.STATE_NORMAL);
                    // Keeps the list at its top row, and returning true stops the list from
                    // scrolling while the header takes the drag.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Any action other than down and move, such as up or cancel, ends the gesture.
                // Past the origin height it starts a refresh and snaps the header back to that
                // height; otherwise it hides the header.
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0) {
                    if (headerView.getVisiableHeight() > headerView.getOriginHeight()) {
                        refreshing = true;
                        headerView.setState(XListViewCommonHeader.STATE_REFRESHING);
                        headerView.setVisiableHeight(headerView.getOriginHeight());
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        headerView.setVisiableHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reaching the footer row loads the next page.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
