/*
 * Read-only dialog showing a chat user's nickname; it has no actions and closes on a tap outside.
 */
package app.core.main.modules.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;

import app.ui.dialog.BaseDialog;

/**
 * A chat user's name, as any viewer sees it.
 */
public class UserInfoDialog extends BaseDialog<UserInfoDialog> {

    private final ChatRoomUserVo user;

    public UserInfoDialog(Context context, ChatRoomUserVo user) {
        super(context);
        this.user = user;
        // Set in the constructor, before onCreate, so it holds from the first show.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before findView looks up the name view.
        setContentView(R.layout.live_user_info_dialog);
        ((TextView) findView(R.id.mTvName)).setText(user.getNickname());
    }
}
