/*
 * Loads images into an ImageView through Glide in plain, circle-cropped or rounded-corner style,
 * and GIF requests take the plain path. Each method builds request options for its style and adds
 * placeholder and error drawables when their resource ids are non-zero. It then loads the URL, or
 * the local resource id when the URL is empty, and attaches a listener that forwards the outcome
 * to the options' loader listener. A null options argument makes every method return without
 * loading anything.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pingan.common.ui.imgload.sdk.ISDKImgLoader;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;

/**
 * 图片加载工具
 *
 */
public class GlideImageLoader implements ISDKImgLoader {
    @Override
    public void load(Context context, ImageView imageView, LoaderOptions options) {
        if (options != null) {
            RequestOptions requestOptions = new RequestOptions();
            // A resource id of 0 means none was given, so no placeholder or error drawable is set.
            if (options.getDefResId() != 0) {
                requestOptions = requestOptions.placeholder(options.getDefResId());
            }
            if (options.getErrorResId() != 0) {
                requestOptions = requestOptions.error(options.getErrorResId());
            }
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the local
            // resource id. thumbnail(0.2f) requests a copy at one fifth of the size, which can
            // show while the full image loads.
            Glide.with(context)
                    .load(TextUtils.isEmpty(options.getUrl()) ? options.getLocalResId() : options.getUrl())
                    .apply(requestOptions)
                    .thumbnail(0.2f)
                    .listener(new PlainLoadListener(this, options))
                    .into(imageView);
        }
    }

    @Override
    public void loadCircleImg(Context context, ImageView imageView, LoaderOptions options) {
        if (options != null) {
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            if (options.getDefResId() != 0) {
                requestOptions = requestOptions.placeholder(options.getDefResId());
            }
            if (options.getErrorResId() != 0) {
                requestOptions = requestOptions.error(options.getErrorResId());
            }
            Glide.with(context)
                    .load(TextUtils.isEmpty(options.getUrl()) ? options.getLocalResId() : options.getUrl())
                    .apply(requestOptions)
                    .thumbnail(0.2f)
                    .listener(new CircleLoadListener(this, options))
                    .into(imageView);
        }
    }

    @Override
    public void loadGif(Context context, ImageView imageView, LoaderOptions options) {
        if (options != null) {
            load(context, imageView, options);
        }
    }

    @Override
    public void loadRoundImg(Context context, ImageView imageView, LoaderOptions options) {
        if (options != null) {
            // A dp of 0 or less falls back to 6 dp. getConers is passed as the corner bitmask that
            // RoundedCornerTransform reads.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCornerTransform(context, options.getDp() > 0 ? options.getDp() : 6, options.getConers()));
            if (options.getDefResId() != 0) {
                requestOptions = requestOptions.placeholder(options.getDefResId());
            }
            if (options.getErrorResId() != 0) {
                requestOptions = requestOptions.error(options.getErrorResId());
            }
            Glide.with(context)
                    .load(TextUtils.isEmpty(options.getUrl()) ? options.getLocalResId() : options.getUrl())
                    .apply(requestOptions)
                    .thumbnail(0.2f)
                    .listener(new RoundLoadListener(this, options))
                    .into(imageView);
        }
    }
}
