/*
 * Stand-in for MPAndroidChart's chart component base (no registry serves MPAndroidChart); part of a small working
 * radar chart.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
