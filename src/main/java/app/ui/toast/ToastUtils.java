/*
 * Static helpers that keep at most one loading dialog and one custom toast tracked at a time, each
 * through a weak reference so the helper does not keep them alive. The loading variants all end in
 * showLoadingDialog, which leaves an already showing dialog in place, and dismissLoading or
 * hideLoading cancel it. showToast inflates a custom layout on the application context and cancels
 * the previous toast first. The show overloads instead use the platform's plain toast and skip
 * null or empty input. The loading and custom-toast paths catch any Throwable and only print its
 * stack trace.
 */
package app.ui.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.ui.dialog.LoadingDialog2;

import java.lang.ref.WeakReference;

/**
 * ClassName: ToastUtils
 * <p>
 */

public class ToastUtils {

    /**
     * Null until the first loading dialog, and get returns null once the dialog has been
     * collected.
     */
    public static WeakReference<LoadingDialog2> dialogRef;
    public static WeakReference<Toast> toastRef;

    public static void dismissLoading() {
        try {
            LoadingDialog2 dlg = null;
            if (dialogRef != null) {
                dlg = dialogRef.get();
            }
            if (dlg != null) {
                dlg.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showLoading(Context context) {
        String msg = context.getString(R.string.scho_loading);
        showLoadingWithMessage(context, msg);
    }

    public static void showLoadingWithMessage(Context context, String message) {
        showLoadingDialog(context, message, true);
    }

    public static void showLoadingDialog(Context context, String message, boolean cancelable) {
        try {
            LoadingDialog2 dlg = null;
            if (dialogRef != null) {
                dlg = dialogRef.get();
            }
            if (dlg != null) {
                // A dialog already showing is kept and the new message is dropped. A tracked but
                // hidden one is cancelled and replaced.
                if (dlg.isShowing()) {
                    return;
                }
                dlg.cancel();
            }
            dlg = new LoadingDialog2(context, message);
            dlg.setCancelableFlag(cancelable);
            // Stored before show, so dismissLoading can still reach the dialog if show throws.
            dialogRef = new WeakReference<>(dlg);
            dlg.setFlag(false);
            dlg.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showLoadingCancelable(Context context, boolean cancelable) {
        String msg = context.getString(R.string.scho_loading);
        showLoadingDialog(context, msg, cancelable);
    }

    public static void showToast(String toast) {
        try {
            Toast last = null;
            if (toastRef != null) {
                last = toastRef.get();
            }
            if (last != null) {
                // Cancels the previous custom toast so messages replace each other instead of
                // queueing.
                last.cancel();
            }
            // Uses the application instance, so no Context argument is needed but the application
            // must already be initialized.
            View view = LayoutInflater.from(SaasApplication.app).inflate(R.layout.toast, null);
            TextView tvToast = view.findViewById(R.id.mTvToast);
            tvToast.setText(toast);
            Toast toastTmp = new Toast(SaasApplication.app);
            toastTmp.setDuration(Toast.LENGTH_SHORT);
            toastTmp.setView(view);
            toastTmp.show();
            toastRef = new WeakReference<>(toastTmp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** A plain toast of the text for the given duration; the forms below take a resource id. */
    public static void show(Context context, CharSequence text, int duration) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        // Uses the application context so the toast does not hold on to an Activity.
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    /**
     * The string is looked up through the context. A null context shows nothing.
     */
    public static void show(Context context, int resId, int duration) {
        if (context != null) {
            show(context, context.getString(resId), duration);
        }
    }

    /**
     * Unlike the other show overloads, this goes to the custom-layout toast and cancels the
     * previous one.
     */
    public static void show(String text) {
        showToast(text);
    }

    public static void showRes(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showText(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showTextRes(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void hideLoading() {
        dismissLoading();
    }
}
