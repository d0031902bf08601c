/*
 * Backs a ListView either from one list or, through the varargs constructor, from several lists
 * shown end to end. In single-list mode getView gets a ViewHolder for layoutId and passes it with
 * the item to bindItem and then convert. In multi-list mode it maps the position to a list index
 * and an offset, and hands these to the four-argument getView. The single list can be swapped
 * under any of its three public names, and data() works out which one changed.
 */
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

    /**
     * list, dataList and items start as the same list, and a subclass may reassign any of them.
     */
    public Context        context;
    public List<T>        list;
    public List<T>        dataList;
    public List<T>        items;
    public LayoutInflater inflater;
    public int            layoutId;
    /**
     * Non-null only when the varargs constructor was used; when set, it replaces list in every
     * count and lookup.
     */
    public List<T>[]      lists;
    /**
     * Each shown* field remembers the value its public name last had, so data() can tell which
     * name a subclass has reassigned since.
     */
    private List<T>       shown;
    private List<T>       shownList;
    private List<T>       shownDataList;
    private List<T>       shownItems;

    public BaseListAdapter() {
    }

    public BaseListAdapter(Context context) {
        // The cast selects the single-list constructor; a bare null would be ambiguous between it
        // and the varargs one.
        this(context, (List<T>) null);
    }

    public BaseListAdapter(Context context, List<T> list) {
        this(context, list, 0);
    }

    /**
     * Shows the lists one after another; each row is built by getView(convertView, list, pos,
     * viewType), where viewType is the index of the row's list.
     */
    @SafeVarargs
    public BaseListAdapter(Context context, List<T>... lists) {
        // An empty call leaves list null and lists an empty array, so getCount returns 0.
        this(context, lists.length > 0 ? lists[0] : null);
        this.lists = lists;
    }

    public BaseListAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.dataList = list;
        this.items = list;
        this.shown = list;
        this.shownList = list;
        this.shownDataList = list;
        this.shownItems = list;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    /** The items shown: the list under whichever of its names the subclass last replaced. */
    public List<T> data() {
        // The checks run in the order items, dataList, list, so when several names were reassigned
        // since the last call, list wins. Example: a subclass sets items = a and list = b, and
        // data() returns b.
        if (items != shownItems) {
            shown = shownItems = items;
        }
        if (dataList != shownDataList) {
            shown = shownDataList = dataList;
        }
        if (list != shownList) {
            shown = shownList = list;
        }
        return shown;
    }

    public List<T> getItems() {
        return data();
    }

    @Override
    public int getCount() {
        // Sums the sizes of the lists; for example, lists of 3 and 2 give 5 rows.
        if (lists != null) {
            int count = 0;
            for (List<T> l : lists) {
                count += l.size();
            }
            return count;
        }
        List<T> data = data();
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        if (lists != null) {
            int type = getItemViewType(position);
            // Example with lists of 3 and 2: position 4 has type 1, whose first row is 3, so it is
            // item 1 of the second list.
            return lists[type].get(position - firstPosition(type));
        }
        return data().get(position);
    }

    /** The position of the first row of list number type. */
    private int firstPosition(int type) {
        int first = 0;
        for (int i = 0; i < type; i++) {
            first += lists[i].size();
        }
        return first;
    }

    @Override
    public int getItemViewType(int position) {
        if (lists == null) {
            return super.getItemViewType(position);
        }
        int type = 0;
        // Subtracts each list's size until the position falls inside one list. The position must
        // therefore be below getCount.
        while (position >= lists[type].size()) {
            position -= lists[type].size();
            type++;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per list, and at least 1 because ListView needs a positive count, so an
        // empty varargs call still reports 1.
        return lists == null ? super.getViewTypeCount() : Math.max(1, lists.length);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (lists != null) {
            int type = getItemViewType(position);
            return getView(convertView, lists[type], position - firstPosition(type), type);
        }
        // Both hooks get the same holder and item, bindItem first.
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

    /** Builds the row at pos of list, the list number viewType of a multi-list adapter. */
    public View getView(View convertView, List<T> list, int pos, int viewType) {
        // The default returns the recycled view unchanged, so a multi-list subclass has to
        // override this.
        return convertView;
    }
}
