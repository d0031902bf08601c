/*
 * Builds custom-layout short toasts for drawing results and for undo/redo steps. Both methods
 * share one static currentToast, so each new toast cancels the one before it. Each method inflates
 * its own layout, sets an icon by state, wraps the toast with ToastWrapper and records the wrapped
 * toast. The undo/redo path also schedules its own cancel 1200ms later on the main thread,
 * replacing any earlier pending timer.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.base.util.DimenUtils;
import com.pingan.common.core.ui.toast.ToastWrapper;
import com.pingan.course.module.practicepartner.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class ToastHelper {
    /**
     * Holds the last toast recorded by either method; the next call to either method cancels it
     * before building its own.
     */
    public static Toast currentToast;
    /**
     * The pending auto-cancel timer from showRedoUndoToast, disposed whenever a new one is
     * scheduled.
     */
    private static Disposable dismissDisposable;

    /**
     * 涂鸦对错Toast
     *
     * @param activity
     * @param msg      字符
     * @param state    0 不显示图标
     *                 1 显示绿色对号
     *                 2 显示红色叉号
     */
    public static Toast showDrawResultToast(Activity activity, String msg, int state) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.zn_toast_draw_result, null);
        ImageView image = layout.findViewById(R.id.toast_img);
        // Any state other than 1 or 2 leaves the image as the layout defines it.
        if (state == 1) {
            image.setImageResource(R.drawable.draw_right);
        } else if (state == 2) {
            image.setImageResource(R.drawable.icon_red_cross);
        }
        TextView text = layout.findViewById(R.id.toast_msg);
        text.setText(msg);
        // The toast is built on the application context, while its view is inflated through the
        // activity.
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);

        // The wrapper is what gets returned, but currentToast keeps the wrapper's toast field, and
        // that is what later calls cancel.
        ToastWrapper wrapper = ToastWrapper.wrap(activity, toast);
        currentToast = wrapper.toast;
        return wrapper;
    }

    /**
     * 返回上一步和下一步的Toast
     *
     * @param activity
     * @param msg      字符内容
     * @param state    0 不显示图标
     *                 1 返回上一步
     *                 2 返回下一步
     */
    public static Toast showRedoUndoToast(Activity activity, String msg, int state) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.zn_toast_redo_undo, null);
        ImageView image = layout.findViewById(R.id.toast_img);
        if (state == 1) {
            image.setImageResource(R.drawable.draw_undo);
        } else if (state == 2) {
            image.setImageResource(R.drawable.draw_redo);
        }
        TextView text = layout.findViewById(R.id.toast_msg);
        text.setText(msg);
        Toast toast = new Toast(activity.getApplicationContext());
        // Sits at the bottom, raised 80dp, unlike the centred result toast.
        toast.setGravity(Gravity.BOTTOM, 0, DimenUtils.dpToPx(activity, 80));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);

        ToastWrapper wrapper = ToastWrapper.wrap(activity, toast);
        currentToast = wrapper.toast;

        // Disposing the old timer means only the latest undo/redo call has a pending cancel. Rapid
        // calls keep pushing the cancel out to 1200ms after the last one.
        if (dismissDisposable != null) {
            dismissDisposable.dispose();
        }
        dismissDisposable = Observable.timer(1200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    // Cancels whatever currentToast holds when the timer fires, which may be a
                    // toast set by a later showDrawResultToast call.
                    if (currentToast != null) {
                        currentToast.cancel();
                    }
                });

        return wrapper;
    }
}
