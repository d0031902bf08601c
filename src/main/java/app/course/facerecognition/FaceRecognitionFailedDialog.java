/*
 * Shows the user's certificate photo beside up to three captured shots that finished verification
 * and failed, each with its result text. Fields marked @BindView are filled from the window in
 * onCreate. Close calls SupervisionListener.onClose, then cancels. Save renders the root layout to
 * an image file on a background thread, then posts a toast with the path and a media scan back to
 * the UI thread. A touch outside the dialog does not dismiss it.
 */
package app.course.facerecognition;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudySupervisionAllocationResultVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudySupervisionVerificationResultVo;

import app.course.util.SupervisionShotController;
import app.ui.dialog.BaseDialog;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.ImageLoadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：人脸识别失败的弹出框
 */
public class FaceRecognitionFailedDialog extends BaseDialog<FaceRecognitionFailedDialog> implements View.OnClickListener {
    @BindView(id = R.id.mLayoutRoot)
    private View layoutRoot;
    @BindView(id = R.id.mIvClose)
    private View closeButton;
    @BindView(id = R.id.mTvTips)
    private TextView tipsText;
    @BindView(id = R.id.mIvPic1)
    private ImageView pic1;
    @BindView(id = R.id.mTvDesc1)
    private TextView desc1;
    @BindView(id = R.id.mIvPic2)
    private ImageView pic2;
    @BindView(id = R.id.mTvDesc2)
    private TextView desc2;
    @BindView(id = R.id.mIvPic3)
    private ImageView pic3;
    @BindView(id = R.id.mTvDesc3)
    private TextView desc3;
    @BindView(id = R.id.mIvPicMe)
    private ImageView mePic;
    @BindView(id = R.id.mTvSave)
    private TextView saveButton;

    /**
     * May be null; then only the tip text is filled in and every picture slot is left as the
     * layout defines it.
     */
    private StudySupervisionAllocationResultVo allocationResult;
    private SupervisionShotController.SupervisionListener callback;

    public FaceRecognitionFailedDialog(Context context, StudySupervisionAllocationResultVo allocationResult, SupervisionShotController.SupervisionListener callback) {
        super(context);
        this.allocationResult = allocationResult;
        this.callback = callback;

        setCancelableOnTouchOutside(false);
    }

    /**
     * 异步保存图片，然后回调到UI线程提示路径
     */
    private void saveScreenshot() {
        // Rendering and writing the image run off the UI thread; the results are handed back
        // through layoutRoot.post, which runs on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final File file = AppUtils.saveViewAsImage(layoutRoot, null);
                layoutRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(context.getString(R.string.picture_viewer_activity_002, file.getPath()));
                        AppUtils.scanMediaFile(context, file);
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            if (callback != null) {
                callback.onClose();
            }
            cancel();
        } else if (v == saveButton) {
            saveScreenshot();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.face_recognition_failed_dialog);

        // Must follow setContentView, because the views are found in the window's content; before
        // this call the bound fields are null.
        AppUtils.injectViewsFromWindow(this, getWindow());

        String plainText = context.getString(R.string.face_recognition_failed_dialog_002);
        String coloredText = context.getString(R.string.face_recognition_failed_dialog_003);
        SpannableString spanStr = new SpannableString(plainText + coloredText);
        // Only the second string is colored, from the end of plainText to the end of the combined text.
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F93E3E")), plainText.length(), plainText.length() + coloredText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsText.setText(spanStr);
        AppUtils.makeLinksClickable(tipsText);
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        if (allocationResult != null) {
            ImageLoadUtils.loadImageDefault(mePic, allocationResult.getUserCertImgUrl());
            // Keeps, in order, only shots that are no longer verifying and did not pass. For
            // example, [passed, failed, verifying, failed] gives two entries, so pic1 and pic2 are
            // filled and pic3 is left as is.
            List<StudySupervisionVerificationResultVo> failedPics = new ArrayList<>();
            List<StudySupervisionVerificationResultVo> pics = allocationResult.getVerifyingShots();
            if (pics != null) {
                for (int i = 0; i < pics.size(); i++) {
                    //已验证完成且未通过的条目
                    if (!pics.get(i).isVerifying() && !pics.get(i).isPass()) {
                        failedPics.add(pics.get(i));
                    }
                }
            }
            // Failures past the third are not shown.
            if (failedPics.size() > 0) {
                ImageLoadUtils.loadImageDefault(pic1, failedPics.get(0).getCaptureImgUrl());
                desc1.setText(failedPics.get(0).getResultDesc());
            }
            if (failedPics.size() > 1) {
                ImageLoadUtils.loadImageDefault(pic2, failedPics.get(1).getCaptureImgUrl());
                desc2.setText(failedPics.get(1).getResultDesc());
            }
            if (failedPics.size() > 2) {
                ImageLoadUtils.loadImageDefault(pic3, failedPics.get(2).getCaptureImgUrl());
                desc3.setText(failedPics.get(2).getResultDesc());
            }
        }
    }
}
