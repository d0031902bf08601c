package com.pingan.college.adapter.abslistview.base;

import androidx.collection.SparseArrayCompat;

import com.pingan.college.adapter.abslistview.ItemViewDelegate;

/**
 * Holds the registered item delegates in the SparseArrayCompat container.
 */
public final class ItemViewDelegateManager<T> {
    public SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public ItemViewDelegateManager() {
    }
}
