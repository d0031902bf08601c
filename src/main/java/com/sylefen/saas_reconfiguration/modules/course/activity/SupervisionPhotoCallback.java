/*
 * Receives the certify-photo response during supervised study. On error or an unparsable body it
 * dismisses loading, shows a toast and closes the course activity, the same way
 * CourseBriefCallback does. On success it shows a FaceRecognitionTipsDialog with the photo URL,
 * built on the context from CourseInfoActivity.getContextOf. The dialog's buttons go to a
 * SupervisionDialogCallback that wraps this object.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCertifyPhotoVo;

import app.util.JsonUtils;
import app.net.api.JsonResponseCallback;
import app.course.facerecognition.FaceRecognitionTipsDialog;

/**
 * 获取认证照片后弹出人脸识别提示
 */
class SupervisionPhotoCallback extends JsonResponseCallback {

    /**
     * Kept so the dialog callback can reach the activity and the completion callback.
     */
    final CourseBriefCallback briefCallback;

    SupervisionPhotoCallback(CourseBriefCallback callback) {
        briefCallback = callback;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        briefCallback.activity.dismissLoading();
        briefCallback.activity.showToast(errMsg);
        briefCallback.activity.finish();
    }

    @Override
    public void onSuccess(String response, int resultCode, String resultMsg) {
        UserCertifyPhotoVo certifyPhotoVo = JsonUtils.fromJson(response, UserCertifyPhotoVo.class);
        if (certifyPhotoVo == null) {
            briefCallback.activity.dismissLoading();
            briefCallback.activity.showToast("CODE: 100003");
            briefCallback.activity.finish();
            return;
        }

        // Loading is dismissed before the dialog appears, so the dialog is not shown under the
        // indicator.
        briefCallback.activity.dismissLoading();

        FaceRecognitionTipsDialog dialog = new FaceRecognitionTipsDialog(CourseInfoActivity.getContextOf(briefCallback.activity), false,
                certifyPhotoVo.getCertifyPhotoUrl(), new SupervisionDialogCallback(this));
        dialog.show();
    }
}
