/*
 * Runs a camera-based face capture screen as an abstract base activity: it opens the camera, feeds
 * preview frames into a face detector and reports detector events back to subclasses. onStart asks
 * FaceDetectorInitHelper for a detector manager. On success it stores the manager and posts
 * onActivityResume, which subclasses override to start the camera and detection. Each preview
 * frame goes through onPreviewFrame to the manager, whose listener updates the tip text and, on
 * completion, calls detectSuccess for the subclass to handle. The exit dialog and pause stop
 * detection, and destroy also stops the preview and releases camera and detector.
 */
package com.pingan.course.module.ai.face.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;
import com.pingan.common.ui.dialog.CommonDialog;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.face.utils.FaceDetectorInitHelper;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.face.views.cameraview.surfaceview.CameraSurfaceView;
import com.pingan.course.module.practicepartner.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Function: 人脸识别采集界面
 */
@Route(group = "人脸识别", name = "人脸识别：采集界面", path = "/ai/FaceCapture")
public abstract class FaceCaptureActivity extends BaseActivity implements PreviewCallback {
    private static final int RESULT_FACE_FAIL = 111;
    /**
     * 抓拍人脸成功
     */
    public static final int RESULT_FACE_SUCESS = 110;
    /**
     * 切换人脸识别方式
     */
    public static final int RESULT_FACE_SWITCH = 112;

    /**
     * Uses the runtime class name, so log lines from a subclass such as FaceCaptureCheckActivity
     * carry that subclass's name.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * 引导页
     */
    public ScrollView mGuideLayout;
    /**
     * 抓拍页
     */
    public ConstraintLayout mCaptureLayout;

    /**
     * 提示文字
     */
    private TextView mTipsText;

    /**
     * 是否可以使用相机
     */
    private boolean cmaeraCanUse;

    /**
     * 人脸识别插件实例
     */
    private PaFaceDetectorManager mPaFaceDetectorManager;

    /**
     * 相机可视界面
     */
    private CameraSurfaceView mSurfaceView;


    /**
     * 上传、识别中展示的动画上下的效果区
     */
    private RelativeLayout mWaveLayout;
    private ImageView mWaveImageTop;
    private ImageView mWaveImageBottom;

    /**
     * Built lazily on the first showExitDialog call, reused afterwards, and dismissed in
     * onDestroy.
     */
    public CommonDialog mExitDialog;

