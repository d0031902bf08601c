/*
 * Adds page counting to XListView: registered as its own XListViewListener, it maps refresh to
 * page 1 and load-more to the next page, reporting each to a PageListener, and infers from the
 * adapter's row count whether more pages exist.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class XPageListView extends XListView implements XListView.XListViewListener {
	public interface PageListener {
		void onPageRequested(int page);
	}

	private int pageSize = 15;// 每页的数目
	private int curPage = 1;// 当前页
	public int extraCount;// 除数据之外的额外条目数
	public boolean hasMore = true;
	private PageListener pageListener;

	public XPageListView(Context context) {
		super(context);

		setXListViewListener(this);
	}

	public XPageListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setXListViewListener(this);
	}

	public XPageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setXListViewListener(this);
	}

	@Override
	public boolean checkHasMore() {
		ListAdapter adapter = getAdapter();
		// A zero page size is reset so the modulo below cannot divide by zero.
		if (pageSize == 0) {
			pageSize = 15;
		}
		if (adapter != null) {
			// Only data rows count; e.g. 17 adapter rows with one header, one footer and
			// extraCount 0 leave 15, a full page of 15, so more is assumed.
			int count = adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount() - extraCount;
			hasMore = count > 0 && count % pageSize == 0;
		}
		// With no adapter the last stored flag is returned.
		return hasMore;
	}

	public int getCurPage() {
		return curPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	@Override
	public final void onLoadMore() {
		// The page number advances before the listener is told, even when none is set.
		curPage++;
		if (pageListener != null) {
			pageListener.onPageRequested(curPage);
		}
	}

	@Override
	public final void onRefresh() {
		curPage = 1;
		if (pageListener != null) {
			pageListener.onPageRequested(curPage);
		}
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setExtraCount(int extraCount) {
		this.extraCount = extraCount;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setPageListener(PageListener l) {
		pageListener = l;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
