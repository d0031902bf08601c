/*
 * Base RecyclerView adapter that inflates a layout chosen by the subclass for each view type into
 * a BaseViewHolder. It then hands each position's item to bindItem. The list is kept by reference,
 * so changes to it show only after the usual notify calls.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * ClassName: BaseRecyclerAdapter
 * <p>
 * 不用 DiffUtil
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public Context context;
    public List<T> data;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        data = list;
    }

    /**
     * Clamps out-of-range indexes. With 3 items, -2 gives item 0 and 7 gives item 2, while a null
     * or empty list gives null.
     */
    public T getItem(int i) {
        if(data == null || data.size() < 1) {
            return null;
        }else {
            int index;
            if (i < 0) {
                index = 0;
            } else if (i >= data.size()) {
                index = data.size() - 1;
            } else {
                index = i;
            }
            return data.get(index);
        }
    }

    public abstract void bindItem(BaseViewHolder holder, T obj, int pos);

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Indexes the list directly, without getItem's clamping.
        bindItem(holder, data.get(position), position);
    }

    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row use the parent's layout
        // params.
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    public abstract int getLayoutId(int viewType);
}
