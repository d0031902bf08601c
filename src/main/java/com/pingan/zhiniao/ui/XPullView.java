/*
 * Shows one caller-supplied view inside the paging pull list by wrapping it in a single-row
 * adapter.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class XPullView extends XPageListView {
	public final class SingleViewAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return 1;
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// The same view is returned for the single row, whatever convertView holds.
			return XPullView.this.view;
		}
	}

	private View view = null;

	public XPullView(Context context) {
		super(context);
	}

	public XPullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XPullView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setView(View v) {
		view = v;
		// Each call installs a fresh adapter, so swapping the view rebinds the list.
		setAdapter(new XPullView.SingleViewAdapter());
	}

}
