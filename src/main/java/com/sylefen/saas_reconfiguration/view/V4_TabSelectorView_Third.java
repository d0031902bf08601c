/*
 * Shows a centred horizontal row of text-only tabs between two flexible spacers, keeps one
 * selected index and can stay in step with a ViewPager. setupTabs rebuilds the child views and the
 * per-tab lists, then selects the default tab. selectTab restyles every tab, moves the pager and
 * notifies the listener. With a pager, clicks only move the pager and its page-change callback
 * performs the selection; without one, clicks call selectTab directly. setupTabs must run before
 * selectTab or any click, because the lists are only created there.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;

import app.util.ThemeUtils;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab选择器（无Icon类型）
 */
public class V4_TabSelectorView_Third extends LinearLayout implements View.OnClickListener {

    public int normalTextColor, selectedTextColor;

    public LayoutInflater inflater;
    public TabSelectListener listener;
    public ViewPager viewPager;
    public List<ColorTextView> tabTexts;//标题TextView集合
    public List<View> tabIndicators;//标题下划线集合
    public List<View> redPoints;//红点View集合
    public List<View> tabItems;//Tab内容布局集合
    /**
     * The value -1 means nothing is selected; selectTab ignores a request equal to this value.
     */
    public int currentIndex = -1;//记录当前Check的index

    public V4_TabSelectorView_Third(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        inflater = LayoutInflater.from(getContext());
        normalTextColor = ContextCompat.getColor(getContext(), R.color.v4_text_666666);
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.v4_text_111111);
        // In the layout editor preview only, this builds three sample tabs with no pager or
        // listener.
        if (isInEditMode()) setupTabsDefault(new String[]{"TAB1", "TAB2", "TAB3"}, null, null);
    }

    /**
     * 初始化TabSelectorView
     *
     * @param texts         文字内容
     * @param viewPager     ViewPager，可为null
     * @param defaultIndex  默认选中Index
     * @param listener      切换Listener
     */
    public void setupTabs(String[] texts, ViewPager viewPager, int defaultIndex, TabSelectListener listener) {
        this.viewPager = viewPager;
        this.listener = listener;
        tabTexts = new ArrayList<>();
        tabIndicators = new ArrayList<>();
        redPoints = new ArrayList<>();
        tabItems = new ArrayList<>();
        // Resetting to -1 lets the default index pass selectTab's same-index check after a
        // rebuild.
        currentIndex = -1;
        removeAllViews();

        // Leftover width is shared by weight: head and foot spacers weigh 1 and each tab weighs 2.
        // With three tabs the total weight is 8, so each tab gets 2/8 and each spacer 1/8.
        View space_head = inflater.inflate(R.layout.v4_tabselectorview_third_space, null, false);
        space_head.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        addView(space_head);

        final int size = texts.length;
        for (int i = 0; i < size; i++) {
            View item = inflater.inflate(R.layout.v4_tabselectorview_third_item, null, false);
            item.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 2f));
            item.setOnClickListener(this);
            ColorTextView tvName = item.findViewById(R.id.mTvName);
            tvName.setText(texts[i]);
            tabTexts.add(tvName);
            redPoints.add(item.findViewById(R.id.mViewRedPoint));
            ColorView mViewIndicator = item.findViewById(R.id.mViewIndicator);
            // The underline takes the theme colour, except in the editor preview.
            if (!isInEditMode()) ColorThemeHelper.applyBackgroundColor(mViewIndicator, ThemeUtils.getThemeColor(), true);
            tabIndicators.add(mViewIndicator);
            tabItems.add(item);
            addView(item);
        }

        View space_foot = inflater.inflate(R.layout.v4_tabselectorview_third_space, null, false);
        space_foot.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        addView(space_foot);

        // Each call adds another page listener. Swipes reach selectTab with callListener true, so
        // the listener also hears about swipes.
        if (this.viewPager != null) this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // If defaultIndex is out of range, selectTab returns early and no tab is selected.
        if (size > 0) selectTab(defaultIndex, true);
    }

    public void setupTabsDefault(String[] texts, ViewPager viewPager, TabSelectListener listener) {
        setupTabs(texts, viewPager, 0, listener);
    }

    /**
     * 切换TAB
     *
     * @param checkIndex    要切换的Index
     * @param callListener  是否调用Listener
     */
    public void selectTab(int checkIndex, boolean callListener) {
        final int size = tabTexts.size();
        // Selecting the current index again changes nothing and does not call the listener.
        if (checkIndex < 0 || checkIndex >= size || checkIndex == currentIndex) return;
        final boolean singleTab = size == 1;//是否只有1个item
        for (int i = 0; i < size; i++) {
            if (i == checkIndex) {
                // The selected tab gets a 0.5 stroke and the selected colour. All other tabs get
                // zero stroke and the normal colour.
                tabTexts.get(i).getColorHelper().setStrokeWidth(0.5f);
                ColorThemeHelper.applyTextColor(tabTexts.get(i), selectedTextColor, true);
            } else {
                tabTexts.get(i).getColorHelper().setStrokeWidth(0.0f);
                ColorThemeHelper.applyTextColor(tabTexts.get(i), normalTextColor, true);
            }
            // With exactly one tab, the underline stays hidden even when that tab is selected.
            tabIndicators.get(i).setVisibility(i == checkIndex && !singleTab ? VISIBLE : INVISIBLE);
        }
        currentIndex = checkIndex;
        // currentIndex is set first. When setCurrentItem fires onPageSelected, the nested
        // selectTab sees the same index and returns, so the listener is called only once.
        if (viewPager != null) viewPager.setCurrentItem(currentIndex);
        if (callListener && listener != null) listener.onTabSelected(currentIndex);
    }

    /**
     * 获取当前选中的Index
     *
     * @return  当前选中的Index，未选中时为-1
     */
    public int getCurrentCheckIndex() {
        return currentIndex;
    }

    @Override
    public void onClick(final View view) {
        int clickIndex = tabItems.indexOf(view);
        // A click on the current tab reports a reselect. The pager move or selectTab call that
        // follows is then a no-op for that index.
        if (clickIndex == currentIndex && listener != null) listener.onTabReselected(clickIndex);
        if (viewPager != null) viewPager.setCurrentItem(clickIndex);
        else selectTab(clickIndex, true);
    }

    /**
     * onTabSelected fires for setup, swipes, clicks and selectTab calls with callListener true.
     * onTabReselected fires only when the current tab is clicked.
     */
    public interface TabSelectListener {
        void onTabSelected(int checkIndex);
        void onTabReselected(int reCheckIndex);
    }

}
