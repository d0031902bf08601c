/*
 * An EditText whose colour styling is handed to a ColorTextHelper built at construction from the
 * ColorEditText styleable attributes. initColorHelper runs after the EditText constructor has
 * applied the XML, so the current text and hint colours it passes already reflect that XML. The
 * background and text-colour setters are marked deprecated but still call the EditText versions
 * unchanged.
 */
package com.sylefen.saas_reconfiguration.lib.color.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.sylefen.manager_puyi.R;

import app.common.base.lib.color.helper.ColorTextHelper;

/**
 * 由颜色辅助类管理样式的EditText
 */
public class ColorEditText extends EditText {

    /**
     * Created once in the constructor; getColorHelper returns this same instance.
     */
    public ColorTextHelper colorHelper;

    public ColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initColorHelper(attrs);
    }

    public final void initColorHelper(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ColorEditText);

        // 数字参数为样式属性的下标
        colorHelper = new ColorTextHelper(this, ta, getCurrentTextColor(),
                130, 131, 132, 124, 133, 134,
                getCurrentHintTextColor(),
                126, 127, 128, 125, 129,
                1, 2, 3, 0, 4,
                6, 7, 8, 5, 9,
                105, 106, 107, 104, 108,
                90, 91, 92, 89, 93,
                95, 96, 97, 94, 98,
                115, 116, 117, 114, 118,
                85, 86, 87, 84, 88,
                100, 101, 102, 99, 103,
                110, 111, 112, 109, 113,
                120, 121, 122, 119, 123,
                42, 43, 44, 41, 55,
                46, 47, 48, 45, 49,
                51, 52, 53, 50, 54,
                32, 33, 34, 31, 35,
                37, 38, 39, 36, 40,
                27, 28, 29, 26, 30,
                22, 23, 24, 21, 25,
                17, 18, 19, 16, 20,
                12, 13, 14, 11, 15,
                65, 66, 67, 63, 68,
                79, 80, 81, 77, 82,
                72, 73, 74, 70, 75,
                58, 59, 60, 56, 61,
                69, 64, 83, 78, 76, 71, 62, 57, 10
        );

        // Recycled right after the helper's constructor returns, so attribute values can be read
        // from ta only during that call.
        ta.recycle();
    }

    public ColorTextHelper getColorHelper() {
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
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
    }

    @Deprecated
    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
    }
}
