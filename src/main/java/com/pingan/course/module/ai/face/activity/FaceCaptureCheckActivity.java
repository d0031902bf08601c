/*
 * Implements face enrolment on top of FaceCaptureActivity as a guide page, then capture, then
 * upload of the captured face. The start button opens the camera, hides the guide and starts
 * detection; after a background return, onActivityResume restarts them only if the guide is
 * already hidden. When detection completes, the frame is compressed to Base64 off the main thread
 * and uploaded with the password, phone number and verify code read from the launch Intent. A
 * successful upload sets the face-enabled flag and shows either a settings-bound success dialog or
 * an entry-specific verify-success dialog; failures show a retry dialog.
 */
package com.pingan.course.module.ai.face.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.base.bridge.BridgeManager;
import com.pingan.base.module.http.api.learlogin.UploadFaceImg;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.ui.dialog.CommonDialog;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.face.views.OpenFaceDectSuccessDialog;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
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

public class FaceCaptureCheckActivity extends FaceCaptureActivity {

    /**
     * 引导页开始抓拍
     */
    private Button mStartCaptureButton;

    /**
     * 标题
     */
    private TextView mTitleText;

    /**
     * 提交失败弹窗
     */
    private CommonDialog mCaptureFailedDialog;

    /**
     * 提交成功弹窗
     */
    private CommonDialog mCaptureSuccessDialog;

    /**
     * 来自于练习伙伴
     */
    public static final int VERIFY_FROM_PRACTICE = 3;

    /**
     * 来自于网课
     */
    public static final int VERIFY_FROM_COURSE = 1;

    /**
     * 来自于考试
     */
    public static final int VERIFY_FROM_TEST = 2;

    /**
     * 验证成功弹窗
     */
    private CommonDialog mVerifySuccessDialog;

    /**
     * 密码
     */
    private String mPassword;

    /**
     * 手机号
     */
    private String mPhoneNumber;

    /**
     * 验证码
     */
    private String mVerifyCode;

    /**
     * 区分进入方式
     * VERIFY_FROM_COURSE、VERIFY_FROM_TEST、VERIFY_FROM_PRACTICE，默认为0
     */
    private int mVerifyFrom;

    /**
     * Supplies the two motion codes that startDetector passes to setMotions; a new list is built
     * on each call.
     */
    @Override
    public List<Integer> getDetectorMode() {
        List<Integer> modes = new ArrayList<>();
        modes.add(2010);
        modes.add(2000);
        return modes;
    }

