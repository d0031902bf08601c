/*
 * Receives the outcome of a plain Glide request from GlideImageLoader.load or loadGif and forwards
 * it to the loader listener in that request's LoaderOptions. A failure is reported on the calling
 * thread. A success is posted to the main thread as a PlainLoadSuccessTask.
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

/**
 * 加载结果
 *
 */
public class PlainLoadListener implements RequestListener<Drawable> {
    /**
     * Read by PlainLoadSuccessTask when it runs, so the loader listener is looked up at that
     * moment.
     */
    public final LoaderOptions options;

    public PlainLoadListener(GlideImageLoader glideImageLoader, LoaderOptions options) {
        this.options = options;
    }


    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (options.getLoaderListener() != null) {
            options.getLoaderListener().onFail();
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        new Handler(Looper.getMainLooper()).post(new PlainLoadSuccessTask(this));
        // Returning false lets Glide still set the drawable on the target itself.
        return false;
    }
}
