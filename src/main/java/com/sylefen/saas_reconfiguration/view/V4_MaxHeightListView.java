/*
 * A ListView whose measured height is held to at most maxHeight pixels, read from the first
 * attribute of its styleable.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.sylefen.manager_puyi.R;

public class V4_MaxHeightListView extends ListView {
    public int maxHeight;

    public V4_MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public final void initAttributes(@Nullable AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.V4_MaxHeightListView);
        // Defaults to 0 when the attribute is absent.
        maxHeight = a.getDimensionPixelOffset(0, 0);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int modeSpec = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
        // Only the size is capped and the parent's mode is kept, e.g. AT_MOST 2000 with maxHeight
        // 600 becomes AT_MOST 600.
        if (heightSpec > maxHeight) heightSpec = maxHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSpec, modeSpec));
    }
}
