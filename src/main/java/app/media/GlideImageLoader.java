package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pingan.common.ui.imgload.sdk.ISDKImgLoader;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;

import d.c.a.d_2;
import d.c.a.s.h_2;

/**
 * 图片加载工具
 *
 */
public class GlideImageLoader implements ISDKImgLoader {
    @Override
    public void load(Context context, ImageView imageView, LoaderOptions options) {
        if (options != null) {
            // Placeholder and error resources are applied only when their ids are non-zero.
            h_2 requestOptions = new h_2();
            if (options.getDefResId() != 0) {
                requestOptions = requestOptions.T(options.getDefResId());
            }
            if (options.getErrorResId() != 0) {
                requestOptions = requestOptions.h(options.getErrorResId());
            }
            // Falls back to the local resource id when the URL is null or empty.
            d_2.t(context)
                    .q(TextUtils.isEmpty(options.getUrl()) ? options.getLocalResId() : options.getUrl())
                    .a(requestOptions)
                    .C0(0.2f)
                    .u0(new PlainLoadListener(this, options))
                    .s0(imageView);
        }
    }

    @Override
    public void loadCircleImg(Context context, ImageView imageView, LoaderOptions options) {
        if (options != null) {
            h_2 requestOptions = h_2.i0();
            if (options.getDefResId() != 0) {
                requestOptions = requestOptions.T(options.getDefResId());
            }
            if (options.getErrorResId() != 0) {
                requestOptions = requestOptions.h(options.getErrorResId());
            }
            d_2.t(context)
                    .q(TextUtils.isEmpty(options.getUrl()) ? options.getLocalResId() : options.getUrl())
                    .a(requestOptions)
                    .C0(0.2f)
                    .u0(new CircleLoadListener(this, options))
                    .s0(imageView);
        }
    }

    @Override
    public void loadGif(Context context, ImageView imageView, LoaderOptions options) {
        // GIFs go through the plain load path and get no special handling.
        if (options != null) {
            load(context, imageView, options);
        }
    }

    @Override
    public void loadRoundImg(Context context, ImageView imageView, LoaderOptions options) {
        if (options != null) {
            // A dp value of 0 or less falls back to a 6dp radius, and the corner bitmask comes
            // from options.
            h_2 requestOptions = h_2.h0(new RoundedCornerTransform(context, options.getDp() > 0 ? options.getDp() : 6, options.getConers()));
            if (options.getDefResId() != 0) {
                requestOptions = requestOptions.T(options.getDefResId());
            }
            if (options.getErrorResId() != 0) {
                requestOptions = requestOptions.h(options.getErrorResId());
            }
            // The same loading chain as load, except for the round transform and its listener.
            d_2.t(context)
                    .q(TextUtils.isEmpty(options.getUrl()) ? options.getLocalResId() : options.getUrl())
                    .a(requestOptions)
                    .C0(0.2f)
                    .u0(new RoundLoadListener(this, options))
                    .s0(imageView);
        }
    }
}
