/*
 * Builds a two-button AlertDialog once, in the constructor, showing the given message. The
 * negative button calls onScanAgain and the positive one calls onSignAgain. The dialog field is
 * public, so callers can use show() or configure the dialog directly.
 */
package app.client.core.module.project.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.sylefen.manager_puyi.R;
import android.content.DialogInterface;

/** Shown when a class sign-in is refused: the server's message, with scan again or sign again. */
public class SignInErrorDialog {

    public interface SignInErrorListener {
        void onScanAgain();

        void onSignAgain();
    }

    public final AlertDialog dialog;

    public SignInErrorDialog(Context context, String message, final SignInErrorListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(context.getString(R.string.project_dialog_scan_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // AlertDialog closes after a button click, so neither callback has to
                        // dismiss it; a null listener throws when a button is tapped.
                        listener.onScanAgain();
                    }
                })
                .setPositiveButton(context.getString(R.string.project_dialog_sign_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onSignAgain();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