    /**
     * Calls super first so mCaptureLayout and mGuideLayout are bound before dismissGuide or
     * onActivityResume use them.
     */
    @Override
    public void initViews() {
        super.initViews();
        mTitleText = (TextView) findViewById(R.id.title_content);
        mTitleText.setText(getString(R.string.face_capture_title));
        mStartCaptureButton = (Button) findViewById(R.id.start_capture_button);

        // Order matters: startPreview opens the camera and sets the flag that lets onPreviewFrame
        // forward frames, then the guide is hidden, then detection starts.
        mStartCaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPreview();
                dismissGuide();
                startDetector();
            }
        });
        // Called from initViews, so the Intent extras are read during onCreate, well before any
        // upload.
        initData();
    }

    private void initData() {
        // A missing string extra leaves its field null; these values go unchanged into
        // UploadFaceImg.
        mPassword = getIntent().getStringExtra("password");
        mPhoneNumber = getIntent().getStringExtra("phoneNumber");
        mVerifyCode = getIntent().getStringExtra("verifyCode");
        // Defaults to 0 when the extra is absent; 0 means plain enrolment and leads to the capture
        // success dialog instead of a verify-success dialog.
        mVerifyFrom = getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0);
    }

    @Override
    public void onActivityResume() {
        // The guide's visibility records whether start was pressed: while the guide is still
        // visible, the camera stays closed until the button is tapped.
        if (mGuideLayout.getVisibility() != View.VISIBLE) {
            startPreview();
            startDetector();
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy first stops detection and preview and dismisses the exit dialog; this
        // class then closes its own dialogs.
        super.onDestroy();
        dismissCaptureSuccessDialog();
        dismissCaptureFailedDialog();
    }

    private void dismissCaptureSuccessDialog() {
        if (null != mCaptureSuccessDialog) {
            mCaptureSuccessDialog.dismiss();
        }
    }

    private void dismissCaptureFailedDialog() {
        if (null != mCaptureFailedDialog) {
            mCaptureFailedDialog.dismiss();
        }
    }

    /**
     * 关闭引导页开始采集
     */
    private void dismissGuide() {
        // Hiding the guide is also what lets onActivityResume restart the camera when the activity
        // returns to the foreground.
        mCaptureLayout.setVisibility(View.VISIBLE);
        mGuideLayout.setVisibility(View.GONE);
        mTitleText.setText("");
    }

    @Override
    public void detectSuccess(PaFaceDetectFrame frame) {
        // super stops detection before the frame is processed.
        super.detectSuccess(frame);
        handleCapture(frame);
    }

    private void handleCapture(final PaFaceDetectFrame frame) {
        // The wave animation covers the whole compress-and-upload step; the success, rejection and
        // error paths each call stopWaveAnim.
        showWaveAnim();
        // frameToBase64 runs on the io scheduler, and the result is delivered on the main thread
        // because uploadImage and showError touch views and dialogs.
        Observable.just(frame)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PaFaceDetectFrame frame) throws Exception {
                        // 图片压缩，转码
                        return Observable.just(FaceBitmapUtil.frameToBase64(frame, 30L * 1024));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64) throws Exception {
                        uploadImage(base64);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        showError(t);
                    }
                });
    }

    /**
     * Shared by conversion errors and upload errors: it hides the animation, opens the retry
     * dialog and logs the throwable.
     */
    private void showError(Throwable t) {
        stopWaveAnim();
        showCaptureFailedDialog();
        CoreLogger.error(TAG, String.format("upload face image failed : %s", t.toString()));
    }

    /**
     * 上传人脸信息
     */
    private void uploadImage(String base64) {
        UploadFaceImg api = new UploadFaceImg(mPassword, mPhoneNumber, mVerifyCode, base64);
        ZNApiExecutor.execute(api.build(), new ZNApiSubscriber<UploadFaceImg.Entity>() {
            @Override
            public void onError(Throwable t) {
                showError(t);
                // collectLog runs only for upload errors, not for errors while converting the
                // frame.
                collectLog();
            }

            @Override
            public void onNext(UploadFaceImg.Entity entity) {
                // Both isSuccess and isSuccessful must hold; any other response shows the failure
                // dialog instead of going through onError.
                if ((entity.isSuccess() && entity.isSuccessful())) {
                    BridgeManager.getInstance().getStartupBridge();
                    // The session is cleared and the face-enabled flag is set before any dialog
                    // appears, so both take effect even if the user leaves without tapping.
                    SessionManager.getInstance().clear();
                    FaceConstant.setFaceEnabled(FaceCaptureCheckActivity.this, true);
                    // 0 means plain enrolment, whose dialog leads to FaceSettingsActivity; any
                    // non-zero value shows a verify-success dialog that returns RESULT_OK.
                    if (mVerifyFrom == 0) {
                        showCaptureSuccessDialog();
                    } else {
                        handleVerifySuccess();
                    }
                } else {
                    showCaptureFailedDialog();
                }
                stopWaveAnim();
            }
        }, this);
    }

    // 从其它入口进入验证时，给出验证成功提示
    private void handleVerifySuccess() {
        // btnName stays empty when mVerifyFrom is non-zero but matches none of the three
        // constants, for example 5.
        String btnName = "";
        if (mVerifyFrom == VERIFY_FROM_COURSE) {
            btnName = getString(R.string.ai_real_name_continue_course);
        }
        if (mVerifyFrom == VERIFY_FROM_TEST) {
            btnName = getString(R.string.ai_real_name_continue_test);
        }
        if (mVerifyFrom == VERIFY_FROM_PRACTICE) {
            btnName = getString(R.string.ai_real_name_continue_practice);
        }
        // A verify dialog that is still showing is closed before another one is shown.
        checkDismiss(mVerifySuccessDialog);
        // 练习伙伴使用单独的成功弹窗
        if (mVerifyFrom == VERIFY_FROM_PRACTICE) {
            // The practice entry gets its own dialog, built anew on each call, and returns early
            // so the cached CommonDialog is not used.
            new OpenFaceDectSuccessDialog(FaceCaptureCheckActivity.this, new OpenFaceDectSuccessDialog.CallBack() {
                @Override
                public void comfirm() {
                    setResult(RESULT_OK);
                    finish();
                }
            }, getString(R.string.ai_face_verify_success_mark), btnName).show();
            return;
        }
        // The CommonDialog is built once, so its button text comes from the first call and later
        // calls reuse it.
        if (mVerifySuccessDialog == null) {
            CommonDialog.Builder builder = CommonDialog.newBuilder(FaceCaptureCheckActivity.this)
                    .setTitle(R.string.ai_face_verify_success)
                    .setMessage(R.string.ai_real_name_verify_success_tips);
            builder.positiveText = btnName;
            builder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    setResult(RESULT_OK);
                    finish();
                }
            };
            mVerifySuccessDialog = builder.build();
        }

        // Not cancelable, so the only way out is the button, which sets RESULT_OK and finishes.
        mVerifySuccessDialog.setCancelable(false);
        mVerifySuccessDialog.show();
    }

    private void checkDismiss(CommonDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shown only for plain enrolment; its button opens FaceSettingsActivity and finishes this
     * screen.
     */
    private void showCaptureSuccessDialog() {
        if (mCaptureSuccessDialog == null) {
            CommonDialog.Builder builder = CommonDialog.newBuilder(this)
                    .setTitle(R.string.face_capture_success_dialog_title)
                    .setMessage(R.string.face_capture_success_dialog_content)
                    .setPositiveText(R.string.face_capture_success_dialog_i_know);
            builder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    dismissCaptureSuccessDialog();
                    startActivity(new Intent(FaceCaptureCheckActivity.this, FaceSettingsActivity.class));
                    finish();
                }
            };
            mCaptureSuccessDialog = builder.build();
        }

        if (!mCaptureSuccessDialog.isShowing()) {
            mCaptureSuccessDialog.show();
        }
    }

    /**
     * The negative button finishes the screen; the positive button closes the dialog and calls
     * restartDetector, which resumes detection after one second.
     */
    private void showCaptureFailedDialog() {
        if (mCaptureFailedDialog == null) {
            CommonDialog.Builder builder = CommonDialog.newBuilder(this)
                    .setTitle(R.string.face_capture_failed_dialog_title)
                    .setMessage(R.string.face_capture_failed_dialog_content)
                    .setNegativeText(R.string.face_capture_failed_dialog_exit)
                    .setPositiveText(R.string.face_capture_failed_dialog_retry);
            builder.negativeListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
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
}
