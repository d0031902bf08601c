/*
 * Hosts a horizontally scrolling RecyclerView that is driven by an inner adapter created once in
 * the constructor. The adapter's row count comes from its public items list. Each row is inflated
 * from itemLayoutRes and wrapped in a BaseViewHolder that receives the adapter as its click
 * listener. A listener set through setOnHorizontalTabsListener is stored on the outer view, where
 * the adapter's callbacks check it.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.course.widget.recycleview.BaseRecycleAdapter;
import com.pingan.course.widget.recycleview.BaseViewHolder;

import java.util.List;

public class HorizontalTabs extends FrameLayout {
    @LayoutRes
    private int itemLayoutRes;
    private LinearLayoutManager layoutManager;
    private TabAdapter adapter;
    private OnTabSelectedListener listener;

    public HorizontalTabs(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalTabs(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The RecyclerView fills the width and wraps its height under a non-reversed horizontal layout
     * manager; auto-measure lets that wrap-content height follow the measured rows.
     */
    public HorizontalTabs(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RecyclerView rv = new RecyclerView(getContext());
        addView(rv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        rv.setLayoutManager(layoutManager);
        adapter = new TabAdapter();
        rv.setAdapter(adapter);
    }


    public void setOnHorizontalTabsListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener<T> {

    }

    public final class TabAdapter extends RecyclerView.Adapter implements BaseRecycleAdapter.OnItemClickListener {
        public List<?> items;

        private TabAdapter() {
        }

        @Override
        public final void onItemClick(int position) {
            if (listener != null) {
            }
        }

        @Override
        public final int getItemCount() {
            // A null items list counts as empty, so no rows are shown until the list is assigned.
            return items != null ? items.size() : 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (listener != null && items != null) {
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // and leaves attaching it to the RecyclerView.
            View view = LayoutInflater.from(getContext()).inflate(itemLayoutRes, parent, false);
            return new BaseViewHolder(view, this);
        }
    }
}
