/*
 * Shrinks one side of a FrameLayout after layout so that width divided by height equals the
 * whScale attribute or the setWhScaleSize value, then writes that size into its layout params
 * once. The measured size is cached in fields on the first layout where both sides are nonzero.
 * The view's tag serves as the once-only flag, going from FALSE to TRUE.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.R;

/**
 * 按设定的宽高比（whScale）修正布局的width和height
 */
public class WHScaleLayout extends FrameLayout {

    private static final String TAG = WHScaleLayout.class.getSimpleName();
    /**
     * -1 means no ratio, and onLayout then leaves the size alone.
     */
    private float scale = -1;
    private float width;
    private float height;

    public WHScaleLayout(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public WHScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public WHScaleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.WHScaleLayout, defStyle, 0);

        scale = a.getFloat(R.styleable.WHScaleLayout_whScale, -1);
        a.recycle();
        // Replacing the tag later with anything other than TRUE lets the correction run again.
        setTag(Boolean.FALSE);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //未设置scale时不处理
        if (scale == -1) {
            return;
        }

        if (width == 0 || height == 0) {
            width = getWidth();
            height = getHeight();
        }

        //修正view宽高，适配scale
        if (height * scale >= width) {
            // With scale 1.6, a 1080x1000 layout gives 1000*1.6=1600 >= 1080, so height becomes
            // 675. A 600x300 layout gives 480 < 600, so width becomes 480 in the else branch.
            height = width / scale;
        } else {
            width = height * scale;
        }
        //保证只执行一次重新布局
        if (!Boolean.TRUE.equals(getTag()) && width > 0) {
            setTag(Boolean.TRUE);
            //修正view宽高，适配scale
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            setLayoutParams(layoutParams);
            CoreLogger.debug(TAG, "onMeasure() called : 转换后 width = [" + width + "], height = [" + height + "] scale = " + width / height);
        }
    }

    public void setWhScaleSize(float whScaleSize) {
        this.scale = whScaleSize;
    }

}
