/*
 * Builds a three-button AlertDialog in the constructor: positive calls onOpenSettings, neutral
 * calls onScan and negative calls onCancel, and each button then closes the dialog. The listener
 * is reached only through these buttons, so closing the dialog with the back key calls none of
 * them, onCancel included.
 */
package app.client.core.module.project.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.sylefen.manager_puyi.R;
import android.content.DialogInterface;

/** Asks for Wi-Fi before a Wi-Fi sign-in: open the Wi-Fi settings, scan the code instead, or cancel. */
public class WifiTipDialog {

    public interface WifiTipListener {
        void onOpenSettings();

        void onScan();

        void onCancel();
    }

    public final AlertDialog dialog;

    /**
     * listener must be non-null, since each button calls it without a check.
     */
    public WifiTipDialog(Context context, final WifiTipListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.project_dialog_wifi_tip))
                .setPositiveButton(context.getString(R.string.project_dialog_wifi_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOpenSettings();
                    }
                })
                .setNeutralButton(context.getString(R.string.project_dialog_scan_code), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onScan();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    // Uses the platform's cancel label, while the other two buttons use the app's
                    // own strings.
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
