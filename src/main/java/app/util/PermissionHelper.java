package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions for one screen and tells the callback the outcome. The screen hands
 * its permission results (and activity results) back through one of the handle methods.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 0x5A1;
    public static final int OVERLAY_REQUEST_CODE = 0x5A2;

    /** Told the outcome of a request; a screen overrides the cases it cares for. */
    public interface PermissionCallback {
        default void onGranted() {
        }

        /** At least one permission was refused. */
        default void onDenied() {
        }

        /** Asked again after an earlier refusal. */
        default void onRationale() {
        }

        default void onShowRationale() {
        }

        /** Refused with "don't ask again": only the settings screen can grant it now. */
        default void onNeverAsk() {
        }

        default void onIgnored() {
        }

        default void onCancelled() {
        }

        /** The confirm dialog was accepted. */
        default void onConfirm() {
        }

        /** The confirm dialog was refused. */
        default void onDeny() {
        }

        /** The confirm dialog was dismissed. */
        default void onCancel() {
        }
    }

    private final Activity activity;
    private PermissionCallback callback;
    private PermissionCallback overlayCallback;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(String permission, PermissionCallback callback) {
        requestPermissions(new String[]{permission}, callback);
    }

    public void request(String permission, PermissionCallback callback) {
        requestPermissions(new String[]{permission}, callback);
    }

    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        boolean rationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        this.callback = callback;
        if (rationale && callback != null) {
            callback.onRationale();
            callback.onShowRationale();
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        PermissionCallback current = callback;
        callback = null;
        boolean granted = grantResults != null && grantResults.length > 0;
        boolean neverAsk = false;
        for (int i = 0; granted && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            current.onGranted();
            return;
        }
        if (permissions != null) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAsk = true;
                }
            }
        }
        current.onDenied();
        if (neverAsk) {
            current.onNeverAsk();
            current.onIgnored();
            current.onCancelled();
        }
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void handleRequestResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Asks whether to show a floating window. Confirming needs the overlay permission: without it
     * the settings screen opens, and handleActivityResult finishes the answer.
     */
    public void showConfirmDialog(String message, final PermissionCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (canDrawOverlays()) {
                            callback.onConfirm();
                        } else {
                            overlayCallback = callback;
                            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + activity.getPackageName())), OVERLAY_REQUEST_CODE);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDeny();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != OVERLAY_REQUEST_CODE || overlayCallback == null) {
            return;
        }
        PermissionCallback current = overlayCallback;
        overlayCallback = null;
        if (canDrawOverlays()) {
            current.onConfirm();
        } else {
            current.onDeny();
        }
    }

    private boolean canDrawOverlays() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }
}
