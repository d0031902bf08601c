/*
 * Stand-in for Chris Banes' PhotoView (no registry serves it): the zoomable image view of the bm
 * PhotoView stand-in, zoom always on.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.bm.library.PhotoView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enable();
    }
}
