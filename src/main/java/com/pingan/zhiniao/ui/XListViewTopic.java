/*
 * A ListView with a pull-down header for refresh and a pull-up footer for loading more, driven by
 * raw touch deltas in onTouchEvent. Drags are damped by OFFSET_RADIO and stretch the header height
 * or the footer bottom margin; on release a Scroller animates the stretched part back, and
 * computeScroll applies each step to whichever part scrollMode names. The refreshing and loading
 * flags gate state changes while work is in progress, and a LoadCondition decides whether the
 * footer shows. The footer is added on the first setAdapter, and the empty view is updated on
 * every requestLayout.
 */
package com.pingan.zhiniao.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import androidx.core.view.ViewConfigurationCompat;

public class XListViewTopic extends ListView implements AbsListView.OnScrollListener {
	private static final int SCROLL_DURATION = 400;
	private static final int PULL_LOAD_HEIGHT = 50;
	/**
	 * Drag damping: a 90 pixel finger move changes the header or footer by 50 pixels.
	 */
	private static final float OFFSET_RADIO = 1.8F;

	private XListViewCommonHeader header;
	private XListViewFooter footer;
	private boolean pullRefreshEnabled = false;
	private boolean pullLoadEnabled;
	private boolean footerAdded = false;
	private OnScrollListener scrollListener;
	private LoadCondition loadCallback;

	private View emptyView;
	private Drawable originalBackground;
	private Scroller scroller;

	private int totalItemCount;
	/**
	 * -1 marks that no touch reference point exists yet; onTouchEvent seeds it from the next event
	 * it sees.
	 */
	private float lastRawY = -1;
	public boolean pullReleased;
	private boolean refreshing = false;
	private boolean loading;

	private float lastX;
	private float deltaX;
	private float lastY;
	private float deltaY;
	private float touchSlop;
	/**
	 * 0 animates the header height and any other value the footer bottom margin; it is set before
	 * each startScroll.
	 */
	private int scrollMode;

	public XListViewTopic(Context context) {
		super(context);
		initView(context);
	}

