/*
 * Caps a ScrollView's measured height at a pixel value read once in the three-argument constructor
 * from the zn_max_height attribute, defaulting to 100dp converted to pixels. The shorter
 * constructors chain into it, and onMeasure then replaces whatever height constraint the parent
 * passes.
 */
package com.pingan.course.module.facecourse.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.pingan.base.util.DimenUtils;
import com.pingan.course.module.practicepartner.R;

public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_zn_max_height, DimenUtils.dpToPx(context, 100f));
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets the content be shorter than the cap, but the parent's own height spec is
        // dropped, so only maxHeight bounds the height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
