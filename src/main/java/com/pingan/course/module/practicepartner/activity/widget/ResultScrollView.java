/*
 * Turns a vertical scroll into visual state: each scroll change records whether the content sits
 * at its top or bottom, and fires the listener when the bottom edge is reached exactly. When a
 * title bar is set, the scroll offset also fades that bar from transparent to opaque white over
 * fadeDistance pixels. Registered colour items swap from their normal to their highlight
 * background over the same distance. Callers assign titleBar, fadeDistance and titleView and
 * register items before scrolling; without a title bar only the top and bottom tracking runs.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class ResultScrollView extends NestedScrollView {

    /**
     * Receives onBottomReached on every scroll change that lands exactly on the bottom, so it can
     * fire more than once.
     */
    private OnBottomListener scrollListener; // 滑动监听器

    public TextView titleView;
    public int fadeDistance;
    public RelativeLayout titleBar; // 标题栏
    /**
     * Views whose background resource and alpha follow the scroll offset; they are only touched
     * while titleBar is non-null.
     */
    private List<ColorItem> colorItems = new ArrayList<>();

    private boolean atTop;
    private boolean atBottom;

    public ResultScrollView(Context context) {
        super(context);
    }

    public ResultScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void addColorItem(ColorItem item) {
        colorItems.add(item);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        if (child == null) return;
        // Remaining scroll below the viewport, for example child bottom 2000, height 800 and
        // scrollY 1200 give 0, which counts as the bottom.
        int distance = child.getBottom();
        distance -= (getHeight() + getScrollY());
        if (distance == 0) {
            atBottom = true;
            atTop = false;
            if (scrollListener != null) {
                scrollListener.onBottomReached();
            }
        } else {
            atBottom = false;
            atTop = false;
            if (getScrollY() == 0) atTop = true;
        }

        if (titleBar == null) return;

        // With fadeDistance 0 the middle branch can never match, so any positive offset goes
        // straight to the fully opaque state and nothing is divided by zero.
        if (t <= 0) {   // top
            for (ColorItem i : colorItems) {
                i.view.setBackgroundResource(i.normalBackgroundRes);
                i.view.setAlpha(1);
            }
            titleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            if (titleView != null) titleView.setVisibility(GONE);
        } else if ((t > 0) && (t <= fadeDistance)) {  // 滑动距离不超过渐变距离时，标题栏背景透明度渐变，条目背景逐渐切换
            // With fadeDistance 200 and t 100: scale 0.5 and title alpha 127 after the int cast.
            float scale = (float) t / fadeDistance;
            float alpha = (255 * scale);
            titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            for (ColorItem i : colorItems) {
                // Items fade their normal background out over the first tenth of the distance,
                // then fade the highlight in over the rest. For example scale 0.05 gives alpha 0.5
                // on normal, and scale 0.5 gives about 0.44 on highlight.
                if (scale < 0.1) {
                    i.view.setBackgroundResource(i.normalBackgroundRes);
                    i.view.setAlpha((0.1f-scale)/0.1f);
                } else {
                    i.view.setBackgroundResource(i.highlightBackgroundRes);
                    i.view.setAlpha((scale-0.1f)/0.9f);
                }
            }
            if (titleView != null) titleView.setVisibility(GONE);
        } else {
            titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            for (ColorItem i : colorItems) {
                i.view.setBackgroundResource(i.highlightBackgroundRes);
                i.view.setAlpha(1);
            }
            if (titleView != null) titleView.setVisibility(VISIBLE);
        }
    }

    public static final class ColorItem {
        public View view;
        public int normalBackgroundRes;
        public int highlightBackgroundRes;

        public ColorItem(View v, int normalBackgroundRes, int highlightBackgroundRes) {
            this.view = v;
            this.normalBackgroundRes = normalBackgroundRes;
            this.highlightBackgroundRes = highlightBackgroundRes;
        }
    }

    public void setScrollViewListener(OnBottomListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    public interface OnBottomListener {
        void onBottomReached();
    }
}
