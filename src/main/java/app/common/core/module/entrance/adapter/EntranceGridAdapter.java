/*
 * Serves a fixed list of prebuilt views to a grid, one cell per list entry. The views field is
 * public and read on every call, so replacing the list changes what the grid shows the next time
 * it asks.
 */
package app.common.core.module.entrance.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Grid adapter over views that are already built: the cell at each position is the view at that
 * index.
 */
public class EntranceGridAdapter extends BaseAdapter {

    public List<View> views;

    public EntranceGridAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return views == null ? 0 : views.size();
    }

    @Override
    public View getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored because each position always returns its own view.
        return views.get(position);
    }
}
