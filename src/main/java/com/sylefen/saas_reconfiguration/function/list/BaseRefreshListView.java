/*
 * Template for a ListView with a pull header and a load-more footer. The constructor inflates both
 * layouts from the subclass, measures the header's natural height and adds the header inside a
 * holder at height 0. It then adds the hidden footer and calls initViews before anything is shown.
 * On release, touches decide between startRefresh and collapsing the header. An idle scroll that
 * shows the last adapter position calls startLoadMore. This class never clears isRefreshing or
 * isLoadingMore, so the subclass or caller resets them and collapses the header when its work
 * ends.
 */
package com.sylefen.saas_reconfiguration.function.list;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView with a pull-down header and a load-more footer. Pulling the header past its full
 * height and letting go starts a refresh; scrolling to the last row starts loading more. The
 * subclass gives the two layouts and reacts in startRefresh, onHeaderPulled and startLoadMore.
 */
public abstract class BaseRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** Pull resistance: the header grows by the finger's move divided by this. */
    private static final float PULL_RATIO = 1.8f;

    /**
     * Every header and footer added through the three-argument methods, including the holder and
     * the footer that the constructor adds.
     */
    public List<View>     headerViewList = new ArrayList<>();
    public List<View>     footerViewList = new ArrayList<>();
    public View           headerView;
    public View           footerView;
    /**
     * The header's natural height, measured once without limits; reaching it on release triggers a
     * refresh.
     */
    public int            headerContentHeight;
    /**
     * Kept in step with the header's layout height by setHeaderViewHeight.
     */
    public int            headerCurrentHeight;
    /**
     * Both default to false, so pulling and loading more do nothing until the subclass or caller
     * turns them on.
     */
    public boolean        refreshEnabled;
    public boolean        loadMoreEnabled;
    public boolean        isRefreshing;
    public boolean        isLoadingMore;
    /**
     * -1 means no finger position is known yet; a move without a down event starts from its own Y.
     */
    public float          lastY = -1;
    public OnScrollListener scrollListener;

    public BaseRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = inflater.inflate(getHeaderLayout(), this, false);
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerContentHeight = headerView.getMeasuredHeight();
        // A list measures a row of height 0 as wrap_content, so the header's height is set inside
        // a holder that the list sees as its row.
        FrameLayout holder = new FrameLayout(context);
        holder.addView(headerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(holder, null, false);
        footerView = inflater.inflate(getFooterLayout(), this, false);
        // Hidden until the subclass shows it; the footer row itself stays in the list.
        footerView.setVisibility(GONE);
        addFooterView(footerView, null, false);
        // Set on super because the override below only stores outside listeners.
        super.setOnScrollListener(this);
        initViews();
        // Runs after initViews and brings the current-height field in line with the holder's zero
        // height.
        setHeaderViewHeight(0);
    }

    public abstract int getHeaderLayout();

    public abstract int getFooterLayout();

    /** Looks up the views of the header and footer; runs once both are added. */
    public abstract void initViews();

    /** Opens the header fully; the subclass then asks for the data. */
    public void startRefresh() {
        isRefreshing = true;
        // Animates over 200 ms from wherever the pull stopped to the full height, e.g. from 300 to
        // 240 px after an overpull.
        animateHeaderHeight(200, headerCurrentHeight, headerContentHeight, null);
    }

    /** How far the header is pulled: 1 is its full height. */
    public void onHeaderPulled(float scale) {
    }

    public void startLoadMore() {
        isLoadingMore = true;
    }

    public void setHeaderViewHeight(int height) {
        // Negative heights clamp to 0, so pushing back up stops at a closed header.
        headerCurrentHeight = Math.max(0, height);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = headerCurrentHeight;
        headerView.setLayoutParams(params);
    }

    public void animateHeaderHeight(int duration, int from, int to, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderViewHeight((int) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (refreshEnabled && !isRefreshing && getFirstVisiblePosition() == 0
                        && (headerCurrentHeight > 0 || dy > 0)) {
                    // The drag is damped: with PULL_RATIO 1.8, a 36 px move adds 20 px.
                    setHeaderViewHeight((int) (headerCurrentHeight + dy / PULL_RATIO));
                    if (headerContentHeight > 0) {
                        // The scale is the current height over the full height, so 120 of 240 px
                        // gives 0.5; the guard skips the call when the header measured 0.
                        onHeaderPulled(headerCurrentHeight / (float) headerContentHeight);
                    }
                    setSelection(0);
                    // Consumes the move so the list does not scroll while the header is dragged.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (headerCurrentHeight > 0 && !isRefreshing) {
                    // When refresh is off, or the pull did not reach full height, the header
                    // animates back to 0.
                    if (refreshEnabled && headerCurrentHeight >= headerContentHeight) {
                        startRefresh();
                    } else {
                        animateHeaderHeight(200, headerCurrentHeight, 0, null);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter count includes the header holder and footer rows: 10 items give 12, so the
        // check passes once position 11, the footer row, is visible.
        if (scrollState == SCROLL_STATE_IDLE && loadMoreEnabled && !isLoadingMore && !isRefreshing
                && getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** Scroll listeners set by users get the list's scroll events as well. */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        // Recorded after the platform call, so the record follows what the ListView has added.
        headerViewList.add(v);
    }

    @Override
    public boolean removeHeaderView(View v) {
        // Removed from the record even when the platform call returns false.
        headerViewList.remove(v);
        return super.removeHeaderView(v);
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
        footerViewList.add(v);
    }

    @Override
    public boolean removeFooterView(View v) {
        footerViewList.remove(v);
        return super.removeFooterView(v);
    }
}
