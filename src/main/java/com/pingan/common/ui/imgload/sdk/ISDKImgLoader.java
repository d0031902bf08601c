/*
 * Four loading shapes with one signature; ZnSDKImageLoader calls them only with a non-null view
 * and that view's own context, and the options carry the source, placeholders, corner radius and
 * listener.
 */
package com.pingan.common.ui.imgload.sdk;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image loading engine that ZnSDKImageLoader hands its requests to.
 */
public interface ISDKImgLoader {
    void load(Context context, ImageView imageView, LoaderOptions options);

    void loadCircleImg(Context context, ImageView imageView, LoaderOptions options);

    void loadGif(Context context, ImageView imageView, LoaderOptions options);

    void loadRoundImg(Context context, ImageView imageView, LoaderOptions options);
}
