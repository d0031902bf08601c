/*
 * Shows a single floating overlay window that plays a video URL. All state is held in static
 * fields, so at most one overlay exists per process. show removes any existing overlay, inflates
 * the layout, and adds it at the top-left at its natural size. It then reads the real screen size,
 * starts playback without controls, and attaches a drag listener. On ACTION_DOWN the listener
 * records the window and finger positions. On ACTION_MOVE it moves the window by the finger's
 * offset, clamped to the screen. dismiss removes the view, releases the player and clears the
 * fields. setPlayerVisible uses the hidden flag to stop and hide the player, or to show it and
 * restart the stored URL.
 */
package live.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;

public class FloatPlayerWindow {

    public static View view;
    public static WindowManager windowManager;
    public static WindowManager.LayoutParams layoutParams;
    public static Point screenSize;
    /**
     * Window position captured at the start of a drag; the move math adds the finger's offset to
     * it.
     */
    public static float startWindowX, startWindowY;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN.
     */
    public static float startTouchX, startTouchY;
    public static TXVideoPlayer player;
    /**
     * Kept so setPlayerVisible(true) can restart the same stream.
     */
    public static String playUrl;
    /**
     * Set only by setPlayerVisible(false). It stops repeated show calls from restarting playback
     * that is already visible.
     */
    public static boolean hidden;

    public static float getStartWindowX() {
        return startWindowX;
    }

    public static float setStartWindowX(float startWindowX) {
        FloatPlayerWindow.startWindowX = startWindowX;
        return FloatPlayerWindow.startWindowX;
    }

    public static WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public static float getStartWindowY() {
        return startWindowY;
    }

    public static float setStartWindowY(float startWindowY) {
        FloatPlayerWindow.startWindowY = startWindowY;
        return FloatPlayerWindow.startWindowY;
    }

    public static float getStartTouchX() {
        return startTouchX;
    }

    public static float setStartTouchX(float startTouchX) {
        FloatPlayerWindow.startTouchX = startTouchX;
        return FloatPlayerWindow.startTouchX;
    }

    public static float getStartTouchY() {
        return startTouchY;
    }

    public static float setStartTouchY(float startTouchY) {
        FloatPlayerWindow.startTouchY = startTouchY;
        return FloatPlayerWindow.startTouchY;
    }

    public static Point getScreenSize() {
        return screenSize;
    }

    public static View getView() {
        return view;
    }

    public static WindowManager getWindowManager() {
        return windowManager;
    }

    public static void show(Context context, String url) {
        // Tears down any earlier overlay first, so only one is ever attached.
        if (view != null)
            dismiss();
        playUrl = url;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null)
            return;
        view = LayoutInflater.from(context).inflate(R.layout.float_live_player, null);
        // Measured with unspecified specs, so the window takes the layout's natural size. That
        // size sets the width and height and is used for clamping.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        layoutParams = new WindowManager.LayoutParams();
        // Not focusable, so key input keeps going to the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays in place of
        // TYPE_SYSTEM_ALERT. Either type needs the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // START|TOP makes x and y offsets from the top-left corner, which the clamping below
        // assumes.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = view.getMeasuredWidth();
        layoutParams.height = view.getMeasuredHeight();
        windowManager.addView(view, layoutParams);
        screenSize = new Point();
        // getRealSize gives the full physical display, including areas used by the system bars.
        windowManager.getDefaultDisplay().getRealSize(screenSize);
        player = (TXVideoPlayer) view.findViewById(R.id.mTXVideoPlayer);
        player.setShowControllerView(false);
        player.playVideo(playUrl, null);
        player.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setStartWindowX(getLayoutParams().x);
                    setStartWindowY(getLayoutParams().y);
                    setStartTouchX(event.getRawX());
                    setStartTouchY(event.getRawY());
                    // Returning true on ACTION_DOWN is what makes the later MOVE events arrive
                    // here.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Example: window at (100,200), finger down at (300,400) and now at (350,380)
                    // gives a new position of (150,180).
                    int x = (int) (getStartWindowX() + event.getRawX() - getStartTouchX());
                    int y = (int) (getStartWindowY() + event.getRawY() - getStartTouchY());
                    if (x < 0)
                        x = 0;
                    if (y < 0)
                        y = 0;
                    // Example: screen width 1080 and window width 400 clamp an x of 800 to 680, so
                    // the right edge stays on screen.
                    if (x + getLayoutParams().width > getScreenSize().x)
                        x = getScreenSize().x - getLayoutParams().width;
                    if (y + getLayoutParams().height > getScreenSize().y)
                        y = getScreenSize().y - getLayoutParams().height;
                    getLayoutParams().x = x;
                    getLayoutParams().y = y;
                    getWindowManager().updateViewLayout(getView(), getLayoutParams());
                }
                // Every event is consumed, so the player view does not handle touches itself.
                return true;
            }
        });
    }

    public static void dismiss() {
        // The view is removed only when both fields are set. The fields are cleared either way, so
        // dismiss can be called more than once.
        if (windowManager != null && view != null) {
            windowManager.removeView(view);
            if (player != null) {
                player.stopPlayback(true);
                player.release();
            }
        }
        view = null;
        player = null;
        windowManager = null;
        // Cleared so the next overlay starts visible.
        hidden = false;
    }

    public static void setPlayerVisible(boolean visible) {
        if (view != null) {
            if (visible) {
                // Acts only if the player was hidden, so repeated calls do not restart playback.
                if (hidden) {
                    hidden = false;
                    view.setVisibility(View.VISIBLE);
                    if (player != null)
                        player.playVideo(playUrl, null);
                }
            } else {
                hidden = true;
                // Playback is stopped, not paused, so showing it again restarts playUrl from the
                // beginning.
                view.setVisibility(View.GONE);
                if (player != null)
                    player.stopPlayback(true);
            }
        }
    }

}
