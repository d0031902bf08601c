package com.pingan.common.core.ui.toast;

import android.app.Activity;
import android.widget.Toast;

/**
 * A toast bound to the activity that shows it: it is not shown once that activity is finishing.
 */
public class ToastWrapper {
    public final Toast toast;
    private final Activity activity;

    private ToastWrapper(Activity activity, Toast toast) {
        this.activity = activity;
        this.toast = toast;
    }

    public static ToastWrapper wrap(Activity activity, Toast toast) {
        return new ToastWrapper(activity, toast);
    }

    public void show() {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
