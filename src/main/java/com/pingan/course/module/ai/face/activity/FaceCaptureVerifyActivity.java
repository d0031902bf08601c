/*
 * Checks a live face capture against the ID number, name and ID card image path passed in through
 * start(). Capture begins when the user taps the start button on the guide screen, or on resume
 * once the guide is gone. Each detected frame is stored, Base64-encoded on an IO thread and sent
 * to the comparison API, and the body code selects the outcome. Success ends with RESULT_OK after
 * a toast or a dialog chosen by the verifyFrom extra. Mismatches open dialogs that retry
 * detection, send the user to the ID card step through RESULT_CODE_GO_ID_CARD, or request manual
 * review using the stored frame. Network or encoding errors end the activity with
 * RESULT_CODE_GO_ID_CARD, and onDestroy dismisses any of the five lazily built dialogs that is
 * still showing.
 */
package com.pingan.course.module.ai.face.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.base.bridge.BridgeManager;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.ui.dialog.CommonDialog;
import com.pingan.course.module.ai.face.api.ApplyArtificialVerifyApi;
import com.pingan.course.module.ai.face.api.IdComparisonApi;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.views.OpenFaceDectSuccessDialog;
import com.pingan.course.module.ai.face.views.VerifySuccessToast;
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

public class FaceCaptureVerifyActivity extends FaceCaptureActivity {

    /**
     * Result telling the caller to return to the ID card step, set on network or encoding errors
     * and by the info-error dialog.
     */
    public static final int RESULT_CODE_GO_ID_CARD = 10002;

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_ID_CARD_PATH = "id_card_path";

    /**
     * These three are read from the launching intent in initData and sent with both the comparison
     * and the manual-review requests.
     */
    private String mId;
    private String mName;
    private String mIdCardPath;

    private TextView mTitleText;

    private CommonDialog mVerifyErrorDialog;
    private CommonDialog mInfoErrorDialog;
    private CommonDialog mArtificialDialog;
    private CommonDialog mParseErrorDialog;
    private CommonDialog mVerifySuccessDialog;

    /**
     * The last frame passed to handleCapture, kept so the parse-error dialog's manual-review
     * button can resend it without a new capture.
     */
    private PaFaceDetectFrame mVerifyFrame;

    /**
     * verifyFrom is read back in handleVerifySuccess: 0 finishes with a toast, while 1, 2 and 3
     * choose the success button text. The outcome arrives in the caller's onActivityResult under
     * requestCode.
     */
    public static void start(Activity activity, String id, String name, int requestCode, int verifyFrom, String idCardPath) {
        Intent intent = new Intent(activity, FaceCaptureVerifyActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_ID_CARD_PATH, idCardPath);
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, verifyFrom);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void detectSuccess(PaFaceDetectFrame paFaceDetectFrame) {
        // Does not call super.detectSuccess; the frame goes straight to encoding and comparison.
        handleCapture(paFaceDetectFrame);
    }

