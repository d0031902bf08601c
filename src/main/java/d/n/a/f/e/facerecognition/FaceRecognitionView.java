/*
 * Hosts the camera preview panel for face recognition, together with a "watching" panel, two
 * failure markers and a countdown label, all inflated from one layout. Touches on the drag handle
 * feed handleTouch, which moves the camera panel through moveTo. moveTo clamps the panel inside
 * this view and records its position as fractions of the free space, so onSizeChanged can put it
 * back at the same relative spot and restart the camera. startCountdown shows a toast, counts 3
 * down to 0 and then captures a frame. release destroys the camera and disposes any countdown
 * still running.
 */
package d.n.a.f.e.facerecognition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lib.camera.CameraView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;

import app.ui.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FaceRecognitionView extends FrameLayout {
    private View cameraLayout, watchingLayout;
    public CameraView camera;
    private ColorView tagOne, tagTwo;
    private TextView countdownText;

    public FaceRecognitionView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        ToastUtils.showToast(getContext().getString(R.string.face_recognition_view_001));

        // Waits 1 s, then ticks every second, and take(4) keeps ticks 0..3 at 1 s, 2 s, 3 s and 4
        // s. The completion action runs only after the fourth tick, so capture happens about 4 s
        // after the call. Results are observed on the main thread because every callback touches
        // views. An error ends the countdown through the empty error consumer, and no capture
        // follows.
        countdownDisposable = Observable
                .interval(1, 1, TimeUnit.SECONDS)
                .take(4)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        countdownText.setVisibility(VISIBLE);
                        // Converts the tick index into the remaining count: tick 0 shows "3" and
                        // tick 3 shows "0".
                        countdownText.setText(3 - aLong + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        countdownText.setVisibility(GONE);
                        camera.capture();
                    }
                });

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.face_recognition_view, null));
        // moveTo and adjustPosition cast this panel's layout params to
        // RelativeLayout.LayoutParams, so in the layout it must be a direct child of a
        // RelativeLayout.
        cameraLayout = findViewById(R.id.mLayoutCamera);
        watchingLayout = findViewById(R.id.mLayoutWatching);
        camera = findViewById(R.id.mCamera);
        tagOne = findViewById(R.id.mViewTag1);
        tagTwo = findViewById(R.id.mViewTag2);
        countdownText = findViewById(R.id.mTvCountdown);

        // Returning true consumes ACTION_DOWN as well, which is what makes the later ACTION_MOVE
        // events of the gesture reach this listener.
        findViewById(R.id.mViewMove).setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleTouch(event);
                return true;
            }
        });
    }

    public void release() {
        if (null != camera) {
            camera.destroy();
        }
        if (null != countdownDisposable) {
            countdownDisposable.dispose();
        }
    }

    public void showWatching() {
        watchingLayout.setVisibility(VISIBLE);
    }

    /**
     * Finger position in screen coordinates and the panel's left and top, all captured at
     * ACTION_DOWN. Each move is applied as an offset from these values rather than from the
     * previous event.
     */
    private float downX, downY, startTop, startLeft;

    /**
     * Panel position as a fraction of the free space on each axis, written by moveTo and read back
     * in adjustPosition. Both stay 0 until the first move.
     */
    private float ratioX = 0, ratioY = 0;

    /**
     * 拖动摄像头
     */
    private void handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are relative to the screen, so they do not shift when the panel, and
            // possibly the handle with it, moves.
            downX = event.getRawX();
            downY = event.getRawY();
            startTop = cameraLayout.getTop();
            startLeft = cameraLayout.getLeft();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            float changeX = (event.getRawX() - downX);
            float changeY = (event.getRawY() - downY);
            // Example: the panel starts at left 100 and the finger moves 30 px right, so the new
            // left is 130 before clamping.
            float left = startLeft + changeX;
            float top = startTop + changeY;

            moveTo((int) left, (int) top);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

        }
    }

    /**
     * 移动摄像头
     */
    public void moveTo(int x, int y) {
        // Keeps the panel fully inside this view. Example: with a view width of 1080 and a panel
        // width of 300, x = 900 becomes 780.
        if (x < 0) {
            x = 0;
        }
        if (x + cameraLayout.getWidth() > getWidth()) {
            x = getWidth() - cameraLayout.getWidth();
        }
        if (y < 0) {
            y = 0;
        }
        if (y + cameraLayout.getHeight() > getHeight()) {
            y = getHeight() - cameraLayout.getHeight();
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraLayout.getLayoutParams();
        // The bottom and right alignment rules would override the top-left margins, so they are
        // dropped before the margins are set.
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(x, y, 0, 0);
        cameraLayout.setLayoutParams(layoutParams);

        // Example: y = 390 with a view height of 1920 and a panel height of 400 gives a free space
        // of 1520, so ratioY is about 0.257.
        ratioY = (y * 1.0f) / (getHeight() - cameraLayout.getHeight());
        ratioX = (x * 1.0f) / (getWidth() - cameraLayout.getWidth());
    }

    private Disposable countdownDisposable;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reapplies the saved relative position after each resize, including the first layout.
        adjustPosition();
    }

    private void adjustPosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraLayout.getLayoutParams();

        // Margins of 0 mean either no move has happened and the layout's own alignment still
        // applies, or the panel already sits at top-left. In both cases nothing needs recomputing.
        // Example: ratioY 0.257 with a new free height of 800 gives y = 205.
        if (layoutParams.leftMargin > 0 || layoutParams.topMargin > 0) {
            int y = ((int) (ratioY * (getHeight() - cameraLayout.getHeight())));
            int x = ((int) (ratioX * (getWidth() - cameraLayout.getWidth())));
            moveTo(x, y);
        }
        // The preview is restarted by stopping and then starting, and this runs on every size
        // change whether or not the panel moved.
        camera.stop();
        camera.start();
    }

    /**
     * 设置识别失败的次数
     */
    public void setFailedTimes(int times) {
        // Zero failures selects neither tag, one selects the first, and two or more select both.
        tagOne.setSelected(times > 0);
        tagTwo.setSelected(times > 1);
    }
}
