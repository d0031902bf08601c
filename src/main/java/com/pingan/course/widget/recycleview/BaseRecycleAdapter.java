package com.pingan.course.widget.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Basic RecyclerView adapter
 *
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter {

    public OnItemClickListener onItemClickListener;
    public Context context;
    public int layoutId;
    public List<T> data;
    public LayoutInflater inflater;
    /**
     * Always true, so item views are inflated against the parent and keep the root's layout params
     * from the XML.
     */
    private boolean attachToRoot;

    public BaseRecycleAdapter(Context context, List<T> data, int layoutId) {

        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
        attachToRoot = true;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    public abstract void bindItem(BaseViewHolder holder, int position);

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = attachToRoot ? inflater.inflate(layoutId, parent, false) : inflater.inflate(layoutId, null, false);
        // The listener is passed in when the holder is created, so setting a listener later leaves
        // earlier holders unchanged.
        return new BaseViewHolder(view, onItemClickListener);
    }

    public final T getItem(int index) {
        // A negative index is not caught and reaches List.get.
        if (data == null || index >= data.size()) {
            return null;
        }

        return data.get(index);
    }

    /**
     * Allows easier data replacement
     *
     * @param list new data, may be null
     */
    public final void replaceData(List<T> list) {
        // Data must be non-null here and a mutable list, since the list given to the constructor
        // is cleared in place.
        this.data.clear();
        if (list != null && list.size() > 0) {
            this.data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * No notify call is made, so the caller must notify the adapter once items are added.
     */
    public final void addData(List<T> list) {
        if (list != null && list.size() > 0) {
            this.data.addAll(list);
        }
    }

    public void setAdvanceOnItemClickListener(final AdvanceOnItemClickListener<T> onItemClickListener) {

        // The wrapped listener is never called, and the item found here is thrown away.
        this.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Get instance from position
                getItem(position);

            }
        };

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public final List<T> getData() {
        return data;
    }

    /**
     * Event listener for getting raw itemView clicks
     */
    public interface OnItemClickListener {
        /**
         * Called on single itemView click at given position.
         *
         * @param position of the clicked itemView in the adapter.
         */
        void onItemClick(int position);
    }

    // <T>: Type of the Item
    public interface AdvanceOnItemClickListener<T> {
    }

}
