/*
 * Turns a list of entries into stacked row views through a ViewHelper. setViewHelper and
 * setDataList only store their arguments, and refresh must be called afterwards to inflate, bind
 * and wire every row. Every row is inflated at once, and none is reused.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list that inflates one row per item, for short lists inside a scrolling page. The
 * helper gives the row layout, binds each row and handles its clicks.
 */
public class V4_RepeatListView extends LinearLayout {

    public interface ViewHelper<T> {
        int getLayoutId();

        void bindView(int index, T entry, View v);

        void onItemClick(int index, T entry, View v);
    }

    /**
     * A raw type, so helpers for any entry type fit; refresh passes entries as Object under the
     * unchecked suppression.
     */
    private ViewHelper viewHelper;
    private List<?> dataList = new ArrayList<>();

    public V4_RepeatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewHelper(ViewHelper<?> viewHelper) {
        this.viewHelper = viewHelper;
    }

    public void setDataList(List<?> dataList) {
        // A null list is stored as an empty one, so refresh builds no rows; a non-null list is
        // kept by reference, and later changes to it appear on the next refresh.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    /** Rebuilds the rows from the data list. */
    @SuppressWarnings("unchecked")
    public void refresh() {
        removeAllViews();
        // Rows are removed first, so with no helper the view ends up empty.
        if (viewHelper == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < dataList.size(); i++) {
            final int index = i;
            final Object entry = dataList.get(i);
            // Inflating with attachToRoot false keeps the row's own layout params; addView below
            // attaches it.
            final View v = inflater.inflate(viewHelper.getLayoutId(), this, false);
            viewHelper.bindView(index, entry, v);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index, entry and row view are captured per row, so each click reports its
                    // own row.
                    viewHelper.onItemClick(index, entry, v);
                }
            });
            addView(v);
        }
    }
}
