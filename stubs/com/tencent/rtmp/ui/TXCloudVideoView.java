/*
 * Stand-in for the Tencent LiteAV player's video surface (no registry serves the SDK). The video
 * engine is not rebuilt: the view shows nothing.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty, whereas the SDK's view releases its rendering resources here.
     */
    public void onDestroy() {
    }
}
