/*
 * Confirmation dialog whose texts and checkbox settings are plain fields, read once in onCreate.
 * Callers set the checkbox text and visibility after construction but before the dialog is first
 * shown; later changes don't reach the views. Both buttons close the dialog and pass the checkbox
 * state to ExitDialogListener.
 */
package app.common.core.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import app.ui.dialog.BaseDialog;

/**
 * Asks before leaving a page: a title, a message and an optional checkbox whose state is handed
 * to both buttons' callbacks.
 */
public class ExitDialog extends BaseDialog<ExitDialog> implements View.OnClickListener {

    public interface ExitDialogListener {
        void onConfirm(boolean isCheck);

        void onCancel(boolean isCheck);
    }

    public CharSequence title;
    public CharSequence message;
    public ExitDialogListener listener;
    public CharSequence checkBoxText;
    public boolean checkBoxVisible;

    public CheckBox checkBox;

    public ExitDialog(Context context, CharSequence title, CharSequence message, ExitDialogListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is when the window's features are fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dialog);
        TextView tvTitle = findView(R.id.mTvDialogTitle);
        TextView tvMessage = findView(R.id.mTvDialogMessage);
        checkBox = findView(R.id.mCbDialogCheck);
        tvTitle.setText(title);
        // A null or empty title hides the title line.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        checkBox.setText(checkBoxText);
        checkBox.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);
        findView(R.id.mBtnDialogCancel).setOnClickListener(this);
        findView(R.id.mBtnDialogConfirm).setOnClickListener(this);
    }

    public void setCheckBoxText(CharSequence text) {
        checkBoxText = text;
    }

    public void setCheckBoxVisible(boolean visible) {
        checkBoxVisible = visible;
    }

    @Override
    public void onClick(View v) {
        // Either button closes the dialog, even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        // A hidden checkbox always reports false, whatever its checked state.
        boolean checked = checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked();
        if (v.getId() == R.id.mBtnDialogConfirm) {
            listener.onConfirm(checked);
        } else {
            // Every click other than confirm goes here; the only other button wired to this
            // listener is cancel.
            listener.onCancel(checked);
        }
    }
}
