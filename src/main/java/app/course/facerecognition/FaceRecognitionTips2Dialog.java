/*
 * Full-screen tips dialog with a transparent status bar; its only button cancels it, and a touch
 * outside does not.
 */
package app.course.facerecognition;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sylefen.manager_puyi.R;

import app.ui.dialog.BaseDialog;
import app.util.AppUtils;

/**
 * 说明：人脸识别提示页
 */
public class FaceRecognitionTips2Dialog extends BaseDialog<FaceRecognitionTips2Dialog> {

    public FaceRecognitionTips2Dialog(Context context) {
        super(context, R.style.Scho_Dialog_Fullscreen);

        setCancelableOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window is null-checked, and the status bar is changed before the content view is
        // set.
        Window window = getWindow();
        if (window != null) {
            AppUtils.setTransparentStatusBar(window);
        }

        setContentView(R.layout.face_recognition_tips2_dialog);

        findViewById(R.id.mIvGetIt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }
}
