/*
 * A process-wide singleton holding one ISDKImgLoader engine. setImgLoader must run before any
 * load, because every load method silently does nothing while no engine is set, and likewise when
 * the view is null. Each method passes the view's own context and the options unchanged to the
 * matching engine method, so a later setImgLoader call redirects every following load.
 */
package com.pingan.common.ui.imgload.sdk;

import android.widget.ImageView;

/**
 * The practice module's image loader: hands each request to the engine the app sets at start.
 */
public class ZnSDKImageLoader {

    private static final ZnSDKImageLoader INSTANCE = new ZnSDKImageLoader();

    /**
     * Null until setImgLoader is called.
     */
    private ISDKImgLoader imgLoader;

    public static ZnSDKImageLoader getInstance() {
        return INSTANCE;
    }

    public void setImgLoader(ISDKImgLoader imgLoader) {
        this.imgLoader = imgLoader;
    }

    public void load(ImageView imageView, LoaderOptions options) {
        if (imgLoader != null && imageView != null) {
            imgLoader.load(imageView.getContext(), imageView, options);
        }
    }

    public void loadCircleImg(ImageView imageView, LoaderOptions options) {
        if (imgLoader != null && imageView != null) {
            imgLoader.loadCircleImg(imageView.getContext(), imageView, options);
        }
    }

    public void loadGif(ImageView imageView, LoaderOptions options) {
        if (imgLoader != null && imageView != null) {
            imgLoader.loadGif(imageView.getContext(), imageView, options);
        }
    }

    public void loadRoundImg(ImageView imageView, LoaderOptions options) {
        if (imgLoader != null && imageView != null) {
            imgLoader.loadRoundImg(imageView.getContext(), imageView, options);
        }
    }
}
