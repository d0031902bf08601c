package com.pingan.college.adapter.abslistview.base;

import a.e.h_2;

import com.pingan.college.adapter.abslistview.ItemViewDelegate;

/**
 * Holds the registered item delegates in the h_2 container.
 */
public final class ItemViewDelegateManager<T> {
    public h_2<ItemViewDelegate<T>> delegates = new h_2<>();

    public ItemViewDelegateManager() {
    }
}
