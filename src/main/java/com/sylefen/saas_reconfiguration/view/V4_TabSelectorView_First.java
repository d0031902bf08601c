/*
 * Adds to the second-style tab row a setter for the colour of unselected tab text, plus bindTabs
 * and setTabChecked, which forward to setTabs and setRedPointVisible.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Text tab row of the first style: the tab row of {@link V4_TabSelectorView_Second} whose tab
 * text colour can be set.
 */
public class V4_TabSelectorView_First extends V4_TabSelectorView_Second {

    public V4_TabSelectorView_First(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTabs(String[] titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles, viewPager, listener);
    }

    public void bindTabs(List<String> titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles, viewPager, listener);
    }

    public void setTabChecked(int index, boolean redPointVisible) {
        // Only shows or hides that tab's red point; the selection stays as it is.
        setRedPointVisible(index, redPointVisible);
    }

    /** Colour of the tabs that are not selected. */
    public void setTabNameColorRes(int colorRes) {
        // The new colour is stored first, so tabs that selectTab repaints later also use it; the
        // selected tab keeps selectedTextColor until it loses selection.
        normalTextColor = ContextCompat.getColor(getContext(), colorRes);
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i != currentIndex) {
                tabTexts.get(i).setTextColor(normalTextColor);
            }
        }
    }
}
