/*
 * Receives the outcome of a circle-cropped Glide request built by GlideImageLoader.loadCircleImg
 * and forwards it to the loader listener held in that request's LoaderOptions. A failure is
 * reported at once on whatever thread Glide calls back on. A success is wrapped in a
 * CircleLoadSuccessTask and posted to the main thread.
 */
package app.media;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;

public class CircleLoadListener implements RequestListener<Drawable> {
    /**
     * Read by CircleLoadSuccessTask when it runs, so the loader listener is looked up at that
     * moment rather than when the task is posted.
     */
    public final LoaderOptions options;

    public CircleLoadListener(GlideImageLoader glideImageLoader, LoaderOptions options) {
        this.options = options;
    }


    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (options.getLoaderListener() != null) {
            options.getLoaderListener().onFail();
        }
        // Returning false leaves Glide's own handling in place, so a configured error drawable is
        // still shown.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        new Handler(Looper.getMainLooper()).post(new CircleLoadSuccessTask(this));
        return false;
    }
}