	public XListViewTopic(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListViewTopic(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public static void triggerLoadMore(XListViewTopic s) {
		s.startLoadMore();
	}

	@Override
	public void computeScroll() {
		// Each frame pushes the scroller's current y into the header or footer, then posts another
		// redraw until the animation finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollMode == 0) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			deltaX = deltaY = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float s = ev.getX();
			float t = ev.getY();
			// Deltas are measured from the last point that passed the slop, so small moves add up
			// until one axis reaches touchSlop.
			deltaX = Math.abs(s - lastX);
			deltaY = Math.abs(t - lastY);
			if (!(touchSlop > deltaX && touchSlop > deltaY)) {
				lastX = s;
				lastY = t;
				// a mostly horizontal drag is left to the children
				if (deltaX > deltaY) {
					return false;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Kept for the last-item checks in onTouchEvent; the count includes header and footer
		// rows.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a move that arrives without a prior down, so its first delta is zero.
		if (lastRawY == -1) {
			lastRawY = ev.getRawY();
		}
		float deltaY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			deltaY = ev.getRawY() - lastRawY;
			lastRawY = ev.getRawY();
			if (pullRefreshEnabled && getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				deltaY /= OFFSET_RADIO;
				// The header grows by the damped delta; e.g. height 40 and a 36 pixel move down
				// gives 60.
				header.setVisiableHeight((int) deltaY + header.getVisiableHeight());
				if (pullRefreshEnabled && !refreshing) {
					if (header.getVisiableHeight() > header.getOriginHeight()) {
						header.setState(1);
					} else {
						header.setState(0);
					}
				}
				setSelection(0);
			} else if (pullLoadEnabled && getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				if (loadCallback != null && loadCallback.hasMore()) {
					int i = footer.getBottomMargin();
					// Upward drags give a negative deltaY, so the margin grows; margin 40 and a 36
					// pixel move up gives 60, past PULL_LOAD_HEIGHT 50, so the footer goes to
					// state 1.
					int margin = i + (int) (-deltaY / OFFSET_RADIO);
					if (pullLoadEnabled && !loading) {
						if (margin > PULL_LOAD_HEIGHT) {
							footer.setState(1);
						} else {
							footer.setState(0);
						}
					}
					footer.setBottomMargin(margin);
				} else {
					footer.hide();
				}
			}
			// Footer visibility follows hasMore after every move, whichever branch ran.
			if (loadCallback != null && loadCallback.hasMore()) {
				footer.show();
			} else {
				footer.hide();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pullReleased = true;

			lastRawY = -1;
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (pullRefreshEnabled && header.getVisiableHeight() > header.getOriginHeight()) {
					refreshing = true;
					header.setState(2);
				}
				// While refreshing and taller than the origin height, the header settles at that
				// height, otherwise it collapses to 0; e.g. h 120 and origin 80 while refreshing
				// scrolls by -40.
				int h = header.getVisiableHeight();
				// while refreshing, a header not taller than its origin height stays where it is
				if (!refreshing || h > header.getOriginHeight()) {
					int finalHeight = refreshing ? (h > header.getOriginHeight() ? header.getOriginHeight() : 0) : 0;
					scrollMode = 0;
					scroller.startScroll(0, h, 0, finalHeight - h, SCROLL_DURATION);
					invalidate();
				}
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// Releasing with the footer pulled past PULL_LOAD_HEIGHT starts a load, and any
				// positive margin then animates back to 0.
				if (pullLoadEnabled && footer.getBottomMargin() > PULL_LOAD_HEIGHT && !loading) {
					startLoadMore();
				}
				int i = footer.getBottomMargin();
				if (i > 0) {
					scrollMode = 1;
					scroller.startScroll(0, i, 0, -i, SCROLL_DURATION);
					invalidate();
				}
			}
			if (loadCallback != null && loadCallback.hasMore()) {
				footer.contentView.setVisibility(View.INVISIBLE);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void requestLayout() {
		ListAdapter adapter = getAdapter();
		// adapter can be null before one is set
		boolean isEmpty = ((adapter == null) || adapter.isEmpty());
		// The empty view stays hidden while a load or refresh is in progress.
		updateEmptyView(isEmpty && !loading && !refreshing);
		super.requestLayout();
	}

	@SuppressLint("NewApi")
	@Override
	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			if ((emptyView != null)
					&& (emptyView.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)) {
				emptyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			}
		}

		originalBackground = getBackground();
		ListAdapter adapter = getAdapter();
		// adapter can be null before one is set
		boolean isEmpty = ((adapter == null) || adapter.isEmpty());
		updateEmptyView(isEmpty && !loading && !refreshing);

	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footer.hide();
			footer.setOnClickListener(null);
		} else {
			// Enabling clears the loading flag, and a tap on the footer starts a load.
			loading = false;
			footer.setState(0);
			footer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					startLoadMore();
				}
			});
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			header.setVisibility(View.INVISIBLE);
		} else {
			header.setVisibility(View.VISIBLE);
		}
	}

	public void setRefreshTime(String time) {
		header.setRefreshTime(time);
	}

	public void setXListViewListener(LoadCondition s) {
		loadCallback = s;
	}

	/** Ends the refresh that a release past the origin height started: the header collapses. */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			header.setState(0);
			int h = header.getVisiableHeight();
			scrollMode = 0;
			scroller.startScroll(0, h, 0, -h, SCROLL_DURATION);
			invalidate();
		}
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The list registers itself as its own scroll listener to track totalItemCount; a listener
		// given later to setOnScrollListener is forwarded from onScroll and onScrollStateChanged
		// instead of replacing it.
		super.setOnScrollListener(this);
		header = new XListViewCommonHeader(context);
		addHeaderView(header);
		footer = new XListViewFooter(context);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, with the first adapter, and starts hidden.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
			footer.hide();
		}
		super.setAdapter(adapter);
	}

	private void startLoadMore() {
		loading = true;
		// Without a callback or further data the footer is hidden and reset instead of entering
		// state 2, while loading stays true.
		if (loadCallback == null || !loadCallback.hasMore()) {
			footer.hide();
			footer.setState(0);
		} else {
			footer.setState(2);
		}
	}

	private void updateEmptyView(boolean visible) {
		// Filter mode always hides the empty view; when an empty view exists the background is
		// made transparent in both branches.
		if (isInFilterMode()) {
			visible = false;
		}
		if (visible && emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
			setBackgroundResource(android.R.color.transparent);
		} else if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
			setBackgroundResource(android.R.color.transparent);
		}
	}

	public interface LoadCondition {
		boolean hasMore();
	}
}
