/*
 * Handles the course-brief response and decides how the learner enters the course. A failed
 * request or an unparsable body dismisses loading, shows a toast and closes the activity. A course
 * already read, or one without study supervision, runs the given CourseLoadedCallback, or
 * CourseInfoActivity.callConfirmStartStudy when that callback is null. Otherwise it sets canPlay
 * on the activity. A paused activity then proceeds to the course directly, and an active one
 * fetches the certify photo through SupervisionPhotoCallback, which reaches the activity and
 * callback through this object.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseBriefVo;

import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/**
 * 课程详情回调
 */
class CourseBriefCallback extends JsonResponseCallback {

    final CourseInfoActivity activity;
    /**
     * May be null, and every branch that starts study checks for that.
     */
    final CourseInfoActivity.CourseLoadedCallback callback;

    CourseBriefCallback(CourseInfoActivity activity, CourseInfoActivity.CourseLoadedCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissLoading();
        activity.showToast(errMsg);
        activity.finish();
    }

    @Override
    public void onSuccess(String response, int resultCode, String resultMsg) {
        //课程详情
        CourseBriefVo courseBriefVo = JsonUtils.fromJson(response, CourseBriefVo.class);
        if (courseBriefVo == null) {
            activity.dismissLoading();
            activity.showToast("CODE: 100001");
            activity.finish();
            return;
        }

        if (courseBriefVo.isHasReaded()) {
            // 学习过本课程，直接进入学习
            if (callback != null) {
                callback.onComplete();
            } else {
                CourseInfoActivity.callConfirmStartStudy(activity);
            }
            return;
        }

        if (!courseBriefVo.isNeedStudySupervision()) {
            // 当前课程未开启监督学习，直接进入学习
            if (callback != null) {
                callback.onComplete();
            } else {
                CourseInfoActivity.callConfirmStartStudy(activity);
            }
            return;
        }

        // Supervision is switched on before the pause check, so both the resume path and the dialog
        // path set up the supervision shots.
        activity.canPlay = true;

        if (activity.isPaused) {
            CourseInfoActivity.proceedToCourse(activity, callback);
            return;
        }

        ApiRequests.getCertifyPhoto(new SupervisionPhotoCallback(this));
    }
}
