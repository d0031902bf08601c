/*
 * Static helpers with no shared state. dip2px rounds dp to the nearest pixel, and its two aliases
 * defer to it. The count and emptiness helpers delegate or null-check. Six named entry points all
 * end in hideSoftInput, which needs an activity but not a focused view.
 */
package com.pingan.jar.utils.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pingan.base.ZNApplication;
import com.pingan.jar.utils.NumberUtils;

import app.net.api.ServerConfig;

import java.util.Collection;

/**
 * Small screen helpers: sizes in dp, counts for display, and closing the soft keyboard before a
 * tap, a back press or leaving a page is handled.
 */
public final class AppVersionInfo {

    private AppVersionInfo() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds: 3 dp at density 1.5 is 4.5, giving 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** The versionCode of the host app (ZNApplication's context), 0 when it can't be read. */
    public static long getVersionCode() {
        Context context = ZNApplication.getContext();
        try {
            // Any failure, such as a missing package, returns 0 instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether the app talks to a test server rather than production. */
    public static boolean isTestEnvironment() {
        return !ServerConfig.isProductionEnv();
    }

    public static String formatCount(long count) {
        return NumberUtils.formatCount(count);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        // Null and empty both count as empty.
        return collection != null && !collection.isEmpty();
    }

    public static void hideSoftInput(Activity activity) {
        // A null activity is ignored.
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view's window token is used, so the keyboard still
            // closes.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Before a tap on the recorder's buttons. */
    public static void prepare(Activity activity) {
        hideSoftInput(activity);
    }

    /** Before a tap on the question text. */
    public static void check(Activity activity) {
        hideSoftInput(activity);
    }

    /** On a touch outside the inputs. */
    public static void onTouch(Activity activity) {
        hideSoftInput(activity);
    }

    /** Before the back button of a title bar finishes the page. */
    public static void handleBack(Activity activity) {
        hideSoftInput(activity);
    }

    /** Before the back button of a title bar finishes the activity. */
    public static void beforeFinish(Activity activity) {
        hideSoftInput(activity);
    }

    /** Before the back button of a sub page finishes it. */
    public static void onPageBack(Activity activity) {
        hideSoftInput(activity);
    }
}
