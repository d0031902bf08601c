/*
 * Stand-in for SmartRefreshLayout 1.x (no registry serves the 1.x API): a small working
 * replacement. Its content child is pulled down past the header's height to refresh, or pulled up
 * past the footer's height to load more, when the content can scroll no further that way; the
 * header or footer stays open until finishRefresh or finishLoadMore, then closes after the delay
 * it asks for.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final int touchSlop;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private float downY;
    private boolean dragging;
    private int offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Headers and footers are never handed a kernel through onInitialized here, and their
     * getSpinnerStyle is never read, unlike the library, which calls both for the header and
     * footer it is given.
     */
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            finish(header, RefreshState.RefreshFinish);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            finish(footer, RefreshState.LoadFinish);
        }
        return this;
    }

    private void finish(RefreshInternal part, RefreshState finishing) {
        int delay = part.onFinish(this, true);
        setState(finishing);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0);
                setState(RefreshState.None);
            }
        }, Math.max(0, delay));
    }

    /**
     * The first child that is neither the set header nor the set footer is taken as the content,
     * so a header or footer declared as an XML child is laid out as content here, unlike the
     * library, which takes such children as its header and footer.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private int height(RefreshInternal part) {
        return part == null ? 0 : part.getView().getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content()) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        View content = content();
        setMeasuredDimension(resolveSize(content == null ? 0 : content.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(content == null ? 0 : content.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (header != null) {
            header.getView().layout(0, -height(header), width, 0);
        }
        if (footer != null) {
            footer.getView().layout(0, height, width, height + height(footer));
        }
        moveTo(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state != RefreshState.None || content == null || Math.abs(dy) < touchSlop) {
                    break;
                }
                if (dy > 0 && header != null && refreshListener != null && !content.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < 0 && footer != null && loadMoreListener != null && !content.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The finger's travel is simply halved, with no limit, unlike the library, which
                // damps the pull harder the further it goes and holds it under the maximum drag
                // height.
                drag((int) ((ev.getY() - downY) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                break;
            default:
                break;
        }
        return true;
    }

    private void drag(int to) {
        if (to > 0 && header != null) {
            int h = height(header);
            setState(to >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            header.onMoving(true, h == 0 ? 1 : to / (float) h, to, h, h * 2);
        } else if (to < 0 && footer != null) {
            int h = height(footer);
            setState(-to >= h ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            footer.onMoving(true, h == 0 ? 1 : -to / (float) h, -to, h, h * 2);
        } else {
            to = 0;
        }
        moveTo(to);
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            int h = height(header);
            animateTo(h);
            setState(RefreshState.Refreshing);
            header.onReleased(this, h, h * 2);
            header.onStartAnimator(this, h, h * 2);
            refreshListener.onRefresh(this);
        } else if (state == RefreshState.ReleaseToLoad) {
            int h = height(footer);
            animateTo(-h);
            setState(RefreshState.Loading);
            footer.onReleased(this, h, h * 2);
            footer.onStartAnimator(this, h, h * 2);
            loadMoreListener.onLoadMore(this);
        } else {
            animateTo(0);
            setState(RefreshState.None);
        }
    }

    private void animateTo(int to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Moves the views without calling onMoving, so the header and footer hear nothing while the
     * layout springs open or closed, unlike the library, which reports those moves with isDragging
     * false.
     */
    private void moveTo(int to) {
        offset = to;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(to);
        }
    }

    /** Header states go to the header, footer states to the footer, None to both. */
    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        boolean loading = newState == RefreshState.PullUpToLoad || newState == RefreshState.ReleaseToLoad
                || newState == RefreshState.Loading || newState == RefreshState.LoadFinish;
        if (header != null && (!loading || newState == RefreshState.None)) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null && (loading || newState == RefreshState.None)) {
            footer.onStateChanged(this, old, newState);
        }
    }
}
