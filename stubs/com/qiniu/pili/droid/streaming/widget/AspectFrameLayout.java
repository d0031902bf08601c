/*
 * Stand-in for the Qiniu PLDroid streaming SDK's preview frame (no registry serves the SDK): a plain
 * FrameLayout.
 */
package com.qiniu.pili.droid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Keeps no aspect ratio, unlike the SDK's frame.
 */
public class AspectFrameLayout extends FrameLayout {

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
