/*
 * List adapter for rows that all use one layout. getView gets a ViewHolder for layoutId and then
 * calls convert, renderItem, bindViewHolder, bindView and bindItem in that order, all with the
 * same holder, item and position. Items come from data(), which picks whichever of list, dataList
 * or items a subclass has reassigned.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.holder.ViewHolder;

import java.util.List;

/**
 * List adapter whose rows all use one layout: getView hands each row's holder and item to
 * convert, the method the subclass fills (under one of the names its callers use).
 */
public class BaseListAdapter2<T> extends BaseAdapter {

    /**
     * context and mContext hold the same value; list, dataList and items start out equal, and
     * data() depends on that.
     */
    public Context context;
    public Context mContext;
    public List<T> list;
    public List<T> dataList;
    public List<T> items;
    public int     layoutId;

    public BaseListAdapter2(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.mContext = context;
        this.list = list;
        this.dataList = list;
        this.items = list;
        this.layoutId = layoutId;
    }

    /** The items shown: the list under whichever of its names the subclass last replaced. */
    public List<T> data() {
        // A name that differs from both of the others is the one that was replaced. Example: after
        // items = b, items differs from both list and dataList, so b is returned. While all three
        // still match, list is returned.
        if (items != list && items != dataList) {
            return items;
        }
        return dataList != list && dataList != items ? dataList : list;
    }

    public List<T> getItems() {
        return data();
    }

    @Override
    public int getCount() {
        List<T> data = data();
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        T item = getItem(position);
        convert(holder, item, position);
        renderItem(holder, item, position);
        bindViewHolder(holder, item, position);
        bindView(holder, item, position);
        bindItem(holder, item, position);
        return holder.getConvertView();
    }

    public boolean isLastItem(int position) {
        // True for the last row, for example position 4 of 5; with no items getCount is 0 and no
        // real position matches.
        return position == getCount() - 1;
    }

    public void convert(ViewHolder holder, T item, int position) {
    }

    public void renderItem(ViewHolder holder, T item, int position) {
    }

    public void bindViewHolder(ViewHolder holder, T item, int position) {
    }

    public void bindView(ViewHolder holder, T item, int position) {
    }

    public void bindItem(ViewHolder holder, T item, int position) {
    }
}
