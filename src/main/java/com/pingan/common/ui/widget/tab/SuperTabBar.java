/*
 * A horizontal, white bar of MyTabItem children that tracks which child index is selected. onClick
 * reads the clicked item's stored position. If that differs from the current selection, it stores
 * the new position and calls setSelected on every child, so only the matching index stays
 * highlighted. getTabItemAt casts children by index, so every child should be a MyTabItem whose
 * stored position equals its index.
 */
package com.pingan.common.ui.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.common.core.log.CoreLogger;

public class SuperTabBar extends LinearLayout implements View.OnClickListener {

    private static final String TAG = SuperTabBar.class.getSimpleName();
    private Context context;


    private OnSuperTabSelectListener listener;
    /**
     * Index of the selected child. It starts at 0, and a click repaints only when the clicked
     * position differs, so clicking position 0 first changes nothing.
     */
    private int select;
    private int layoutMode = 0;
    private int screenWidth = getResources().getDisplayMetrics().widthPixels;

    public interface OnSuperTabSelectListener {
    }

    public SuperTabBar(Context context) {
        this(context, null);
    }

    public SuperTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
    }

    private MyTabItem getTabItemAt(int i) {
        if (i >= getChildCount()) {
            return null;
        }
        return (MyTabItem) getChildAt(i);
    }

    /**
     * Overrides ViewGroup's layout mode getter and setter with a plain stored field; the value is
     * never passed to the superclass.
     */
    @Override
    public int getLayoutMode() {
        return layoutMode;
    }

    public int getSelect() {
        return select;
    }

    public MyTabItem getSelectItem() {
        return getTabItemAt(select);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views that are not tab items are ignored.
        if (v instanceof MyTabItem) {
            MyTabItem view = (MyTabItem) v;
            if (view == null) {
                CoreLogger.error(TAG, "setSelect() called : item==null");
                return;
            }
            int selectNew = view.getPosition();
            // Example: select is 0 and the item at position 2 is clicked; select becomes 2, child
            // 2 is highlighted and every other child is cleared.
            if (selectNew != this.select) {
                this.select = selectNew;
                for (int i = 0; i < getChildCount(); i++) {
                    MyTabItem item = getTabItemAt(i);
                    if (item != null) {
                        item.setSelected(i == selectNew);
                    }
                }
            }
            getTabItemAt(selectNew);
        }
    }

    @Override
    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    public void setOnSuperTabSelectListener(OnSuperTabSelectListener listener) {
        this.listener = listener;
    }

}
