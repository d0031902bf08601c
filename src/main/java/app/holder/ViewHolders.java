/*
 * Keeps one SparseArray per row, stored under its own tag key, that maps child ids to views; get
 * creates the array on first use and fills it lazily.
 */
package app.holder;

import android.util.SparseArray;
import android.view.View;

import com.sylefen.manager_puyi.R;

/**
 * Looks up a child of a list row once and keeps it in a cache stored on the row.
 */
public final class ViewHolders {

    private ViewHolders() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        Object tag = row.getTag(R.id.view_holders_cache);
        SparseArray<View> cache;
        if (tag instanceof SparseArray) {
            cache = (SparseArray<View>) tag;
        } else {
            cache = new SparseArray<>();
            row.setTag(R.id.view_holders_cache, cache);
        }
        View child = cache.get(id);
        // A missing id caches null, which reads as a miss, so that id is searched for again on
        // every call.
        if (child == null) {
            child = row.findViewById(id);
            cache.put(id, child);
        }
        return (T) child;
    }

    public static <T extends View> T findView(View row, int id) {
        return get(row, id);
    }
}
