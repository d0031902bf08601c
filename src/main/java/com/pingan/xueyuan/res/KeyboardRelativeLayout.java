/*
 * Detects the soft keyboard opening or closing by comparing the height from the previous measure
 * pass with the height now being offered, and reports the change to a registered listener.
 * Detection starts only once a listener is set and the first layout has recorded a nonzero
 * fullHeight.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pingan.common.core.log.CoreLogger;
import com.pingan.jar.utils.app.AppVersionInfo;

public class KeyboardRelativeLayout extends RelativeLayout {
    /**
     * A third of the screen height in pixels; its only use is in a calculation whose result is
     * discarded.
     */
    private int threshold;
    /**
     * Captured once, on the first layout with a nonzero height, and used only as a flag that a
     * layout has happened.
     */
    private int fullHeight;
    private SoftKeyboardListener listener;

    public KeyboardRelativeLayout(Context context) {
        super(context);
        initThreshold();
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThreshold();
    }

    private void initThreshold() {
        threshold = getResources().getDisplayMetrics().heightPixels / 3;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (fullHeight == 0) {
            fullHeight = getHeight();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (null != listener && fullHeight != 0) {
            int h = View.MeasureSpec.getSize(heightMeasureSpec);
            // Read before super.onMeasure, so this is still the height from the previous pass;
            // moving this check after the super call would make real equal the new height.
            int real = getMeasuredHeight();
            int heightDiff = real - h;
            CoreLogger.verbose("keyboard", "keyboard height ? = " + heightDiff);
            if (real != 0 && real != h) {
                int delt = h - real;
                // Changes under 100dp are ignored. For example, real 1800 and h 1000 give a
                // difference of 800px, which counts as the keyboard showing, while the reverse
                // counts as hiding.
                if (Math.abs(delt) >= AppVersionInfo.dpToPx(getContext(), 100.0F)) {
                    if (real > h) {
                        // the resulting keyboard height is not passed to the listener
                        Math.max(heightDiff, threshold);
                        listener.onKeyboardShown();
                    } else {
                        listener.onKeyboardHidden();
                    }
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setOnSoftKeyboardListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    public interface SoftKeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
