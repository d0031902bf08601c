/*
 * Builds a row of tab items from titles and keeps four parallel lists (texts, underlines, red
 * points and item views), indexed by tab position, plus currentIndex. selectTab is the single
 * place that repaints and notifies: taps and page turns both end there, and with a pager a tap
 * goes through setCurrentItem and the page listener. setTabs must run before any per-tab method,
 * since those index into the lists it fills. Every other setup method forwards to it.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equal-width text tabs with an underline under the selected one and a red point per
 * tab. Bound to a ViewPager, the tabs and the pages follow each other.
 */
public class V4_TabSelectorView_Second extends LinearLayout implements View.OnClickListener {

    public int               normalTextColor, selectedTextColor;
    public TabSelectListener listener;
    public ViewPager         viewPager;
    /**
     * The four lists hold one entry per tab in the same order and are cleared and refilled
     * together by setTabs.
     */
    public List<TextView>    tabTexts   = new ArrayList<>();
    public List<View>        indicators = new ArrayList<>();
    public List<View>        redPoints  = new ArrayList<>();
    public List<View>        tabItems   = new ArrayList<>();
    /** -1 while no tab is selected. */
    public int               currentIndex = -1;

    public V4_TabSelectorView_Second(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        normalTextColor = ContextCompat.getColor(context, R.color.frame_tab_text_normal);
        selectedTextColor = ContextCompat.getColor(context, R.color.frame_tab_text_selected);
    }

