/*
 * A horizontally scrolling row of tabs, each with a main label and an optional sub label, that
 * marks the selected tab with bold text in the theme color. Clicks and selectItem both go through
 * updateSelection. It restyles every tab and then, on the next frame, scrolls the chosen tab to
 * the middle and, if asked, reports its index to onSelectListener. Styling values and selection
 * state come from HorizontalPickerView.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import app.util.AppUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class V4_HorizontalPickerView_Second extends HorizontalPickerView {
    public OnClickListener onItemClickListener;
    public List<View> itemViews;
    /**
     * Added together in addItem and never removed here, so index i in each list refers to the same
     * tab.
     */
    public List<TextView> label1Views, label2Views;

    public V4_HorizontalPickerView_Second(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        itemViews = new ArrayList<>();
        label1Views = new ArrayList<>();
        label2Views = new ArrayList<>();

        // Outside the layout editor preview, the theme color replaces the inherited selected
        // color.
        if (!isInEditMode()) selectedColor = ThemeUtils.getThemeColor();

        rootLayout = new LinearLayout(getContext());
        rootLayout.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(getContext(), 40.0F)));
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);

        addView(rootLayout);
        setHorizontalScrollBarEnabled(false);
        // Clicks always report the selection through the listener.
        onItemClickListener = v -> updateSelection(v, true);
        if (isInEditMode()) {
            addItem("选中");
            addItem("字体");
            addItem("会变粗");
            selectItem(0, false);
        }
    }

    /**
     * items[0] is required; items[1] fills the sub label only when it is present and non-empty.
     */
    public void addItem(String... items) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.v4_horizontalpickerview_second_item, null);
        rootLayout.addView(layout);
        itemViews.add(layout);
        TextView label1 = layout.findViewById(R.id.mTvLabel1);
        TextView label2 = layout.findViewById(R.id.mTvLabel2);
        label1Views.add(label1);
        label2Views.add(label2);
        layout.setOnClickListener(onItemClickListener);
        label1.setText(items[0]);
        label1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label1.setTextColor(normalColor);
        if (items.length > 1 && !TextUtils.isEmpty(items[1])) {
            label2.setText(items[1]);
            label2.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
            label2.setTextColor(normalColor);
        }
    }

    public void selectItem(int item, boolean isCallback) {
        // Checked against the row's child count, which matches itemViews because addItem adds to
        // both; out-of-range indexes are ignored.
        if (item >= 0 && item < rootLayout.getChildCount()) {
            selectedIndex = item;
            updateSelection(rootLayout.getChildAt(item), isCallback);
        }
    }

    public final void updateSelection(View v, final boolean isCallback) {
        selectedIndex = itemViews.indexOf(v);
        for (int i = 0; i < itemViews.size(); i++) {
            if (i != selectedIndex) {
                // Bold is set on the label's paint, and the text size set in addItem is left
                // unchanged.
                label1Views.get(i).getPaint().setFakeBoldText(false);
                label1Views.get(i).setTextColor(normalColor);

                label2Views.get(i).getPaint().setFakeBoldText(false);
                label2Views.get(i).setTextColor(normalColor);
            }
        }
        label1Views.get(selectedIndex).getPaint().setFakeBoldText(true);
        label1Views.get(selectedIndex).setTextColor(selectedColor);
        label2Views.get(selectedIndex).getPaint().setFakeBoldText(true);
        label2Views.get(selectedIndex).setTextColor(selectedColor);
        post(() -> {
            // Centers the tab in the strip, e.g. a tab at left 300 with width 120 in a strip 400
            // wide scrolls to 160.
            int dest = itemViews.get(selectedIndex).getLeft() + itemViews.get(selectedIndex).getWidth() / 2;
            smoothScrollTo(dest - getMeasuredWidth() / 2, 0);
            if (isCallback && onSelectListener != null) onSelectListener.onSelected(selectedIndex);
        });
    }
}
