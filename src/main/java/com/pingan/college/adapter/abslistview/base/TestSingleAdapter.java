/*
 * A String subclass of the single-type adapter that passes the layout id through and leaves both
 * view-holder creation and binding empty, so it binds no data to its rows.
 */
package com.pingan.college.adapter.abslistview.base;

import android.content.Context;

import com.pingan.college.adapter.abslistview.ItemViewDelegate;
import com.pingan.college.adapter.abslistview.SingleTypeAdapter;
import com.pingan.zhiniao.ui.BubblePopup;

public class TestSingleAdapter extends SingleTypeAdapter<String> {

    public TestSingleAdapter(Context context, int layoutViewId) {
        super(context, layoutViewId);
    }

    @Override
    public void onViewHolderCreate(ItemViewDelegate<String> viewDelegate, BubblePopup viewHolder) {
    }

    @Override
    public void convert(BubblePopup viewHolder, String bean, int position) {

    }
}
