/*
 * Stand-in for the SVGA player's view (no registry serves the SVGA player). The renderer is not
 * rebuilt: a clip has no frames, so playing it reports its one last step and finishes at once.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onStep(0, 1.0);
                callback.onFinished();
            }
        }
    };
    private SVGACallback callback;
    private int loops;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The count is stored but never read, so a clip always finishes after one pass, unlike the
     * SVGA player, which repeats it by this count.
     */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Plays the SVGADrawable set on the view; with no drawable there is nothing to play. */
    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        post(finish);
    }

    /** Stops playing; a clip that has not finished reports nothing more. */
    public void stopAnimation() {
        removeCallbacks(finish);
    }
}
