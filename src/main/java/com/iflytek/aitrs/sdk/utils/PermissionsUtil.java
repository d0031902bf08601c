/*
 * Builds a permission request step by step: with() binds an activity, the setters fill in the
 * code, the debug flag and the permissions, and request() checks each one. When every permission
 * is already held, the activity hears onPermissionsGranted at once. Otherwise only the missing
 * ones go to the system dialog, and its answer comes back through the activity's own
 * onRequestPermissionsResult.
 */
package com.iflytek.aitrs.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions; the activity, as callback, is told at once when all are granted.
 */
public class PermissionsUtil {
    private static final String TAG = "PermissionsUtil";
    private final Activity activity;
    private int requestCode;
    private boolean debug;
    /**
     * Empty by default, so calling request() without permissions() finds nothing missing and
     * reports a grant straight away.
     */
    private String[] permissions = new String[0];

    public interface IPermissionsCallback {
        void onPermissionsGranted(int requestCode, String... permission);

        void onPermissionsDenied(int requestCode, String... permission);
    }

    private PermissionsUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionsUtil with(Activity activity) {
        return new PermissionsUtil(activity);
    }

    public PermissionsUtil requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionsUtil isDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public PermissionsUtil permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Each permission is checked on its own, so a list of three with one already granted
            // asks only for the other two.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (debug) {
            Log.d(TAG, "missing permissions: " + missing);
        }
        if (missing.isEmpty()) {
            // Nothing is called when the activity does not implement the callback, and the
            // callback receives the whole list that was asked for.
            if (activity instanceof IPermissionsCallback) {
                ((IPermissionsCallback) activity).onPermissionsGranted(requestCode, permissions);
            }
        } else {
            // The requestCode set earlier is what lets the activity match the system's answer to
            // this request.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