    @Override
    public List<Integer> getDetectorMode() {
        List<Integer> list = new ArrayList<>();
        list.add(2010);
        list.add(2000);
        return list;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTitleText = (TextView) findViewById(R.id.title_content);
        mTitleText.setText(getString(R.string.face_capture_title));
        Button startCaptureButton = (Button) findViewById(R.id.start_capture_button);
        // Tapping start runs preview, then hides the guide, then starts detection.
        startCaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPreview();
                dismissGuide();
                startDetector();
            }
        });
        // Extras are read here, during view setup, before any capture can start.
        initData();

    }

    @Override
    public void onActivityResume() {
        // While the guide is still visible, nothing starts; capture waits for the start button.
        if (mGuideLayout.getVisibility() != View.VISIBLE) {
            startPreview();
            startDetector();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing so none outlives the activity window.
        checkDismiss(mArtificialDialog);
        checkDismiss(mInfoErrorDialog);
        checkDismiss(mParseErrorDialog);
        checkDismiss(mVerifyErrorDialog);
        checkDismiss(mVerifySuccessDialog);
    }

    /**
     * Manual-review path: it shows the waiting indicator rather than the wave animation, and
     * encoding errors fall into showComparisonError, which finishes with RESULT_CODE_GO_ID_CARD.
     */
    private void applyArtificialVerify(PaFaceDetectFrame faceDetectFrame) {
        addWaiting();
        Observable.just(faceDetectFrame)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PaFaceDetectFrame paFaceDetectFrame) throws Exception {
                        return Observable.just(FaceBitmapUtil.frameToBase64UTF(paFaceDetectFrame, 30720L));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64Img) throws Exception {
                        doArtificial(base64Img);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showComparisonError(throwable);
                    }
                });
    }

    /**
     * Null-safe; a dialog that was never built or is already hidden is left alone.
     */
    private void checkDismiss(CommonDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void dismissGuide() {
        mCaptureLayout.setVisibility(View.VISIBLE);
        mGuideLayout.setVisibility(View.GONE);
        mTitleText.setText("");
    }

    private void doArtificial(String base64Img) {
        ZNApiExecutor.execute(new ApplyArtificialVerifyApi(base64Img, mName, mId, mIdCardPath).build(), new ZNApiSubscriber<GenericResp<ApplyArtificialVerifyApi.Entity>>() {

            @Override
            public void onError(Throwable e) {
                showArtificialError();
            }

            @Override
            public void onNext(GenericResp<ApplyArtificialVerifyApi.Entity> response) {
                // A null response, a failed response or a missing body all go to
                // showArtificialError, which reopens the parse-error dialog so the user can retry
                // or ask again.
                if (response == null || !response.isSuccess() || response.getBody() == null) {
                    showArtificialError();
                    return;
                }
                // Once the request is accepted, every button on the following dialog ends the
                // activity with RESULT_CANCELED.
                cancelWaiting();
                showArtificialDialog();

                BridgeManager.getInstance().getStartupBridge();
            }
        }, this);
    }

    private void doComparison(String base64Img) {
        ZNApiExecutor.execute(new IdComparisonApi(mId, mName, base64Img, mIdCardPath).build(), new ZNApiSubscriber<GenericResp<IdComparisonApi.Entity>>() {

            @Override
            public void onError(Throwable e) {
                // showComparisonError finishes the activity, so a network error here ends the
                // flow.
                showComparisonError(e);
                collectLog();
            }

            @Override
            public void onNext(GenericResp<IdComparisonApi.Entity> response) {
                // The code is read only when the body is present and the response succeeds. For
                // example, 23401 opens the info-error dialog, 23405 opens the parse-error dialog,
                // and any other value, such as 23001, opens the generic verify-error dialog.
                if (response != null && response.getBody() != null) {
                    if (response.isSuccess()) {
                        int code = response.getBody().getCode();
                        if (code == 23000) {
                            // 活体检测成功
                            BridgeManager.getInstance().getStartupBridge();
                            BridgeManager.getInstance().getStartupBridge();
                            SessionManager.getInstance().getUser();
                            handleVerifySuccess();
                        } else if (code == 23401) {
                            showInfoErrorDialog();
                        } else if (code == 23405) {
                            showParseErrorDialog();
                        } else {
                            showVerifyErrorDialog();
                        }
                    } else {
                        showVerifyErrorDialog();
                    }
                }else{
                    showVerifyErrorDialog();
                }
                // Runs after every branch, so the animation stops whatever dialog was chosen.
                stopWaveAnim();
            }
        }, this);
    }

    private void handleCapture(PaFaceDetectFrame paFaceDetectFrame) {
        // Stored before encoding so that a later manual-review request can reuse this exact frame.
        mVerifyFrame = paFaceDetectFrame;
        showWaveAnim();
        Observable.just(paFaceDetectFrame)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PaFaceDetectFrame paFaceDetectFrame) throws Exception {
                        return Observable.just(FaceBitmapUtil.frameToBase64UTF(paFaceDetectFrame, 30720L));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64Img) throws Exception {
                        doComparison(base64Img);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showComparisonError(throwable);
                    }
                });
    }

    private void handleVerifySuccess() {
        // When the extra is missing it defaults to 0, which gives a toast and RESULT_OK with no
        // dialog.
        int verifyFrom = getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0);
        if (verifyFrom == 0) {
            VerifySuccessToast.show(getApplicationContext(), getString(R.string.ai_verify_pass));
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Values other than 1, 2 or 3 leave the button text empty.
        String btnText = "";
        if (verifyFrom == 1) {
            btnText = getString(R.string.ai_real_name_continue_course);
        }
        if (verifyFrom == 2) {
            btnText = getString(R.string.ai_real_name_continue_test);
        }
        if (verifyFrom == 3) {
            btnText = getString(R.string.ai_real_name_continue_practice);
        }

        checkDismiss(mVerifySuccessDialog);

        // Mode 3 uses its own dialog; confirming it finishes with RESULT_OK.
        if (verifyFrom == 3) {
            new OpenFaceDectSuccessDialog(this, new OpenFaceDectSuccessDialog.CallBack() {
                @Override
                public void comfirm() {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }, getString(R.string.ai_face_verify_success_mark), btnText).show();
        } else {
            if (mVerifySuccessDialog == null) {
                CommonDialog.Builder mBuilder = CommonDialog.newBuilder(this)
                        .setTitle(R.string.ai_real_name_verify_success)
                        .setMessage(R.string.ai_real_name_verify_success_tips);
                mBuilder.positiveText = btnText;
                mBuilder.positiveListener = new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        setResult(RESULT_OK);
                        finish();
                    }
                };
                mVerifySuccessDialog = mBuilder.build();
            }
            // Not cancelable, so only the positive button, which finishes with RESULT_OK, closes
            // it.
            mVerifySuccessDialog.setCancelable(false);
            mVerifySuccessDialog.show();
        }
    }

    private void initData() {
        mId = getIntent().getStringExtra(KEY_ID);
        mName = getIntent().getStringExtra(KEY_NAME);
        mIdCardPath = getIntent().getStringExtra(KEY_ID_CARD_PATH);
    }

    private void showArtificialDialog() {
        // Dismissed first so that show() below acts on a hidden dialog; it is built only on the
        // first call.
        checkDismiss(mArtificialDialog);
        if (mArtificialDialog == null) {
            CommonDialog.Builder mBuilder = CommonDialog.newBuilder(this)
                    .setTitle(R.string.ai_go_artificia_verify)
                    .setMessage(R.string.ai_face_artificial_tip)
                    .setNegativeText(R.string.ai_call_help)
                    .setPositiveText(R.string.confirm);
            mBuilder.negativeListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    // Dismisses, sets RESULT_CANCELED and finishes, then opens the dialer with the
                    // number in the Uri; FLAG_ACTIVITY_NEW_TASK lets it launch from an activity
                    // that is finishing.
                    mArtificialDialog.dismiss();
                    setResult(RESULT_CANCELED);
                    finish();
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:5550100000"));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                }
            };
            mBuilder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    mArtificialDialog.dismiss();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            };
            mArtificialDialog = mBuilder.build();

        }
        mArtificialDialog.setCancelable(false);
        mArtificialDialog.show();
    }

    private void showArtificialError() {
        cancelWaiting();
        // After the network toast, the parse-error dialog offers another capture or another
        // manual-review request.
        ToastUtils.show(this, R.string.network_error, Toast.LENGTH_LONG);
        showParseErrorDialog();
    }

    private void showComparisonError(Throwable throwable) {
        stopWaveAnim();
        // The result is set before finish so the caller sees RESULT_CODE_GO_ID_CARD; the toast and
        // the log follow.
        setResult(RESULT_CODE_GO_ID_CARD);
        finish();
        ToastUtils.show(this, R.string.network_error, Toast.LENGTH_LONG);
        CoreLogger.error(TAG, String.format("upload face image failed : %s", throwable.toString()));
    }

    private void showInfoErrorDialog() {
        checkDismiss(mInfoErrorDialog);
        if (mInfoErrorDialog == null) {
            CommonDialog.Builder mBuilder = CommonDialog.newBuilder(this)
                    .setTitle(R.string.face_capture_failed_dialog_title)
                    .setMessage(R.string.ai_face_verify_info_error_tip)
                    .setNegativeText(R.string.cancel)
                    .setPositiveText(R.string.ai_verify_id_card_confirm);
            mBuilder.negativeListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    mInfoErrorDialog.dismiss();
                    // No result is set here, so the caller receives the default RESULT_CANCELED
                    // unless a result was set earlier.
                    finish();
                }
            };
            mBuilder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    mInfoErrorDialog.dismiss();
                    setResult(RESULT_CODE_GO_ID_CARD);
                    finish();
                }
            };
            mInfoErrorDialog = mBuilder.build();
        }
        mInfoErrorDialog.setCancelable(false);
        mInfoErrorDialog.show();
    }

    private void showParseErrorDialog() {
        checkDismiss(mParseErrorDialog);
        if (mParseErrorDialog == null) {
            CommonDialog.Builder mBuilder = CommonDialog.newBuilder(this)
                    .setTitle(R.string.face_capture_failed_dialog_title)
                    .setMessage(R.string.ai_face_verify_parse_error_tip)
                    .setNegativeText(R.string.ai_verify_again)
                    .setPositiveText(R.string.ai_artificia_verify);
            mBuilder.negativeListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    mParseErrorDialog.dismiss();
                    // Retry calls only startDetector; the preview is left as it is.
                    startDetector();
                }
            };
            mBuilder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    mParseErrorDialog.dismiss();
                    // Resends the frame stored by handleCapture; no new capture is taken.
                    applyArtificialVerify(mVerifyFrame);
                }
            };
            mParseErrorDialog = mBuilder.build();
        }
        mParseErrorDialog.setCancelable(false);
        mParseErrorDialog.show();
    }

    private void showVerifyErrorDialog() {
        checkDismiss(mVerifyErrorDialog);
        if (mVerifyErrorDialog == null) {
            CommonDialog.Builder mBuilder = CommonDialog.newBuilder(this)
                    .setTitle(R.string.face_capture_failed_dialog_title)
                    .setMessage(R.string.ai_face_verify_normal_error_tip)
                    .setNegativeText(R.string.cancel)
                    .setPositiveText(R.string.ai_verify_again);
            mBuilder.negativeListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    mVerifyErrorDialog.dismiss();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            };
            mBuilder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    mVerifyErrorDialog.dismiss();
                    // Keeps the activity open and detects again; the next detected frame replaces
                    // mVerifyFrame.
                    startDetector();
                }
            };
            mVerifyErrorDialog = mBuilder.build();
        }
        mVerifyErrorDialog.setCancelable(false);
        mVerifyErrorDialog.show();
    }
}
