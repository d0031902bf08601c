/*
 * Dialog that shows an editable copy of some text and, when the sure view is clicked, hands the
 * trimmed text to a ConfirmListener. The layout must be set before injectViewsFromWindow fills the
 * @BindView fields. Those fields must be filled before listeners and text are attached to them.
 */
package app.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.ui.dialog.BaseDialog;
import app.util.AppUtils;

public class EditContentDialog extends BaseDialog<EditContentDialog> {

    public String initialText;

    public interface ConfirmListener {
        void onConfirm(String text);
    }

    public ConfirmListener listener;

    @BindView(id = R.id.mEdtContent)
    public EditText contentEdit;

    @BindView(id = R.id.mTvCancel)
    public View cancelView;

    @BindView(id = R.id.mTvSure)
    public View sureView;

    public EditContentDialog(Context context, String initialText, ConfirmListener listener) {
        super(context);
        this.initialText = initialText;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asr_result_edit_dialog);
        AppUtils.injectViewsFromWindow(this, getWindow());
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling the listener.
                cancel();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener is optional; without one, confirming only closes the dialog.
                    // Input containing only whitespace arrives as an empty string.
                    listener.onConfirm(contentEdit.getText().toString().trim());
                }
                cancel();;
            }
        });
        contentEdit.setText(initialText);
        contentEdit.requestFocus();
        // The keyboard is requested 200 ms later, after focus is already on the edit field.
        contentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showKeyboard(contentEdit);
            }
        }, 200);
    }
}
