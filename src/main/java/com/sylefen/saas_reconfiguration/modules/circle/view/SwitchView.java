/*
 * A Switch that mirrors its state in the public field checked and lets one listener hear about
 * clicks.
 */
package com.sylefen.saas_reconfiguration.modules.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** An on/off switch of the posting screens' settings panel and the practice help dialog. */
public class SwitchView extends Switch {

    /** Told after a click has flipped the switch; read {@link #checked} for the new state. */
    public interface OnClickCheckedListener {
        void onClickChecked();
    }

    public boolean checked;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every state change passes through here, including the toggle a click performs before the
     * click listener runs, so checked is current by the time onClickChecked fires.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        this.checked = checked;
    }

    public void setOnClickCheckedListener(final OnClickCheckedListener listener) {
        // Replaces any click listener set earlier.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.onClickChecked();
            }
        });
    }
}
