/*
 * Reuses list row views for an adapter: getHolder either inflates a new row or recovers the holder
 * stored on a recycled row's tag, and findView memoizes view lookups per id so later binds skip
 * the tree search. The setters chain on the holder and quietly skip ids the row does not contain.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

import java.util.HashMap;
import java.util.Map;

public final class BubblePopup {
	private Context context;
	public View itemView;
	public int layoutId;
	/**
	 * Per-row lookup cache keyed by view id; it can hold null for ids that were not found in the
	 * row.
	 */
	private Map<Integer, View> views = new HashMap<Integer, View>();

	public int position;

	private BubblePopup(Context context, View itemView, int position) {
		this.context = context;
		this.itemView = itemView;
		this.position = position;
		// Storing the holder on the row under this tag key lets getHolder hand back the same
		// holder, with its cache, when the row is recycled.
		itemView.setTag(R.id.list_item_holder, this);
	}

	public static BubblePopup getHolder(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			BubblePopup newHolder = new BubblePopup(context, convertView, position);
			// layoutId is recorded only on this inflate path.
			newHolder.layoutId = layoutId;
			return newHolder;
		} else {
			BubblePopup holder = (BubblePopup) convertView.getTag(R.id.list_item_holder);
			if (holder == null) {
				return new BubblePopup(context, convertView, position);
			} else {
				// A recycled row keeps its holder but must report the new position.
				holder.position = position;
				return holder;
			}
		}
	}

	@SuppressWarnings("unchecked")
	public final <T extends View> T findView(int viewId) {
		T view = (T) views.get(viewId);
		if (view == null) {
			// a cached null means the view was looked up before and not found
			if (views.containsKey(viewId)) {
				view = null;
			} else {
				view = (T) itemView.findViewById(viewId);
				views.put(viewId, view);
			}
		}
		return view;
	}

	public final int getPosition() {
		return position;
	}

	public final BubblePopup setImageResource(int viewId, int resId) {
		ImageView imageView = (ImageView) findView(viewId);
		if (imageView != null) {
			imageView.setImageResource(resId);
		}
		return this;
	}

	public final BubblePopup setText(int viewId, String text) {
		TextView textView = (TextView) findView(viewId);
		if (textView != null) {
			textView.setText(text);
		}
		return this;
	}
}
