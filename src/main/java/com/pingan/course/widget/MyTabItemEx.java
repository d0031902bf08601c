/*
 * A tab item that inflates the super_tab_item_ex layout in place of the parent's view. It assigns
 * the parent's title, line and count views and selection colour from that layout, and keeps extra
 * icon, tips-icon and bottom-area references. A listener stored through setMyTabItemOnCLick is
 * checked when the bottom area is clicked.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.ui.widget.tab.MyTabItem;
import com.pingan.course.module.practicepartner.R;

public class MyTabItemEx extends MyTabItem {


    private ImageView tipsIcon;
    private ImageView icon;
    private RelativeLayout bottomLayout;
    private OnMyTabItemClickListener clickListener;

    public MyTabItemEx(Context context) {
        super(context);
    }

    public void setMyTabItemOnCLick(OnMyTabItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnMyTabItemClickListener {
    }

    /**
     * Declared final, so subclasses cannot change how the view tree and the inherited fields are
     * set up.
     */
    @Override
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.super_tab_item_ex, null);
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // These inherited fields are filled from the new layout so the parent's own logic works on
        // these views.
        titleView = (TextView) view.findViewById(R.id.super_tab_text);
        lineView = view.findViewById(R.id.super_tab_line);
        countView = (TextView) view.findViewById(R.id.super_tab_count);
        selectColor = getResources().getColor(
                R.color.common_skin_green);

        // Looked up through this item's findViewById, which searches the child view that was just
        // added.
        tipsIcon = (ImageView) findViewById(R.id.iv_tips);
        icon = (ImageView) findViewById(R.id.iv_ico);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        bottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // the listener interface declares no callback to invoke
                }
            }
        });
    }

}
