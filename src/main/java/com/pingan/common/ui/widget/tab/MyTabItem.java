/*
 * A tab cell that inflates its own layout, holding a title, an underline and a count, and recolors
 * them when its selection changes. The constructors always run initView, which fills the view
 * fields and loads the default highlight color from a resource. The setters write straight into
 * those fields. setSelected switches the title and count between the highlight color and a fixed
 * unselected color, and shows the underline only while selected. The position is only stored here,
 * for a container to read back.
 */
package com.pingan.common.ui.widget.tab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.pingan.course.module.practicepartner.R;

public class MyTabItem extends FrameLayout {
    public Context context;
    public TextView titleView;
    public View lineView;
    public TextView countView;
    @ColorInt
    public int selectColor;
    public int position;

    public MyTabItem(Context context) {
        this(context, null);
    }

    public MyTabItem(Context context,  AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Inflating with a null parent drops the root's XML layout params, so addView below
        // supplies match-parent params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.zn_super_tab_item, null);
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = (TextView) view.findViewById(R.id.super_tab_text);
        lineView = view.findViewById(R.id.super_tab_line);
        countView = (TextView) view.findViewById(R.id.super_tab_count);
        selectColor = getResources().getColor(R.color.common_skin_green);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns an empty string rather than null when there is no title text, so callers need no
     * null check.
     */
    public String getText() {
        if (titleView != null && titleView.getText() != null) {
            return titleView.getText().toString();
        }
        return "";
    }

    public void setCount(int count) {
        countView.setText(String.valueOf(count));
    }

    public void setPosition(int i) {
        position = i;
    }

    /**
     * The underline background has to be a GradientDrawable or the cast throws; the text colors
     * pick up the new color only on the next setSelected call.
     */
    public void setSelectColor(@ColorInt int color) {
        selectColor = color;
        ((GradientDrawable) lineView.getBackground()).setColor(color);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int textColor = selected ? selectColor : getResources().getColor(R.color.common_skin_unselect);
        titleView.setTextColor(textColor);
        countView.setTextColor(textColor);
        lineView.setVisibility(selected ? VISIBLE : INVISIBLE);
    }

    public void setText(@StringRes int resId) {
        titleView.setText(resId);
    }

    public void setText(String text) {
        titleView.setText(text);
    }
}
