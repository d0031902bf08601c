package lib.common.app.module.course.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import app.common.core.widget.dialog.ExitDialog;

/**
 * Shown on leaving a course whose study time is reached while its required exercise is not yet
 * passed: the user either leaves or goes to the exercise, as its two buttons say.
 */
public class ExerciseTipDialog extends ExitDialog {

    public interface Listener {
        void onQuit(boolean checked);

        void onExercise(boolean checked);
    }

    public ExerciseTipDialog(Context context, final Listener listener) {
        super(context, context.getString(R.string.course_utils_003), context.getString(R.string.course_info_activity_109),
                new ExitDialogListener() {
                    @Override
                    public void onConfirm(boolean isCheck) {
                        listener.onExercise(isCheck);
                    }

                    @Override
                    public void onCancel(boolean isCheck) {
                        listener.onQuit(isCheck);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.mBtnDialogCancel)).setText(R.string.course_utils_005);
        ((TextView) findViewById(R.id.mBtnDialogConfirm)).setText(R.string.course_info_activity_110);
    }
}
