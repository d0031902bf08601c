/*
 * A plain View that, when inflated from XML, reads its ColorView styleable attributes and hands
 * them to a ColorHelper along with a fixed list of attribute indices. The helper is kept in a
 * public field that callers reach through getColorHelper. The three background setters are marked
 * deprecated but still pass straight through to View.
 */
package com.sylefen.saas_reconfiguration.lib.color.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.sylefen.manager_puyi.R;

import app.common.base.lib.color.helper.ColorHelper;

/**
 * 支持换肤的view
 */

public class ColorView extends View {

    public ColorHelper<View> colorHelper;

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initColorHelper(attrs);
    }

    /**
     * Final, so a subclass cannot override this while it runs from the constructor, before that
     * subclass's own fields are set.
     */
    public final void initColorHelper(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ColorView);
        // 样式属性下标，顺序由ColorHelper决定
        colorHelper = new ColorHelper<>(this, typedArray, 1, 2, 3, 0, 4, 6, 7, 8, 5, 9, 77, 78, 79, 76, 80, 62, 63, 64, 61, 65, 67, 68, 69, 66,
                70, 87, 88, 89, 86, 90, 57, 58, 59, 56, 60, 72, 73, 74, 71, 75, 82, 83, 84, 81, 85, 92, 93, 94, 91, 95,
                42, 43, 44, 41, 55, 46, 47, 48, 45, 49, 51, 52, 53, 50, 54, 32, 33, 34, 31, 35, 37, 38, 39, 36, 40, 27,
                28, 29, 26, 30, 22, 23, 24, 21, 25, 17, 18, 19, 16, 20, 12, 13, 14, 11, 15, 10);
        // Runs only after the helper is built. The array must not be read once recycled, so
        // anything the helper needs has to be taken from it inside its constructor.
        typedArray.recycle();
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
