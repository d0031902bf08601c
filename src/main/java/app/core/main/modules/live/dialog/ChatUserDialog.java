/*
 * Dialog for a chat room user, showing their nickname with a mute action. Mute sends addGagUser
 * with the room id as a string plus the user's id and uuid. Success toasts a muted notice and
 * closes the dialog. Failure toasts the server's message and leaves the dialog open, so the mute
 * can be tried again.
 */
package app.core.main.modules.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.dialog.BaseDialog;

/**
 * A chat user as a room manager sees them: mutes them in the room's chat.
 */
public class ChatUserDialog extends BaseDialog<ChatUserDialog> {

    private final ChatRoomUserVo user;

    public ChatUserDialog(Context context, ChatRoomUserVo user) {
        super(context);
        this.user = user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findView, which looks the name and mute views up in it.
        setContentView(R.layout.live_chat_user_dialog);
        ((TextView) findView(R.id.mTvName)).setText(user.getNickname());
        findView(R.id.mTvMute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mute();
            }
        });
    }

    private void mute() {
        ApiRequests.addGagUser(String.valueOf(user.getChatRoomId()), user.getUserId(), user.getUserUuid(),
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String result, int size, String msg) {
                        showToast(context.getString(R.string.live_chat_user_muted));
                        dismiss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                });
    }
}
