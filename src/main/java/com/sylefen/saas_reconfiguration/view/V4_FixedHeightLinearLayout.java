/*
 * A linear layout that locks its height to the first height its parent offers and reports how far
 * later offers fall short. onMeasure records each offered height. The first layout pass adopts it
 * as the fixed height, and from then on the layout is measured at that height while onLayout
 * passes the shortfall to the listener.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class V4_FixedHeightLinearLayout extends LinearLayout {
    public int fixedHeight; // 固定高度
    public OnHeightChangeListener heightChangeListener;
    public int measuredHeight; // 测量的高度
    public int reportedHeight;

    public V4_FixedHeightLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnHeightChangeListener {
        void onHeightChanged(int gap);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (fixedHeight == 0) fixedHeight = measuredHeight;
        else {
            if (heightChangeListener != null) {
                // E.g. fixed 1800 and offered 1100 gives 700; a later offer of 1800 gives 0, which
                // is reported because it differs from the last gap. An offer above 1800 gives a
                // negative gap and is ignored, and a first gap of 0 is not reported since
                // reportedHeight starts at 0.
                final int gap = fixedHeight - measuredHeight;
                if (gap >= 0 && reportedHeight != gap) {
                    reportedHeight = gap;
                    heightChangeListener.onHeightChanged(gap);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (fixedHeight == 0) super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.getMode(heightMeasureSpec)));
    }

    public void setOnHeightChangeListener(OnHeightChangeListener heightChangeListener) {
        this.heightChangeListener = heightChangeListener;
    }
}
