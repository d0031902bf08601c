/*
 * Pairs a page image URL with a soft reference to the page's view, so the pager can hand over the
 * view after building it and loadImage can fill it later without the item keeping the view alive.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;

import app.util.ImageLoadUtils;

import java.lang.ref.SoftReference;

/**
 * One page of a shown file: the page image's URL and, once the pager has built it, its view.
 */
public class PPTItem {

    private final String path;
    /**
     * Soft, so the view can be reclaimed under memory pressure; null until the pager sets it.
     */
    private SoftReference<View> viewSoftReference;

    public PPTItem(String path) {
        this.path = path;
    }

    public SoftReference<View> getViewSoftReference() {
        return viewSoftReference;
    }

    public void setViewSoftReference(SoftReference<View> viewSoftReference) {
        this.viewSoftReference = viewSoftReference;
    }

    /**
     * Loads the page image into the page's view; a page whose view is not built (or was
     * collected) loads when the pager builds it.
     */
    public void loadImage() {
        View view = viewSoftReference == null ? null : viewSoftReference.get();
        if (view != null) {
            ImageLoadUtils.loadImage((ImageView) view.findViewById(R.id.mIvPpt), path);
        }
    }
}
