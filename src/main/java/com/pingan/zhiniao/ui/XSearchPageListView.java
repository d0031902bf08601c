/*
 * A paging list whose more-data check reads the hasMore flag instead of counting adapter rows.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;

public class XSearchPageListView extends XPageListView {

	public XSearchPageListView(Context context) {
		super(context);
		setXListViewListener(this);
	}

	public XSearchPageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setXListViewListener(this);
	}

	public XSearchPageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setXListViewListener(this);
	}

	@Override
	public final boolean checkHasMore() {
		// The flag starts true and changes only through setHasMore or direct field writes.
		return hasMore;
	}

}