    /**
     * Counts every preview frame since the activity was created, including frames dropped while
     * the camera is unusable; nothing resets it, and it doubles as the frame index passed to the
     * detector.
     */
    private int previewCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_capture);

        // Views must be bound here, before onStart, because the init callback posts onto
        // mCaptureLayout.
        initialize();
    }

    private void initialize() {
        initViews();
        initTitle();
    }

    private void initTitle() {
        // The title's left button behaves like back: both open the exit dialog instead of
        // finishing at once.
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    /**
     * 获取人脸识别模式
     */
    public List<Integer> getDetectorMode() {
        // Empty by default; startDetector passes this list to setMotions, so subclasses override
        // it to choose the detector modes.
        return new ArrayList<>();
    }

    /**
     * Public so subclasses can extend it; they should call super first, because the base fields
     * such as mCaptureLayout and mGuideLayout are bound here.
     */
    public void initViews() {
        mCaptureLayout = (ConstraintLayout) findViewById(R.id.capture_layout);
        mGuideLayout = (ScrollView) findViewById(R.id.guide_layout);
        mTipsText = (TextView) findViewById(R.id.tips_text);
        // The helper builds the CameraSurfaceView inside frame_layout and receives this activity
        // as its PreviewCallback, which is how frames reach onPreviewFrame.
        mSurfaceView = FaceDetectorInitHelper.initFaceDetectPreview((FrameLayout) findViewById(R.id.frame_layout), this);
        mWaveImageTop = (ImageView) findViewById(R.id.capture_wave_image_top);
        mWaveImageBottom = (ImageView) findViewById(R.id.capture_wave_image_bottom);
        mWaveLayout = (RelativeLayout) findViewById(R.id.wave_layout);
    }

    /**
     * Hook run on the main thread once the detector manager is ready; empty here and overridden to
     * start preview and detection.
     */
    public void onActivityResume() {
    }

    @Override
    public void onDestroy() {
        // 关闭人脸识别
        stopDetector();
        // 停止相机预览
        stopPreview();
        // 释放人脸识别相关内存
        release();
        stopWaveAnim();

        dismissExitDialog();
        super.onDestroy();
    }

    /**
     * 停止人脸识别
     */
    public void stopDetector() {
        // The manager is null until onStart's init callback succeeds, so earlier calls do nothing.
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.stopFaceDetect();
        }
    }

    @Override
    public void onPreviewFrame(byte[] frame) {
        // Incremented before the checks, so dropped frames still advance the count.
        previewCount++;
        // 相机处于关闭状态
        if (!cmaeraCanUse) {
            return;
        }
        // 跳过相机开启后的前15帧
        if (previewCount <= 15) {
            return;
        }
        if (null != mPaFaceDetectorManager) {
            try {
                // Camera mode, orientation and size come from the surface view so the detector can
                // interpret the raw bytes. Exceptions are only logged at debug level, so a bad
                // frame is dropped and the next one is tried.
                mPaFaceDetectorManager.detectPreviewFrame(previewCount, frame,
                        mSurfaceView.getCameraMode(), mSurfaceView.getCameraOri(),
                        mSurfaceView.getCameraWidth(), mSurfaceView.getCameraHeight());
            } catch (Exception e) {
                CoreLogger.debug(TAG, e.getMessage());
            }
        }
    }

    /**
     * 关闭相机预览
     */
    private void stopPreview() {
        if (null != mSurfaceView) {
            mSurfaceView.stopPreview();
        }
    }

    /**
     * 释放人脸抓拍、识别相关内存
     */
    private void release() {
        mSurfaceView.relase();
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.release();
            mFaceDetectorListener = null;
        }
    }

    private void dismissExitDialog() {
        if (mExitDialog != null) {
            mExitDialog.dismiss();
        }
    }

    /**
     * 开启人脸识别
     */
    public void startDetector() {
        // setMotions runs before startFaceDetect so the modes from getDetectorMode apply to this
        // run. A failure in startFaceDetect is only logged, and the listener is still attached
        // afterwards.
        if (null != mPaFaceDetectorManager) {
            mPaFaceDetectorManager.setMotions(getDetectorMode());
            try {
                mPaFaceDetectorManager.startFaceDetect();
            } catch (Exception e) {
                CoreLogger.error(TAG, e.getMessage());
            }
            mPaFaceDetectorManager.setOnFaceDetectorListener(mFaceDetectorListener);
        }
    }

    /**
     * Forwards to the manager and does nothing before init succeeds; the check activity calls it
     * after an upload error.
     */
    public void collectLog() {
        if (null != mPaFaceDetectorManager) {
            mPaFaceDetectorManager.collectLog();
        }
    }

    public void startPreview() {
        if (null != mSurfaceView) {
            // The openCamera result is kept in cmaeraCanUse, which gates onPreviewFrame and
            // onPause. On failure the preview is not started and a toast is shown, but the
            // activity stays open.
            cmaeraCanUse = mSurfaceView.openCamera();
            if (cmaeraCanUse) {
                mSurfaceView.startPreview();
            } else {
                CoreLogger.error(TAG, "open camera fail");
                ToastUtils.show(this, R.string.ai_open_camera_fail, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A manager is requested again on every onStart, so a successful callback replaces
        // mPaFaceDetectorManager and runs onActivityResume again after returning from the
        // background.
        FaceDetectorInitHelper.init(this, new FaceDetectorInitHelper.InitCallback() {
            @Override
            public void initFail(boolean dataError, Throwable t) {
                // dataError picks the toast: true shows the data-error message, false the
                // camera-permission message; in both cases the activity finishes.
                if (dataError) {
                    ToastUtils.show(FaceCaptureActivity.this, R.string.data_error, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.show(FaceCaptureActivity.this, R.string.permission_camera_get_fail, Toast.LENGTH_SHORT);
                }
                finish();
            }

            @Override
            public void initSuccess(PaFaceDetectorManager paFaceDetectorManager) {
                mPaFaceDetectorManager = paFaceDetectorManager;
                // Posting through mCaptureLayout runs onActivityResume on the main thread,
                // whichever thread delivered the callback.
                mCaptureLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        onActivityResume();
                    }
                });
            }
        });
    }

    /**
     * 人脸识别事件回调
     */
    public OnPaFaceDetectorListener mFaceDetectorListener = new OnPaFaceDetectorListener() {

        // Detection is stopped before the frame goes to detectSuccess, so it is already stopped
        // while the subclass processes the frame.
        @Override
        public void onDetectComplete(int status, PaFaceDetectFrame frame) {
            CoreLogger.error(TAG, "onDetectComplete:" + status);
            stopDetector();
            detectSuccess(frame);
        }

        @Override
        public void onDetectMotionDone(int detectionMotion, PaFaceDetectFrame frame) {
            CoreLogger.error(TAG, "onDetectMotionDone:" + detectionMotion);
        }

        // 检测到的提示类型
        @Override
        public void onDetectTips(int tips) {
            CoreLogger.error(TAG, "onDetectTips:" + tips);
            // Tip codes and motion codes are both turned into text by FaceConstant.getDescription
            // and written to the same TextView, so the latest callback's text wins.
            mTipsText.setText(FaceConstant.getDescription(FaceCaptureActivity.this, tips));
        }

        // 检测到的动作类型
        @Override
        public void onDetectMotionType(int motionType) {
            CoreLogger.error(TAG, "onDetectMotionType:" + motionType);
            mTipsText.setText(FaceConstant.getDescription(FaceCaptureActivity.this, motionType));
        }
    };

    /**
     * The base behaviour only stops detection; overrides call super and then handle the frame.
     */
    public void detectSuccess(PaFaceDetectFrame frame) {
        stopDetector();
    }

    /**
     * 重开人脸识别
     */
    public void restartDetector() {
        // Stops the animation and detection now, then starts detection again after one second on
        // the main thread; bindUntilEvent(DESTROY) drops the pending restart if the activity is
        // destroyed first.
        stopWaveAnim();
        stopDetector();
        Observable.timer(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        startDetector();
                    }
                });
    }

    /**
     * 显示退出Dialog
     */
    public void showExitDialog() {
        // Built once. The negative button resumes detection through restartDetector, and the
        // positive button finishes the activity.
        if (mExitDialog == null) {
            CommonDialog.Builder builder = CommonDialog.newBuilder(this)
                    .setMessage(R.string.ai_exit_tip)
                    .setNegativeText(R.string.cancel)
                    .setPositiveText(R.string.confirm);
            builder.negativeListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    mExitDialog.dismiss();
                    restartDetector();
                }
            };
            builder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    mExitDialog.dismiss();
                    finish();
                }
            };
            mExitDialog = builder.build();
        }
        // Detection is paused while the dialog is open; the isShowing check keeps repeated back
        // presses from stopping and showing it again.
        if (!mExitDialog.isShowing()) {
            stopDetector();
            mExitDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the user has to confirm in the exit dialog.
        showExitDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the camera never opened there is no preview or detection to stop, so pause returns
        // early.
        if (!cmaeraCanUse) {
            return;
        }
        // 停止人脸识别
        if (mPaFaceDetectorManager != null) {
            // Pause only stops detection and preview; camera and detector are released in
            // onDestroy, and restarting after a return relies on onStart's callback invoking
            // onActivityResume.
            mPaFaceDetectorManager.stopFaceDetect();
        }
        mSurfaceView.stopPreview();
    }

    /**
     * Shows wave_layout and starts two separate animations, one per image; stopWaveAnim clears
     * both and hides the layout again.
     */
    public void showWaveAnim() {
        mWaveLayout.setVisibility(View.VISIBLE);
        Animation animTop = AnimationUtils.loadAnimation(this, R.anim.face_capture_wave_anim_1);
        Animation animBottom = AnimationUtils.loadAnimation(this, R.anim.face_capture_wave_anim_2);
        mWaveImageTop.startAnimation(animTop);
        mWaveImageBottom.startAnimation(animBottom);
    }

    public void stopWaveAnim() {
        if (mWaveImageTop != null) {
            mWaveImageTop.clearAnimation();
        }
        if (mWaveImageBottom != null) {
            mWaveImageBottom.clearAnimation();
        }
        mWaveLayout.setVisibility(View.GONE);
    }

}
