package com.sylefen.saas_reconfiguration.modules.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** An on/off switch of the posting screens' settings panel. */
public class SwitchView extends Switch {

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
