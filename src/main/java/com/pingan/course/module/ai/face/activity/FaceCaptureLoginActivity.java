/*
 * Runs face login on top of FaceCaptureActivity. On resume it starts the preview and the detector,
 * and each startDetector call arms a ten-second timer. If no face arrives in that time, the timer
 * stops detection and shows a retry-or-exit dialog. A detected frame is Base64-encoded on an IO
 * thread, then sent on the main thread to the face-login API together with the session user's
 * phone number. A successful login finishes with result 110, failures show the capture-failed
 * dialog, and the shared timer is cancelled on detection, pause and destroy.
 */
package com.pingan.course.module.ai.face.activity;

import android.view.View;
import android.widget.Toast;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.base.bridge.BridgeManager;
import com.pingan.base.module.http.api.learlogin.LoginWithFace;
import com.pingan.base.module.http.api.learlogin.LoginZhiNiao;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.ui.dialog.CommonDialog;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.utils.session.SessionManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FaceCaptureLoginActivity extends FaceCaptureActivity {

    /**
     * Timeout in milliseconds: 10000 ms = 10 s, counted from each startDetector call.
     */
    private static final int VERIFY_TIMEOUT = 10000;

    private CommonDialog mCaptureFailedDialog;
    /**
     * Created lazily in bgTimer; killTimer cancels it and sets it to null, because a cancelled
     * java.util.Timer cannot schedule new tasks and the next bgTimer must build a fresh one.
     */
    private Timer mTimer = null;

    @Override
    public void detectSuccess(PaFaceDetectFrame paFaceDetectFrame) {
        super.detectSuccess(paFaceDetectFrame);
        // handleLogin only starts asynchronous work, so the pending timeout is cancelled right
        // after; otherwise the failure dialog would pop up while the upload is still running.
        handleLogin(paFaceDetectFrame);
        killTimer();
    }

    @Override
    public List<Integer> getDetectorMode() {
        List<Integer> list = new ArrayList<>();
        list.add(2010);
        return list;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The guide screen is never shown here, so capture starts directly from onActivityResume.
        mGuideLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResume() {
        // super is not called; every resume restarts preview and detection, and the overridden
        // startDetector re-arms the timeout.
        startPreview();
        startDetector();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        killTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timeout from firing in the background; the next resume arms a new one through
        // startDetector.
        killTimer();
    }

    public void showCaptureFailedDialog() {
        // Built once and reused for every later failure.
        if (mCaptureFailedDialog == null) {
            CommonDialog.Builder builder = CommonDialog.newBuilder(this)
                    .setTitle(R.string.face_capture_failed_dialog_title)
                    .setMessage(R.string.face_capture_failed_dialog_content)
                    .setNegativeText(R.string.face_capture_failed_dialog_exit_login)
                    .setPositiveText(R.string.face_capture_failed_dialog_retry);
            builder.negativeListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    // 112 is the result the caller receives when the user gives up on face login.
                    setResult(112);
                    finish();
                }
            };
            builder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    dismissCaptureFailedDialog();
                    restartDetector();
                }
            };
            mCaptureFailedDialog = builder.build();
        }
        if (!mCaptureFailedDialog.isShowing()) {
            mCaptureFailedDialog.show();
        }
        mCaptureFailedDialog.show();
    }

    @Override
    public void showExitDialog() {
        // The timer is cancelled only when the exit dialog already exists and is hidden; while
        // mExitDialog is still null the timeout keeps running.
        if (mExitDialog != null && !mExitDialog.isShowing()) {
            killTimer();
        }
        super.showExitDialog();
    }

    @Override
    public void startDetector() {
        super.startDetector();
        bgTimer();
    }

    // Stops detection and shows the failure dialog when no face is captured in time
    private void bgTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // The task runs on the Timer's own thread, so the dialog and log calls are posted back to
        // the UI thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopDetector();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCaptureFailedDialog();
                        collectLog();
                    }
                });
            }
        }, VERIFY_TIMEOUT);
    }

    private void dismissCaptureFailedDialog() {
        if (mCaptureFailedDialog != null) {
            mCaptureFailedDialog.dismiss();
        }
    }

    private void handleLogin(PaFaceDetectFrame paFaceDetectFrame) {
        showWaveAnim();
        Observable.just(paFaceDetectFrame)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PaFaceDetectFrame paFaceDetectFrame) throws Exception {
                        // Encoding runs on the IO scheduler chosen above; 30720L is passed through
                        // unchanged.
                        return Observable.just(FaceBitmapUtil.frameToBase64(paFaceDetectFrame, 30720L));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64Img) throws Exception {
                        uploadImage(base64Img);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });
    }

    private void killTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Shared failure path for encoding and network errors: stops the animation, offers a retry,
     * toasts the raw exception message and logs it.
     */
    private void showError(Throwable throwable) {
        stopWaveAnim();
        showCaptureFailedDialog();
        ToastUtils.show(this, throwable.getMessage(), Toast.LENGTH_SHORT);
        CoreLogger.error(TAG, String.format("login failed : %s", throwable.toString()));
    }

    private void uploadImage(final String base64Img) {
        ZNApiSubscriber subscriber = new ZNApiSubscriber<GenericResp<LoginZhiNiao.Entity>>() {

            @Override
            public void onError(Throwable e) {
                showError(e);
                collectLog();
            }

            @Override
            public void onNext(GenericResp<LoginZhiNiao.Entity> response) {
                // Login counts only when the response succeeds and its body reports
                // isLoginSuccess; any other case shows the retry dialog.
                if (response.isSuccess()) {
                    if (response.getBody().isLoginSuccess()) {
                        BridgeManager.getInstance().getStartupBridge();
                        response.getBody();
                        // 110 is the result the caller receives on a successful face login.
                        setResult(110);
                        finish();
                    } else {
                        showCaptureFailedDialog();
                    }
                } else {
                    showCaptureFailedDialog();
                }
                // Runs after every branch, including after finish() on success.
                stopWaveAnim();
            }
        };
        // The phone number comes from the session's current user, so a user must be logged into
        // the session before this runs.
        ZNApiExecutor.execute(new LoginWithFace(SessionManager.getInstance().getUser().tel, base64Img).build(), subscriber, this);
    }
}
