/*
 * A Dialog holding only an indeterminate ProgressBar; the back key and outside touches can't close
 * it, so the page must dismiss it itself.
 */
package com.iflytek.aitrs.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Dialog with a spinning progress, shown while a page is busy.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
