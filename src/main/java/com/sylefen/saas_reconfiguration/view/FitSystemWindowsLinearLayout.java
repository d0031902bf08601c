/*
 * A linear layout that asks the framework to pad it for system window insets, then trims that
 * padding before each measure so that only the bottom padding survives, or none in fullscreen.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class FitSystemWindowsLinearLayout extends LinearLayout {
    public FitSystemWindowsLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        enableFitsSystemWindows();
    }

    public final void enableFitsSystemWindows() {
        setFitsSystemWindows(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Left, top and right padding are dropped in both cases, so padding set in XML on those
        // sides is lost too.
        if ((getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) > 0)
            setPadding(0, 0, 0, 0);
        else setPadding(0, 0, 0, getPaddingBottom());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
