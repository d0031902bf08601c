/*
 * Builds a vertically centred placeholder from an icon, a main message and a smaller sub-line, all
 * created in code by the two-argument constructor. Callers fill it through showMessage or
 * setErrorText, which route to applyContent to set the image, text, colour and click handling.
 * setSubText changes only the sub-line.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.pingan.course.module.practicepartner.R;

import com.pingan.smartrefresh.layout.util.DensityUtil;

public class EmptyLayout extends LinearLayout {

    /**
     * Kept from the constructor for the colour and string lookups in showMessage and setErrorText.
     */
    private Context context;

    private ImageView imageView;
    private TextView mainText;
    private TextView subText;




    public EmptyLayout(Context context) {
        this(context, null);
    }
    public final void showMessage(int img, String msg, View.OnClickListener listener) {

        applyContent(img, msg, context.getResources().getColor(R.color.empty_text), listener);
    }
    /**
     * Makes the layout visible and shows the given string with the default image and no click
     * handler, so the icon and message stop being clickable.
     */
    public void setErrorText(@StringRes int resId){
        setVisibility(View.VISIBLE);
        showMessage(R.drawable.image,context.getString(resId),null);
    }
    public void setSubText(String str){
        if (subText == null) {
            return;
        }
        subText.setText(str);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xfff9f9f9);
        // A clickable layout consumes touches, so they do not reach the views beneath it.
        setClickable(true);

        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        LayoutParams imgP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(imageView, imgP);

        mainText = new TextView(context);
        mainText.setId(R.id.empty_text);
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mainText.setTextColor(context.getResources().getColor(R.color.empty_text));
        mainText.setGravity(Gravity.CENTER);

        // One 5dp unit sets the text padding and the top margin, and eight of them (40dp) form the
        // bottom padding set at the end.
        int padding = DensityUtil.dp2px(5f);
        mainText.setPadding(padding, padding, padding, padding);
        LayoutParams textP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textP.setMargins(0, padding, 0, 0);
        addView(mainText, textP);

        subText = new TextView(context);
        subText.setId(R.id.empty_sub_text);
        subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subText.setTextColor(Color.parseColor("#999999"));
        subText.setGravity(Gravity.CENTER);

        subText.setPadding(padding, padding, padding, padding);
        MarginLayoutParams subTextP = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTextP.topMargin =DensityUtil.dp2px( 17);
        textP.setMargins(0, padding, 0, 0);
        addView(subText, subTextP);


        setPadding(0, 0, 0, padding * 8);
    }

    private void applyContent(int img, String msg, int color, View.OnClickListener listener) {
        // A zero or negative id leaves the previous image in place.
        if (img > 0)
            imageView.setImageResource(img);
        mainText.setText(msg);
        mainText.setTextColor(color);
        // Without a listener both views are made non-clickable; an earlier listener stays
        // attached, but its clicks no longer fire.
        if (listener != null) {
            mainText.setOnClickListener(listener);
            imageView.setOnClickListener(listener);
        } else {
            mainText.setClickable(false);
            imageView.setClickable(false);
        }
    }


}
