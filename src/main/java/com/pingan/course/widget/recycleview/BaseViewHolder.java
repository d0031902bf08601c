/*
 * Item holder that caches child views by id and forwards item-view clicks, as adapter positions,
 * to the adapter's OnItemClickListener.
 */
package com.pingan.course.widget.recycleview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleViewHolder
 */

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private BaseRecycleAdapter.OnItemClickListener listener;
    private SparseArray<View> views;

    public BaseViewHolder(View itemView, BaseRecycleAdapter.OnItemClickListener listener) {
        super(itemView);
        views = new SparseArray<>();
        this.listener = listener;
        // Without a listener the item view gets no handler here, so taps do nothing unless
        // setOnClickListener adds one.
        if (listener != null) {
            itemView.setOnClickListener(this);
        }
    }

    //根据返回值判断泛型的get函数
    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id stores null, which SparseArray.get reads back as absent, so that id is
            // searched again on each call.
            views.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return (T) view;
    }

    public final TextView getTextView(int id) {
        return findView(id);
    }

    public final ImageView getImageView(int id) {
        return findView(id);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            final int position = getAdapterPosition();
            // NO_POSITION means the item was removed or an adapter update is pending layout, so
            // the click is dropped.
            if (RecyclerView.NO_POSITION == position) {
                return;
            }
            listener.onItemClick(position);
        }
    }
}
