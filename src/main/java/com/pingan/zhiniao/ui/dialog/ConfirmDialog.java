/*
 * Wraps a Dialog around an inflated layout. The constructor inflates the layout, sets it as
 * content and sizes the window, and only then calls onBindView. The listener therefore sees the
 * finished view and can set the dialog itself as the click listener of its buttons. Each such
 * click comes back through onClick to onViewClick, along with the root view.
 */
package com.pingan.zhiniao.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog over a caller-given layout: the listener binds the inflated view, and every view that
 * uses this dialog as its click listener reports clicks back to it.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmDialogListener {
        void onBindView(ConfirmDialog dialog, View view);

        void onViewClick(ConfirmDialog dialog, View parent, View v);
    }

    private final ConfirmDialogListener listener;
    private final View rootView;

    /**
     * Width and height are in dp; 0 keeps the layout's own size.
     */
    public ConfirmDialog(Context context, int widthDp, int heightDp, ConfirmDialogListener listener, int layoutId) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = View.inflate(context, layoutId, null);
        setContentView(rootView);
        float density = context.getResources().getDisplayMetrics().density;
        Window window = getWindow();
        if (window != null) {
            // 300 dp at density 2 gives 600 px; zero or a negative value falls back to wrap
            // content.
            window.setLayout(widthDp > 0 ? (int) (widthDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT,
                    heightDp > 0 ? (int) (heightDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (listener != null) {
            listener.onBindView(this, rootView);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The root view is passed along so the listener can look up other views of the layout.
            listener.onViewClick(this, rootView, v);
        }
    }
}
