/*
 * Shows a list of DialectInfo entries in a RecyclerView, one row per entry, and tracks which entry
 * is currently selected. The selection lives in the public selectedItem field, which both this
 * adapter and its callers write. Each row compares its key against that field when bound to decide
 * whether it is highlighted. A tap on a row stores that entry as selected, rebinds every row so
 * the highlight moves, then reports the entry to the DialectSelectListener.
 */
package com.pingan.course.module.practicepartner.activity.widget.dialect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.speech.DialectInfo;

import java.util.ArrayList;

/**
 * description: 方言悬浮适配器
 */
public final class DialectAdapter extends RecyclerView.Adapter {
    private Context context;
    private DialectSelectListener listener;
    private ArrayList<DialectInfo> items;

    /**
     * 当前选中的方言
     */
    public DialectInfo selectedItem;

    public DialectAdapter(Context context, ArrayList<DialectInfo> items, DialectSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // The list must hold at least one entry, because get(0) throws IndexOutOfBoundsException
        // on an empty list; callers may replace this default later through selectedItem.
        this.selectedItem = items.get(0); // 若未指定，则选中列表中的第一个元素
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zn_item_dialect_dialog, parent, false);
        return new DialectViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DialectViewHolder holder = (DialectViewHolder) viewHolder;
        final DialectInfo info = items.get(position);
        holder.titleView.setText(info.name);

        // 设置选中样式
        if(info.key.equals(selectedItem.key)) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FF8839"));
        } else {
            holder.itemView.setBackgroundDrawable(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing at all, not even moving the highlight.
                if (listener != null) {
                    selectedItem = info;
                    // Rebinding all rows clears the old highlight and draws the new one before the
                    // listener is told about the choice.
                    notifyDataSetChanged();
                    listener.onDialectSelected(info);
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class DialectViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private DialectViewHolder(View itemView) {
            super(itemView);
            this.titleView = ((TextView)itemView.findViewById(R.id.title_tv));
        }
    }

    public interface DialectSelectListener {
        void onDialectSelected(DialectInfo info);
    }
}
