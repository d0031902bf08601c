/*
 * An ImageView that takes its width from the parent and sets its height from a width-to-height
 * ratio given in XML, ignoring the parent's height constraint.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sylefen.manager_puyi.R;

public class V4_ProportionImageView extends ImageView {
    public int widthRatio = 1;
    public int heightRatio = 1;

    public V4_ProportionImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.V4_ProportionImageView);
        // Both ratio terms default to 1, which gives a square.
        widthRatio = a.getInteger(1, 1);
        heightRatio = a.getInteger(0, 1);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        float ratio = heightRatio * 1.0f / widthRatio;
        // E.g. width 300 with widthRatio 16 and heightRatio 9 gives 168.75, truncated to 168.
        final int heightSize = (int) (widthSize * ratio);
        // Both dimensions are forced to EXACTLY, whatever modes the parent passed.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
        );
    }
}
