/*
 * Builds an AlertDialog once, in the constructor, with the sign-in-ok text and a single OK button.
 * That button has no listener, so tapping it only closes the dialog.
 */
package app.client.core.module.project.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.sylefen.manager_puyi.R;

/** Shown once a class sign-in went through. */
public class SignInSuccessDialog {

    public final AlertDialog dialog;

    public SignInSuccessDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.project_dialog_sign_in_ok))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
