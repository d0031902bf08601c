/*
 * A horizontally scrolling tab strip whose items each carry a main label, an optional sub label
 * and an indicator bar, optionally kept in step with a ViewPager. A click, selectItem or a pager
 * page change each run updateSelection. It restyles every item, then on the next frame centers the
 * chosen one and either moves the pager or reports the index to onSelectListener. Styling values
 * and selection state come from HorizontalPickerView.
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

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class V4_HorizontalPickerView_First extends HorizontalPickerView {
    public OnClickListener onItemClickListener;
    /**
     * itemViews, label1Views, label2Views and indicatorViews are added to and cleared together, so
     * index i in each belongs to the same item.
     */
    public List<View> itemViews;
    public List<TextView> label1Views, label2Views;
    public List<View> indicatorViews;
    public ViewPager viewPager;

    public V4_HorizontalPickerView_First(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        itemViews = new ArrayList<>();
        label1Views = new ArrayList<>();
        label2Views = new ArrayList<>();
        indicatorViews = new ArrayList<>();

        rootLayout = new LinearLayout(getContext());
        rootLayout.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(getContext(), 40.0F)));
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);

        addView(rootLayout);
        setHorizontalScrollBarEnabled(false);
        onItemClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelection(v, true);
            }
        };
        // Sample items give the layout editor preview something to show.
        if (isInEditMode()) {
            addItem("选中");
            addItem("下面");
            addItem("会有");
            addItem("指示器");
            selectItem(0, false);
        }
    }

    /**
     * items[0] is the main label and at least one string is required. items[1], when given and
     * non-empty, fills the sub label; otherwise the sub label keeps the layout's text and styling.
     */
    public void addItem(String... items) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.v4_horizontalpickerview_first_item, null);
        rootLayout.addView(layout);
        itemViews.add(layout);
        TextView label1 = layout.findViewById(R.id.mTvLabel1);
        TextView label2 = layout.findViewById(R.id.mTvLabel2);
        View indicator = layout.findViewById(R.id.mViewIndicator);
        label1Views.add(label1);
        label2Views.add(label2);
        indicatorViews.add(indicator);
        layout.setOnClickListener(onItemClickListener);
        label1.setText(items[0]);
        label1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label1.setTextColor(normalColor);
        if (items.length > 1 && !TextUtils.isEmpty(items[1])) {
            label2.setText(items[1]);
            label2.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
            label2.setTextColor(normalColor);
        }
        // Every indicator gets the selected color up front and stays hidden until its item is
        // selected.
        indicator.setBackgroundColor(selectedColor);
        indicator.setVisibility(View.GONE);
    }

    public void selectItem(int item, boolean isCallback) {
        // Out-of-range indexes are ignored, leaving the current selection as it is.
        if (item >= 0 && item < itemViews.size()) {
            selectedIndex = item;
            updateSelection(itemViews.get(item), isCallback);
        }
    }

    public final void updateSelection(View v, final boolean isCallback) {
        selectedIndex = itemViews.indexOf(v);
        for (int i = 0; i < itemViews.size(); i++) {
            if (i != selectedIndex) {
                label1Views.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                label1Views.get(i).setTextColor(normalColor);

                label2Views.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
                label2Views.get(i).setTextColor(normalColor);

                indicatorViews.get(i).setVisibility(View.GONE);
            }
        }
        // The selected labels grow by selectedTextSizeIncrease, e.g. 14px text with an increase of
        // 4 draws at 18px.
        label1Views.get(selectedIndex).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + selectedTextSizeIncrease);
        label1Views.get(selectedIndex).setTextColor(selectedColor);
        label2Views.get(selectedIndex).setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize + selectedTextSizeIncrease);
        label2Views.get(selectedIndex).setTextColor(selectedColor);
        indicatorViews.get(selectedIndex).setVisibility(View.VISIBLE);
        // Posted so that item positions are read after layout. The runnable reads selectedIndex
        // when it runs, so if several selections happen before then, each posted run acts on the
        // latest one.
        post(new Runnable() {
            @Override
            public void run() {
                // Centers the item: with left 300, width 120 and a strip 400 wide, dest is 360 and
                // the scroll target is 160.
                int dest = itemViews.get(selectedIndex).getLeft() + itemViews.get(selectedIndex).getWidth() / 2;
                smoothScrollTo(dest - getMeasuredWidth() / 2, 0);
                // Selecting a tab also moves the pager. The pager's page listener then calls
                // selectItem again for the same index, which repeats the styling and reports it.
                if (viewPager != null && viewPager.getCurrentItem() != selectedIndex)
                    viewPager.setCurrentItem(selectedIndex);
                else if (isCallback && onSelectListener != null)
                    onSelectListener.onSelected(selectedIndex);
            }
        });
    }

    public void setItems(List<String> items, final ViewPager viewPager, OnCircleSelectListener onCircleSelectListener) {
        // A null or empty list leaves the current items, listener and pager untouched.
        if (items == null || items.isEmpty()) return;
        itemViews.clear();
        label1Views.clear();
        label2Views.clear();
        indicatorViews.clear();
        rootLayout.removeAllViews();
        for (String item : items) addItem(item);
        this.onSelectListener = onCircleSelectListener;
        this.viewPager = viewPager;
        if (viewPager != null) {
            // Page changes feed back into selectItem with callbacks on, so swipes also report to
            // the listener.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    selectItem(position, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // Starts on the first item without a callback. If the pager is on another page, the posted
        // run calls setCurrentItem(0), and the pager listener then reports index 0.
        selectItem(0, false);
    }
}
