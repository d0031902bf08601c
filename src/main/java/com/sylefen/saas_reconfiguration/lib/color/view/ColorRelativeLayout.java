/*
 * A RelativeLayout whose colour styling is handed to a ColorHelper typed on View, built in the
 * constructor from the ColorRelativeLayout styleable attributes. The background setters are marked
 * deprecated but still call the RelativeLayout versions unchanged.
 */
package com.sylefen.saas_reconfiguration.lib.color.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.sylefen.manager_puyi.R;

import app.common.base.lib.color.helper.ColorHelper;

/**
 * 由颜色辅助类管理样式的RelativeLayout
 */
public class ColorRelativeLayout extends RelativeLayout {

    /**
     * Created once in the constructor; getColorHelper exposes it as the raw ColorHelper type,
     * dropping the View type argument.
     */
    public ColorHelper<View> colorHelper;

    public ColorRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initColorHelper(attrs);
    }

    public final void initColorHelper(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ColorRelativeLayout);

        // 数字参数为样式属性的下标
        colorHelper = new ColorHelper<>(this, ta,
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

        // Recycled straight after the helper's constructor returns, so ta can be read only within
        // that call.
        ta.recycle();
    }

    public ColorHelper getColorHelper() {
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
}
