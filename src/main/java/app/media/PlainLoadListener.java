package app.media;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.pingan.common.ui.imgload.sdk.LoaderOptions;

import d.c.a.o.n.q;
import d.c.a.s.g_2;
import d.c.a.s.l.h_2;

/**
 * 加载结果
 *
 */
public class PlainLoadListener implements g_2<Drawable> {
    /**
     * The loader argument is not kept, and only the options are used.
     */
    public final LoaderOptions options;

    public PlainLoadListener(GlideImageLoader glideImageLoader, LoaderOptions options) {
        this.options = options;
    }


    @Override
    public boolean d(@Nullable q e, Object model, h_2<Drawable> target, boolean isFirstResource) {
        // Failure is reported straight away on the callback's thread, not posted to the main
        // thread.
        if (options.getLoaderListener() != null) {
            options.getLoaderListener().onFail();
        }
        // Returning false leaves failure handling, such as showing the error resource, to the
        // default behaviour.
        return false;
    }

    @Override
    public boolean f(Drawable resource, Object model, h_2<Drawable> target, d.c.a.o.a_2 dataSource, boolean isFirstResource) {
        // Success is posted to the main thread, and false still lets the image be set on the
        // target.
        new Handler(Looper.getMainLooper()).post(new PlainLoadSuccessTask(this));
        return false;
    }
}
