/*
 * A TitleBar2 variant that supplies the light header layout and its return icon.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sylefen.manager_puyi.R;

import com.sylefen.saas_reconfiguration.view.TitleBar2;

public class V4_HeaderViewLight extends TitleBar2 {
    public V4_HeaderViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.v4_header_view_light;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Assigned after super.initViews() returns, so the base call still sees the previous
        // value.
        backIconResId = R.drawable.v4_pic_column_icon_return;
    }
}
