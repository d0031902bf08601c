/*
 * Base for the dialog bodies. inflateContent inflates getLayoutId() with no parent and makes it
 * the dialog's content view, keeping it in rootView so that subclasses can look up views there
 * before fillData and bindListeners run.
 */
package com.pingan.common.ui.dialog.content;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pingan.common.ui.dialog.CommonDialog;

/**
 * DialogContent
 *
 */
public abstract class DialogContent {

    public CommonDialog dialog;
    public ViewGroup rootView;

    public DialogContent(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public abstract void fillData();

    public abstract void bindListeners();

    public abstract int getLayoutId();

    public void inflateContent() {
        rootView = (ViewGroup) LayoutInflater.from(dialog.getContext())
                .inflate(getLayoutId(), null);
        dialog.setContentView(rootView);
    }
}
