/*
 * A flow layout of TextViews. setLabels rebuilds one child per string. onMeasure walks the
 * children to find line breaks and the stacked row height, and onLayout repeats the same walk to
 * place them. Both passes use the same gap between labels and between rows.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a list of labels, wrapping onto new lines as the width runs out.
 */
public class LabelsView extends ViewGroup {
    private int labelTextColor = Color.DKGRAY;
    /**
     * 8 dp in pixels. It is the gap between labels and between rows, and each label's horizontal
     * padding; half of it is the vertical padding.
     */
    private final int spacing;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
        // Also recolours existing labels; each child is cast to TextView, which holds because
        // setLabels creates them that way.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        // A null list clears the view like an empty one.
        if (labels == null) {
            return;
        }
        for (String label : labels) {
            TextView text = new TextView(getContext());
            text.setText(label);
            text.setTextColor(labelTextColor);
            text.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            addView(text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width nothing wraps, and the view sizes to its widest line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a label wider than the line on a line of its own instead of
            // wrapping before it. Example: maxWidth 300, spacing 20, labels 120 and 170 wide. x
            // becomes 140, then 140 + 170 > 300 wraps the second label.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing spacing after each label, which is subtracted here so widest is
            // the true line width.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int width = bounded ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        // Height is all finished rows plus the current one; resolveSize lets the parent's spec cap
        // it or fix it.
        setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
