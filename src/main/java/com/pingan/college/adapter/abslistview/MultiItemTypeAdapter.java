/*
 * Backs a list widget from mDatas, asking the registered ItemViewDelegates for each row's layout
 * and binding. getView reuses or inflates the row through BubblePopup.getHolder, calls
 * onViewHolderCreate once for a fresh row, and then calls convert.
 */
package com.pingan.college.adapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pingan.college.adapter.abslistview.base.ItemViewDelegateManager;
import com.pingan.zhiniao.ui.BubblePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose item layouts come from registered ItemViewDelegates, keyed by view type.
 */
public class MultiItemTypeAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    private final ItemViewDelegateManager<T> mItemViewDelegateManager = new ItemViewDelegateManager<>();

    public MultiItemTypeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Registers the delegate under the next view type (0, 1, ...).
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // The key is the map's size at the time, so delegates get types 0, 1, ... in order of
        // registration; registering the same delegate twice gives it two types.
        mItemViewDelegateManager.delegates.put(mItemViewDelegateManager.delegates.size(), delegate);
        return this;
    }

    @Override
    public int getViewTypeCount() {
        // The adapter must report at least one view type, even before any delegate is registered.
        return Math.max(1, mItemViewDelegateManager.delegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so getView and convert both use the delegate registered
        // first.
        return 0;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no delegate registered, this lookup gives null and the next line throws.
        ItemViewDelegate<T> delegate = mItemViewDelegateManager.delegates.get(getItemViewType(position));
        BubblePopup holder = BubblePopup.getHolder(mContext, convertView, parent,
                delegate.getItemViewLayoutId(), position);
        if (convertView == null) {
            onViewHolderCreate(delegate, holder);
        }
        convert(holder, getItem(position), position);
        return holder.itemView;
    }

    /**
     * Called once for each newly inflated item view.
     */
    public void onViewHolderCreate(ItemViewDelegate<T> viewDelegate, BubblePopup viewHolder) {
    }

    /**
     * A subclass that overrides this skips the delegate unless it calls super.
     */
    public void convert(BubblePopup holder, T t, int position) {
        mItemViewDelegateManager.delegates.get(getItemViewType(position)).convert(holder, t, position);
    }
}
