/*
 * A TitleBar2 variant that supplies the dark header layout and return icon, and tints the header
 * background with the app theme.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sylefen.manager_puyi.R;

import app.util.ThemeUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

public class V4_HeaderViewDark extends TitleBar2 {
    public V4_HeaderViewDark(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.v4_header_view_dark;
    }

    @Override
    public void initViews() {
        super.initViews();
        backIconResId = R.drawable.v4_pic_theme_icon_return;
        // Theme lookup is skipped in the layout editor preview.
        if (isInEditMode()) return;
        ThemeUtils.applyBackground(findViewById(R.id.mHeaderLayout));
    }
}
