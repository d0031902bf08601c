/*
 * Dialog with a checkbox and two buttons; each button cancels the dialog first when isAutoCancel()
 * is true, then passes the checkbox state to ExamDialogCallback. The mTvCancel button calls
 * onConfirm and the mTvSureSmall button calls onCancelWithCheck.
 */
package app.course.facerecognition;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

import app.ui.dialog.BaseDialog;

/**
 * 说明：未完成考试的弹出框
 */
public class UnfinishExamDialog extends BaseDialog<UnfinishExamDialog> {
    private ExamDialogCallback callback;

    public UnfinishExamDialog(Context context, ExamDialogCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.course_unfinish_exam_dialog);

        // Final so both click listeners read the box's state at click time rather than at
        // creation.
        final CheckBox checkBox = findView(R.id.mCbCheck);

        ColorTextView tvCancel = findView(R.id.mTvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling happens before the callback, so the callback runs with the dialog
                // already dismissed when auto-cancel is on.
                if (isAutoCancel()) {
                    cancel();
                }
                if (callback != null) {
                    callback.onConfirm(checkBox.isChecked());
                }
            }
        });
        ColorTextView tvSureBig = findView(R.id.mTvSureSmall);
        tvSureBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAutoCancel()) {
                    cancel();
                }
                if (callback != null) {
                    callback.onCancelWithCheck(checkBox.isChecked());
                }
            }
        });

    }

    public interface ExamDialogCallback {
        void onConfirm(boolean noTip);

        void onCancelWithCheck(boolean noTip);
    }
}
