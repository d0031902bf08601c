/*
 * Builds a three-row choice dialog in code. Each row is a plain TextView made by item() with its
 * own click handler, and every handler closes the dialog before calling the matching callback
 * method. The caller constructs it with a callback and then calls showDialog().
 */
package com.iflytek.aitrs.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lets the user pick a picture from the album or the camera, or cancel.
 */
public class SelectDialog {
    private final Dialog dialog;

    public interface SelectCallback {
        void onClickPhoto();

        void onClickCamera();

        void onClickCancel();
    }

    public SelectDialog(Context context, final SelectCallback callback) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(item(context, "Photo album", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the callback can start the album or camera activity with no
                // dialog left on top.
                dialog.dismiss();
                callback.onClickPhoto();
            }
        }));
        root.addView(item(context, "Take a photo", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onClickCamera();
            }
        }));
        root.addView(item(context, "Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onClickCancel();
            }
        }));
        // Closing the dialog by the back key or an outside touch calls none of the callback
        // methods, onClickCancel included.
        dialog.setContentView(root);
    }

    private static TextView item(Context context, String text, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        // The padding values are pixels, not dp.
        view.setPadding(40, 30, 40, 30);
        view.setOnClickListener(listener);
        return view;
    }

    public void showDialog() {
        dialog.show();
    }
}
