package com.sylefen.saas_reconfiguration.modules.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.holder.ViewHolder;

import java.util.List;

/**
 * List adapter over a list of items. A subclass either builds its rows in getView, or gives a row
 * layout and fills each row in bindItem.
 */
public class BaseListAdapter<T> extends BaseAdapter {

    public Context        context;
    public List<T>        list;
    public List<T>        dataList;
    public List<T>        items;
    public LayoutInflater inflater;
    public int            layoutId;

    public BaseListAdapter() {
    }

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> list) {
        this(context, list, 0);
    }

    public BaseListAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.dataList = list;
        this.items = list;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    /** The items shown: the list under whichever of its names the subclass last replaced. */
    public List<T> data() {
        if (items != list) {
            return items;
        }
        return dataList != list ? dataList : list;
    }

    public List<T> getItems() {
        return data();
    }

    @Override
    public int getCount() {
        List<T> data = data();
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
        bindItem(holder, item, position);
        convert(holder, item, position);
        return holder.getConvertView();
    }

    public void bindItem(ViewHolder holder, T item, int position) {
    }

    public void convert(ViewHolder holder, T item, int position) {
    }
}
