/*
 * Stand-in for hongyang's baseAdapter for RecyclerView (no registry serves it): an adapter whose
 * items all use one layout.
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId() {
        return mLayoutId;
    }
}
