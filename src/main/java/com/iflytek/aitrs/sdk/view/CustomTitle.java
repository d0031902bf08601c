/*
 * Builds a horizontal title bar in code from four TextViews in a row. The constructor reads the
 * title from the layout XML and hides the two right-hand buttons. A screen then wires the back,
 * history and search actions through the setters.
 */
package com.iflytek.aitrs.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the scene screens: a back icon, the title (the layout's android:text, or the one a
 * screen sets), and the history and search buttons, each shown once a screen gives it its listener.
 */
public class CustomTitle extends LinearLayout {
    private final TextView leftIcon;
    private final TextView titleView;
    private final TextView historyBtn;
    private final TextView findBtn;

    public CustomTitle(Context context, AttributeSet attrs) {
        // This two-argument constructor is the one layout inflation calls, which is what lets the
        // view be declared in XML.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new TextView(context);
        leftIcon.setText("Back");
        addView(leftIcon);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // the layout's android:text is the screen's title, until the screen sets its own
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // getText returns null when the attribute is absent, which leaves the title empty.
        titleView.setText(a.getText(0));
        // Recycling hands the TypedArray back to the framework, so it must not be read after this.
        a.recycle();
        // Zero width and weight 1 let the title take all the space the other views leave, keeping
        // it between the back icon and the buttons.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        historyBtn = new TextView(context);
        historyBtn.setText("History");
        // GONE rather than INVISIBLE, so a hidden button takes no room and the title widens to
        // fill it.
        historyBtn.setVisibility(GONE);
        addView(historyBtn);
        findBtn = new TextView(context);
        findBtn.setText("Search");
        findBtn.setVisibility(GONE);
        addView(findBtn);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftIconOnClickListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setHistoryBtnOnClickListen(View.OnClickListener listener) {
        historyBtn.setOnClickListener(listener);
        // The button is made visible only here, so a screen that never sets this listener never
        // shows it.
        historyBtn.setVisibility(VISIBLE);
    }

    public void setFindBtnOnClickListen(View.OnClickListener listener) {
        findBtn.setOnClickListener(listener);
        findBtn.setVisibility(VISIBLE);
    }
}
