package app.media;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.pingan.common.ui.imgload.sdk.LoaderOptions;

import d.c.a.o.n.q;
import d.c.a.s.g_2;
import d.c.a.s.l.h_2;

public class RoundLoadListener implements g_2<Drawable> {
    public final LoaderOptions options;

    /**
     * The loader argument is ignored, and only the options are kept.
     */
    public RoundLoadListener(GlideImageLoader glideImageLoader, LoaderOptions options) {
        this.options = options;
    }


    @Override
    public boolean d(@Nullable q e, Object model, h_2<Drawable> target, boolean isFirstResource) {
        // Failure is reported directly rather than posted, unlike success.
        if (options.getLoaderListener() != null) {
            options.getLoaderListener().onFail();
        }
        return false;
    }

    @Override
    public boolean f(Drawable resource, Object model, h_2<Drawable> target, d.c.a.o.a_2 dataSource, boolean isFirstResource) {
        // Success is posted to the main thread, and false keeps the default display of the image.
        new Handler(Looper.getMainLooper()).post(new RoundLoadSuccessTask(this));
        return false;
    }
}
