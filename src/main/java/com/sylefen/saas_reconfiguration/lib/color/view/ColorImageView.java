/*
 * An ImageView whose colour styling is handed to a ColorImageHelper built in the constructor from
 * the ColorImageView styleable attributes. Unlike the text views it passes no sampled colours,
 * only attribute indices. The background setters and setImageDrawable are marked deprecated yet
 * behave exactly as the ImageView versions.
 */
package com.sylefen.saas_reconfiguration.lib.color.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.sylefen.manager_puyi.R;

import app.common.base.lib.color.helper.ColorImageHelper;

/**
 * 由颜色辅助类管理样式的ImageView
 */
public class ColorImageView extends ImageView {

    /**
     * Created once in the constructor and returned as-is by getColorHelper.
     */
    public ColorImageHelper colorHelper;

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initColorHelper(attrs);
    }

    public final void initColorHelper(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ColorImageView);

        // 数字参数为样式属性的下标
        colorHelper = new ColorImageHelper(this, ta,
                97, 98, 99, 96, 100,
                1, 2, 3, 0, 4,
                6, 7, 8, 5, 9,
                77, 78, 79, 76, 80,
                62, 63, 64, 61, 65,
                67, 68, 69, 66, 70,
                87, 88, 89, 86, 90,
                57, 58, 59, 56, 60,
                72, 73, 74, 71, 75,
                82, 83, 84, 81, 85,
                92, 93, 94, 91, 95,
                42, 43, 44, 41, 55,
                46, 47, 48, 45, 49,
                51, 52, 53, 50, 54,
                32, 33, 34, 31, 35,
                37, 38, 39, 36, 40,
                27, 28, 29, 26, 30,
                22, 23, 24, 21, 25,
                17, 18, 19, 16, 20,
                12, 13, 14, 11, 15,
                10
        );

        // Recycled as soon as the helper's constructor returns, so ta is readable only during that
        // call.
        ta.recycle();
    }

    public ColorImageHelper getColorHelper() {
        return colorHelper;
    }

    @Deprecated
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Deprecated
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
    }

    @Deprecated
    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
    }

    @Deprecated
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
    }
}
