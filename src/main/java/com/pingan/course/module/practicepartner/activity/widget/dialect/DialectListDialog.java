/*
 * Pops up the dialect list as a dialog anchored near the top-right corner of the window. The
 * constructor builds a DialectAdapter from the list held by DialectManager and passes the listener
 * straight into it, so row taps reach the caller directly from the adapter. showAtTopRight sets
 * the preselected entry, positions the window and calls show(). The RecyclerView is looked up and
 * given the adapter in onCreate, which Dialog runs the first time it is shown.
 */
package com.pingan.course.module.practicepartner.activity.widget.dialect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.base.util.DimenUtils;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.speech.DialectInfo;
import com.pingan.course.module.practicepartner.speech.DialectManager;

/**
 * 方言悬浮dialog
 */
public final class DialectListDialog extends Dialog {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 适配器
     */
    private DialectAdapter adapter;
    /**
     * 监听器
     */
    private DialectAdapter.DialectSelectListener listener;

    /**
     * 构造函数
     */
    public DialectListDialog(@NonNull Context context, DialectAdapter.DialectSelectListener listener) {
        super(context, R.style.dialog_transparent_bg_style);
        this.context = context;
        this.listener = listener;
        adapter = new DialectAdapter(context, DialectManager.InstanceHolder.getInstance().getDialects(), listener);
    }

    /**
     * 在右上角显示
     */
    public final void showAtTopRight(DialectInfo defaultSelectedItem) {
        // 设置选中项
        if (defaultSelectedItem != null) {
            // A null argument keeps whatever selection the adapter already has, which on first use
            // is the first dialect in the list.
            this.adapter.selectedItem = defaultSelectedItem;
        }

        // 在右上角显示
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With gravity TOP|RIGHT, lp.y is taken as the offset down from the top edge and lp.x as
        // the offset in from the right edge, both converted from dp to pixels.
        lp.y = DimenUtils.dpToPx(context, 74.0F);
        lp.x = DimenUtils.dpToPx(context, 14.0F);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.setAttributes(lp);
        show();
    }

    // ----------------------------------------------------------------------------------------------------------------------
    // 系统回调

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_dialog_dialect_list);

        RecyclerView rv = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }
}
