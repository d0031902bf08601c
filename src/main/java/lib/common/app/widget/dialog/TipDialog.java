/*
 * Sets the ExitDialog's confirm button text from confirmText. The text is read once in onCreate,
 * after the parent has built its views.
 */
package lib.common.app.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import app.common.core.widget.dialog.ExitDialog;

/**
 * The leave-page dialog with its own word on the confirm button.
 */
public class TipDialog extends ExitDialog {

    public interface Listener extends ExitDialogListener {
    }

    public String confirmText;

    public TipDialog(Context context, CharSequence title, CharSequence message, Listener listener) {
        super(context, title, message, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (confirmText != null) {
            ((TextView) findViewById(R.id.mBtnDialogConfirm)).setText(confirmText);
        }
    }

    /**
     * This only takes effect if it is called before the dialog is first created, because onCreate
     * is the only place that reads it. A null text leaves the parent's own word on the button.
     */
    public void setConfirmText(String text) {
        confirmText = text;
    }
}
