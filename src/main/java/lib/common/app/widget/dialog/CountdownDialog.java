/*
 * Shows the ConfirmDialog and posts autoConfirm to the window's decor view, to run the given
 * number of seconds after show(). dismiss() always removes that callback first, so a dialog closed
 * before then never confirms later. autoConfirm checks isShowing again before it dismisses and
 * calls listener.onConfirm.
 */
package lib.common.app.widget.dialog;

import android.content.Context;

import app.ui.dialog.ConfirmDialog;

/**
 * A confirm dialog that confirms by itself once its countdown has run out, unless the user has
 * answered first.
 */
public class CountdownDialog extends ConfirmDialog {

    public long seconds;
    public Runnable autoConfirm = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }
    };

    public CountdownDialog(Context context, CharSequence message, long seconds, ConfirmDialogListener listener) {
        super(context, message, listener);
        this.seconds = seconds;
    }

    @Override
    public void show() {
        super.show();
        // Seconds are turned into milliseconds here, so 5 gives 5000. Each show posts the callback
        // again.
        getWindow().getDecorView().postDelayed(autoConfirm, seconds * 1000L);
    }

    @Override
    public void dismiss() {
        getWindow().getDecorView().removeCallbacks(autoConfirm);
        super.dismiss();
    }
}
