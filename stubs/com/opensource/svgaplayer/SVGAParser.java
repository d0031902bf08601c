/*
 * Stand-in for the SVGA player's parser (no registry serves the SVGA player). The renderer is not
 * rebuilt, so nothing is decoded: every clip completes as an empty one, on the main thread.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    /**
     * The name is ignored, so even a missing asset completes, where the SVGA player calls onError.
     */
    public void decodeFromAssets(String name, final ParseCompletion callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(new SVGAVideoEntity());
            }
        });
    }
}