    /**
     * Builds one tab per title and selects the first, telling the listener after layout. With a
     * pager, a tab tap turns the page and a page turn selects its tab.
     */
    public void setTabs(String[] titles, ViewPager viewPager, TabSelectListener listener) {
        this.viewPager = viewPager;
        this.listener = listener;
        tabTexts.clear();
        indicators.clear();
        redPoints.clear();
        tabItems.clear();
        // Reset to -1 so that selectTab(0, false) below is not skipped as a reselection of the old
        // index.
        currentIndex = -1;
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String title : titles) {
            View item = inflater.inflate(R.layout.v4_tabselectorview_second_item, this, false);
            // Width 0 with weight 1 gives each tab an equal share of the row.
            item.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            item.setOnClickListener(this);
            TextView tvName = item.findViewById(R.id.mTvName);
            tvName.setText(title);
            tabTexts.add(tvName);
            indicators.add(item.findViewById(R.id.mViewIndicator));
            redPoints.add(item.findViewById(R.id.mViewRedPoint));
            tabItems.add(item);
            addView(item);
        }
        if (viewPager != null) {
            // Page turns, including swipes, reach selectTab with notification; a turn to the tab
            // already current returns early there.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position, true);
                }
            });
        }
        if (titles.length > 0) {
            // Selects without notifying and, with a pager, moves it to page 0; the posted check
            // then reports tab 0 only if no other tab was selected in between, so a quick change
            // gets no stale report.
            selectTab(0, false);
            // The first tab is reported once laid out, when the pager's pages have their views.
            post(new Runnable() {
                @Override
                public void run() {
                    if (currentIndex == 0 && V4_TabSelectorView_Second.this.listener != null) {
                        V4_TabSelectorView_Second.this.listener.onTabSelected(0);
                    }
                }
            });
        }
    }

    public void setTabs(List<String> titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles.toArray(new String[0]), viewPager, listener);
    }

    /**
     * initTabs through setupWithPager forward unchanged to setTabs, matched by the type of the
     * titles.
     */
    public void initTabs(String[] titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles, viewPager, listener);
    }

    public void initTabs(List<String> titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles, viewPager, listener);
    }

    public void setupTabs(String[] titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles, viewPager, listener);
    }

    public void setupTabs(List<String> titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles, viewPager, listener);
    }

    public void setup(String[] titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles, viewPager, listener);
    }

    public void setup(List<String> titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles, viewPager, listener);
    }

    public void bindViewPager(String[] titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles, viewPager, listener);
    }

    public void bindViewPager(List<String> titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles, viewPager, listener);
    }

    public void setupWithPager(String[] titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles, viewPager, listener);
    }

    public void setupWithPager(List<String> titles, ViewPager viewPager, TabSelectListener listener) {
        setTabs(titles, viewPager, listener);
    }

    /**
     * Selects a tab (and its page); an index out of range or already selected changes nothing.
     */
    public void selectTab(int index, boolean callListener) {
        // Example: with three tabs, an index of 3 or -1 returns at once, as does the current
        // index, which keeps the pager's page callback from notifying twice.
        if (index < 0 || index >= tabTexts.size() || index == currentIndex) {
            return;
        }
        for (int i = 0; i < tabTexts.size(); i++) {
            tabTexts.get(i).setTextColor(i == index ? selectedTextColor : normalTextColor);
            indicators.get(i).setVisibility(i == index ? VISIBLE : INVISIBLE);
        }
        int previous = currentIndex;
        // currentIndex is set before setCurrentItem, so when onPageSelected calls back here with
        // the same index it returns early, and the listener hears one onTabSelected.
        currentIndex = index;
        // Unselected is reported before selected, and only when a tab was selected before and
        // notification is asked for.
        if (callListener && listener != null && previous != -1) {
            listener.onTabUnselected(previous);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        if (callListener && listener != null) {
            listener.onTabSelected(index);
        }
    }

    public void setTabSelected(int index, boolean callListener) {
        selectTab(index, callListener);
    }

    public int getCurrentCheckIndex() {
        return currentIndex;
    }

    public void setTabTitle(int index, String title) {
        // There is no range check: the index must name a built tab, or List.get throws
        // IndexOutOfBoundsException.
        tabTexts.get(index).setText(title);
    }

    public void setTabText(int index, String title) {
        setTabTitle(index, title);
    }

    public void setBadge(int index, String title) {
        // Replaces the tab's title text; the red point is left unchanged.
        setTabTitle(index, title);
    }

    public void setRedPointVisible(int index, boolean visible) {
        // Out-of-range indexes are ignored; a hidden point uses GONE.
        if (index >= 0 && index < redPoints.size()) {
            redPoints.get(index).setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setCheckedIndex(int index, boolean redPointVisible) {
        setRedPointVisible(index, redPointVisible);
    }

    @Override
    public void onClick(View view) {
        // Only tab items get this listener, so indexOf finds the tapped item's position.
        int index = tabItems.indexOf(view);
        // Reselection is reported first; the page or selection change after it ends in selectTab
        // returning early for the current tab.
        if (index == currentIndex && listener != null) {
            listener.onTabReselected(index);
        }
        // With a pager, the selection happens through its page callback, so taps and swipes take
        // the same path.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        } else {
            selectTab(index, true);
        }
    }

    /** Told of tab changes; each method passes on to the other names its callers use. */
    public interface TabSelectListener {
        /**
         * Selected chain: onTabSelected, onSelected, onTabClick. Reselected chain:
         * onTabReselected, onReselected. onTabUnselected stands alone. Each ends in an empty
         * method, so an implementation overrides only what it needs.
         */
        default void onTabSelected(int index) {
            onSelected(index);
        }

        default void onSelected(int index) {
            onTabClick(index);
        }

        default void onTabClick(int index) {
        }

        default void onTabReselected(int index) {
            onReselected(index);
        }

        default void onReselected(int index) {
        }

        default void onTabUnselected(int index) {
        }
    }

    /**
     * These subinterfaces add nothing, so any of them can be passed wherever a TabSelectListener
     * is expected.
     */
    public interface TabSelectorListener extends TabSelectListener {
    }

    public interface OnTabSelectListener extends TabSelectListener {
    }

    public interface OnTabChangeListener extends TabSelectListener {
    }

    public interface TabListener extends TabSelectListener {
    }
}
