/*
 * Supplies one TextView per string to a TagFlowLayout: the list goes to TagAdapter and each tag is
 * inflated from the search-history item layout.
 */
package com.iflytek.aitrs.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iflytek.aitrs.sdk.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FlowAdapter extends TagAdapter<String> {

    private Context context;
    private List<String> list;
    private TagFlowLayout flowLayout;

    public FlowAdapter(Context context, List<String> list, TagFlowLayout flowLayout) {
        super(list);
        this.context = context;
        this.list = list;
        this.flowLayout = flowLayout;
    }


    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Uses the constructor's flow layout as the inflation root instead of parent, with
        // attachToRoot false, so the root layout params apply without attaching; every call
        // inflates a new view.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.view_search_history_litem, flowLayout, false);
        view.setText(s);
        return view;
    }

    public class Hodler {
        public TextView tv;
    }
}
