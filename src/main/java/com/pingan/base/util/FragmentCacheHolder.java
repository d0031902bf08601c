/*
 * Keeps a single process-wide holder whose public fragment field one screen sets and another
 * reads. The fragment stays referenced until the field is overwritten or set to null.
 */
package com.pingan.base.util;

import android.view.View;

import com.pingan.base.activity.BaseTitleFragment2;

/**
 * The one slot through which a fragment is handed to the detail activity that shows it.
 */
public final class FragmentCacheHolder {
    private static final FragmentCacheHolder INSTANCE = new FragmentCacheHolder();

    public BaseTitleFragment2 fragment;

    private FragmentCacheHolder() {
    }

    public static FragmentCacheHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Drops the click listener of a cached navigation view, so it no longer holds its owner.
     */
    public static void releaseView(View view) {
        if (view != null) {
            view.setOnClickListener(null);
        }
    }

    /**
     * Same as releaseView; a null view is ignored.
     */
    public static void release(View view) {
        releaseView(view);
    }
}
