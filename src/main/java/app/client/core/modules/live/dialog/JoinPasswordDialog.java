/*
 * Shows the live_chat_input_dialog layout, prefilled with message when that is non-empty. On send
 * it passes the trimmed text to onPasswordConfirm. Empty or whitespace-only input shows a toast
 * and keeps the dialog open; valid input closes the dialog first and then calls the listener.
 */
package app.client.core.modules.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylefen.manager_puyi.R;

import app.ui.dialog.BaseDialog;

/**
 * The message box of a live room's chat: opens with the text of a failed send, if any, and hands
 * the typed text to the listener.
 */
public class JoinPasswordDialog extends BaseDialog<JoinPasswordDialog> {

    public interface OnPasswordListener {
        void onPasswordConfirm(String content);
    }

    private final String message;
    private final OnPasswordListener listener;

    public JoinPasswordDialog(Context context, String message, OnPasswordListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_chat_input_dialog);
        final EditText input = findView(R.id.mEdtChatInput);
        if (!TextUtils.isEmpty(message)) {
            input.setText(message);
            // Puts the cursor after the prefilled text, at 5 for "hello", so typing continues it.
            input.setSelection(message.length());
        }
        findView(R.id.mTvChatSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so "  hi " is sent as "hi" and "   " counts as empty.
                String content = input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(context.getString(R.string.live_basic_activity_005));
                    return;
                }
                dismiss();
                listener.onPasswordConfirm(content);
            }
        });
    }
}
