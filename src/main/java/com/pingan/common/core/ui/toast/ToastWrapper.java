/*
 * Only show and cancel are passed on to the wrapped toast. The super call builds a base Toast
 * whose own settings show never uses, so text, duration or gravity set on the wrapper do not reach
 * what is shown and must be set on the wrapped toast before wrap. With a null activity show always
 * goes through.
 */
package com.pingan.common.core.ui.toast;

import android.app.Activity;
import android.widget.Toast;

/**
 * A toast bound to the activity that shows it: it is not shown once that activity is finishing.
 * It stands in for the wrapped toast wherever a Toast is expected.
 */
public class ToastWrapper extends Toast {
    public final Toast toast;
    private final Activity activity;

    private ToastWrapper(Activity activity, Toast toast) {
        super(activity);
        this.activity = activity;
        this.toast = toast;
    }

    public static ToastWrapper wrap(Activity activity, Toast toast) {
        return new ToastWrapper(activity, toast);
    }

    @Override
    public void show() {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }
}
