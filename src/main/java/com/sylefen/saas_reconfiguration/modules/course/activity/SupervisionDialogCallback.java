/*
 * Handles the face-recognition tips dialog: exit closes the course activity, and start passes the
 * activity and the optional completion callback from the originating CourseBriefCallback to
 * CourseInfoActivity.proceedToCourse.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import app.course.facerecognition.FaceRecognitionTipsDialog;

class SupervisionDialogCallback implements FaceRecognitionTipsDialog.TipsActionListener {

    private final SupervisionPhotoCallback photoCallback;

    SupervisionDialogCallback(SupervisionPhotoCallback callback) {
        photoCallback = callback;
    }

    @Override
    public void onExit() {
        photoCallback.briefCallback.activity.finish();
    }

    @Override
    public void onStart() {
        CourseBriefCallback o = photoCallback.briefCallback;
        CourseInfoActivity.proceedToCourse(o.activity, o.callback);
    }
}
